package wksc.com.digitalcampus.teachers.widget.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog asking for one line of text, built like CustomDialog with an edit field in place of the
 * message. The field is builder.editText once create() has run.
 */
public class EditDialog {

    public static class Builder extends CustomDialog.Builder {
        public EditText editText;
        private String hint;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        @Override
        protected View createContent() {
            editText = new EditText(context);
            editText.setSingleLine();
            editText.setHint(hint);
            return editText;
        }
    }
}
