/*
 * Displays the monitor_layout layout when created and holds no state or further behavior of its
 * own.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;

public class MonitorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_layout);
    }
}
