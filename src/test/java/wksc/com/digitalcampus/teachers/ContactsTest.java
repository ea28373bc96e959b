package wksc.com.digitalcampus.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.widget.SwipeDragLayout;

/** IM and contacts: the messages and contacts tabs and the screens they open, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Runs what the last tap left queued, such as ButterKnife's re-enabling of clicks, which is shared by every test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imLogsInWithTheTeachersAccount() throws Exception {
        TestApp.login();

        assertTrue(YWAPI.getLoginAccountList().contains("YOUR_APP_KEY:u1001"));
        assertTrue(CustomApplication.getApplication().getPreferenceConfig().getBoolean("loginImSuccess", false));
    }

    @Test
    public void contactsTabListsMyGroupsAndOpensAFriendsCard() throws Exception {
        Activity card = card(TestApp.login(), "同事", "李明");

        assertTrue(card instanceof ContactInfoActivity);
        waitForText(card, "13800000002");
        assertTrue(TestApp.texts(card).contains("李明"));
    }

    @Test
    public void callingAFriendDialsTheirNumber() throws Exception {
        Activity card = card(TestApp.login(), "同事", "李明");
        waitForText(card, "13800000002");

        card.findViewById(R.id.btn_call).performClick();
        grant(card);
        TestApp.waitFor(() -> "请插入SIM卡".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf((TelephonyManager) card.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
        card.findViewById(R.id.btn_call).performClick();
        grant(card);
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void deletingAFriendTakesThemOutOfTheGroup() throws Exception {
        Activity main = TestApp.login();
        Activity card = card(main, "同事", "张伟");
        waitForText(card, "13800000003");
        tap(waitForText(card, "删除好友"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));

        TestApp.waitFor(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestApp.get("social/mobile/contacts/my/group?userId=u1001").contains("u1003"));
        TestApp.waitFor(() -> find(main.getWindow().getDecorView(), "张伟") == null);
        assertTrue(TestApp.texts(main).contains("李明"));
    }

    @Test
    public void dissolvingAMasterApprenticeRelationEmptiesTheApprenticeGroup() throws Exception {
        Activity main = TestApp.login();
        main.findViewById(R.id.btn_mail).performClick();
        tap(waitForText(main, "我的徒弟"));
        View row = waitForText(main, "刘洋");
        while (!(row instanceof SwipeDragLayout)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();

        TestApp.waitFor(() -> "解除师徒关系成功".equals(ShadowToast.getTextOfLatestToast()));
        String groups = TestApp.get("social/mobile/contacts/my/group?userId=u1001");
        assertTrue(groups, groups.matches(".*\"我的徒弟\", \"type\": \"1\", \"start\": \"0\", \"list\": \\[\\].*"));
    }

    @Test
    public void movingAFriendPutsThemInTheOtherGroup() throws Exception {
        Activity main = TestApp.login();
        Activity card = card(main, "语文教研组", "刘洋");
        waitForText(card, "13800000004");
        tap(waitForText(card, "分组"));
        Activity groups = TestApp.next();
        touch(waitForText(groups, "同事"));

        TestApp.waitFor(() -> "转移好友成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, shadowOf(groups).getResultIntent());
        assertEquals("同事", ((TextView) card.findViewById(R.id.tv_grouping)).getText().toString());
        String mine = TestApp.get("social/mobile/contacts/my/group?userId=u1001");
        assertTrue(mine, mine.contains("\"id\": \"g1-u1004\""));
        assertFalse(mine, mine.contains("\"id\": \"g2-u1004\""));
    }

    // ---------------------------------------------------------------- helpers

    /** The contacts tab, the group opened, and the friend's card. */
    static Activity card(Activity main, String group, String friend) throws Exception {
        main.findViewById(R.id.btn_mail).performClick();
        tap(waitForText(main, group));
        touch(waitForText(main, friend));
        return TestApp.next();
    }

    /** Grants what the screen last asked for, as the user would. */
    static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Waits for a shown view with exactly this text. */
    static View waitForText(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        TestApp.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view: its nearest clickable ancestor, or the list row it is in. */
    static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + view);
    }

    /** A finger's touch down and up on the view's middle, for rows that handle touches themselves. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }
}
