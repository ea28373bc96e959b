/*
 * Builds a loading dialog entirely in code: a rounded, translucent black panel holding a spinner
 * and an optional line of text. The constructor is private, so show() is the only way to get one.
 * It shows the dialog before returning it, so callers keep the result in order to dismiss it
 * later.
 */
package com.dev.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框：转圈和一行文字，界面在代码里生成。
 */
public class ProgressHUD extends Dialog {

    private ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // Android requires requestWindowFeature before setContentView and throws if it is called
        // after content is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        // Converts 16dp to pixels. For example, at density 2.0 the padding is 32 px and the corner
        // radius 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        layout.addView(progressBar);
        // A null or empty message leaves only the spinner.
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            text.setPadding(0, pad / 2, 0, 0);
            layout.addView(text);
        }

        dialog.setContentView(layout);
        // The window background is made transparent, so only the rounded panel is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The cancel listener runs only if the dialog is cancelable and actually gets cancelled.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
