/*
 * Only inflates default_layout; it binds no views and sets up no listeners or data.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;

public class ExpetingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_layout);
	}
}
