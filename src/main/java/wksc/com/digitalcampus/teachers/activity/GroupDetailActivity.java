/*
 * Runs only the base onCreate; it sets no layout and binds no views.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;

import com.dev.commonlib.ui.activity.BaseActivity;

public class GroupDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
