package wksc.com.digitalcampus.teachers.widget.inputbar;

/**
 * The delete cell of the emoji pages: its text and its icon.
 */
public class BackIcon {
    public static final String emojiStr = "[删除]";
    public static final int value = android.R.drawable.ic_input_delete;
}
