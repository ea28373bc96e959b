package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiRuls;

/**
 * Text view that draws the emoji names of R.array.qq_emoji_vals, e.g. "[微笑]", as their icons.
 * The text itself keeps the names.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(toEmoji(text, 0), type);
    }

    /**
     * Only names from index start on are drawn as icons; the text before it stays as it is.
     */
    public void setText(CharSequence text, int start) {
        super.setText(toEmoji(text, start), BufferType.SPANNABLE);
    }

    private CharSequence toEmoji(CharSequence text, int start) {
        if (text == null || text.length() == 0) {
            return text;
        }
        String s = text.toString();
        SpannableString ss = new SpannableString(text);
        String[] names = getResources().getStringArray(R.array.qq_emoji_vals);
        int size = (int) (getTextSize() * 1.3f);
        for (int i = 0; i < names.length; i++) {
            int index = s.indexOf(names[i], start);
            while (index >= 0) {
                Drawable d = getResources().getDrawable(EmojiRuls.mImageIds[i]);
                d.setBounds(0, 0, size, size);
                ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), index, index + names[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = s.indexOf(names[i], index + names[i].length());
            }
        }
        return ss;
    }
}
