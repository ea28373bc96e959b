/*
 * Empty subclass; it behaves exactly like BaseActivity.
 */
package com.dev.commonlib.ui.activity;

public class BaseEditActivity extends BaseActivity {
}
