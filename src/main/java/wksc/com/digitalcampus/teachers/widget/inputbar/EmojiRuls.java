/*
 * Holds a table of twenty emoji drawable ids that is read by index.
 */
package wksc.com.digitalcampus.teachers.widget.inputbar;

import wksc.com.digitalcampus.teachers.R;

/**
 * Emoji icons, one for each name of R.array.qq_emoji_vals and in the same order.
 */
public class EmojiRuls {
    /**
     * Index i goes with the i-th emoji name, so adding, removing or reordering an icon needs the
     * same change in that array.
     */
    public static final int[] mImageIds = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08,
            R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20};
}
