/*
 * Empty subclass with no behaviour beyond BaseActivity's.
 */
package com.dev.commonlib.ui.activity;

public class EnterActivity extends BaseActivity {
}
