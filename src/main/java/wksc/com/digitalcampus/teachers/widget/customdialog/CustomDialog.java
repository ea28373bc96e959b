/*
 * Builds a plain white confirmation dialog in code, with no layout file. The Builder collects the
 * title, message, button texts, listeners and the cancelable flag. create() then stacks a title
 * row, a content view and a right-aligned button row in a vertical LinearLayout. The content view
 * comes from createContent, which subclasses such as EditDialog.Builder replace. Every call to
 * create() makes a new dialog from the builder's current values.
 */
package wksc.com.digitalcampus.teachers.widget.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;

/**
 * Confirmation dialog: an optional title, a message and up to two buttons. A button does not close
 * the dialog by itself; its listener dismisses it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        protected Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Passed to Dialog.setCancelable in create(); with false, the back key no longer closes
         * the dialog, so only a button listener that calls dismiss can close it.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The int overloads take string resource ids and resolve them at once through the
         * builder's context, so a later locale change does not update the text.
         */
        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The view between the title and the buttons: the message.
         */
        protected View createContent() {
            TextView tv = new TextView(context);
            tv.setText(message);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setPadding(0, 24, 0, 24);
            return tv;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // Padding values here and in createContent are raw pixels, not dp, so the spacing
            // looks tighter on dense screens.
            root.setPadding(40, 32, 40, 16);
            // With no title set, or with setTitle(null), no title row is added and the content
            // sits at the top.
            if (title != null) {
                TextView tv = new TextView(context);
                tv.setText(title);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(18);
                root.addView(tv);
            }
            // Called only here, after the title, so a subclass's content view always sits between
            // title and buttons.
            root.addView(createContent());
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added before the positive one, so in the right-aligned row
            // the positive button ends up rightmost.
            buttons.setGravity(Gravity.RIGHT);
            addButton(buttons, dialog, negativeText, negativeListener, BUTTON_NEGATIVE);
            addButton(buttons, dialog, positiveText, positiveListener, BUTTON_POSITIVE);
            root.addView(buttons);
            // The dialog is 80% of the screen width, for example 1080 px gives 1080 * 4 / 5 = 864
            // px; the multiplication comes first so integer division loses less.
            int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void addButton(LinearLayout buttons, final Dialog dialog, String text,
                               final OnClickListener listener, final int which) {
            // A button whose text was never set is left out; with neither set, the button row is
            // empty.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with a null listener does nothing when tapped, not even dismiss;
                    // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, as the listener expects from an
                    // AlertDialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
