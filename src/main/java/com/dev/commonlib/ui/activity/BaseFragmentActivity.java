/*
 * Empty subclass that adds nothing to BaseActivity.
 */
package com.dev.commonlib.ui.activity;

public class BaseFragmentActivity extends BaseActivity {
}
