/*
 * Draws 27 labels in equal vertical slots and maps each touch's y position to a slot index.
 * current remembers the last index reported, so the listener fires only when the finger crosses
 * into another letter. The value resets when the gesture ends.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Column of the letters A to Z and #. Touching or sliding over it reports the index of the letter
 * under the finger (A is 0, # is 26).
 */
public class Sidebar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLettersListViewListener {
        void onLettersListener(int position);
    }

    private OnLettersListViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds -1 while no touch is active.
     */
    private int current = -1;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#757575"));
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 11 sp, converted with scaledDensity so it follows the user's font-size
        // setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(OnLettersListViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into 27 equal slots, one per label.
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting the mean of ascent and descent centres each glyph on its slot's middle;
            // ascent is negative, so this moves the baseline down.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting or cancelling resets current, so the next touch reports its letter even if it is
        // the same one.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            current = -1;
            return true;
        }
        // For example, at height 540 each slot is 20 px, so y = 45 gives 45/540*27 = 2.25, which
        // becomes index 2, the letter C.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps a finger dragged above or below the view to A or #.
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        if (index != current) {
            current = index;
            if (listener != null) {
                listener.onLettersListener(index);
            }
        }
        // Always consuming keeps the later move events of the gesture coming to this view.
        return true;
    }
}
