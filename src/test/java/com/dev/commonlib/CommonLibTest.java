/*
 * Robolectric tests of the common library. One checks that values written through one
 * PreferenceConfig instance can be read through another obtained separately, and that a missing
 * key returns the given default. The other checks that BaseActivity.startActivity passes its
 * Bundle as extras, and that AppManager.finishAllActivity finishes every activity that has been
 * set up.
 */
package com.dev.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on a plain Application, so only library code is exercised, not the app's own application
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonLibTest {

    @Test
    public void preferenceConfigKeepsValuesAcrossInstances() {
        IConfig config = PreferenceConfig.getPreferenceConfig(RuntimeEnvironment.getApplication());
        config.setString("token", "abc");
        config.setBoolean("loginImSuccess", true);
        IConfig again = PreferenceConfig.getPreferenceConfig(RuntimeEnvironment.getApplication());
        assertEquals("abc", again.getString("token", ""));
        assertTrue(again.getBoolean("loginImSuccess", false));
        // A key that was never written returns the default passed in, here an empty string.
        assertEquals("", again.getString("refresh_token", ""));
    }

    @Test
    public void startActivityCarriesBundleAndFinishAllClosesEveryScreen() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Two activities are built so the test can check that finishAllActivity reaches more than
        // one screen.
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("id", "7");
        first.startActivity(Activity.class, bundle);
        // Robolectric records the intent instead of launching it, so its target and extras can be
        // checked directly.
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));

        // Both activities are expected to be finishing afterwards, which requires each one to have
        // been tracked by AppManager when it was set up.
        AppManager.getAppManager().finishAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
