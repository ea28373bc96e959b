/*
 * Clips the image to the largest circle centred in the view, then strokes a white ring along that
 * circle's edge.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view drawn as a circle with a white ring around it, used for the avatar.
 */
public class CircleRingImgView extends ImageView {

    private final Path path = new Path();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleRingImgView(Context context) {
        this(context, null);
    }

    public CircleRingImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // The stroke is three density-independent pixels, for example 9 px at density 3.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side becomes the radius, so a non-square view still gets a whole
        // circle.
        float radius = Math.min(cx, cy);
        path.reset();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // The canvas is restored before the ring is drawn, so the ring is not cut by the clip.
        canvas.restore();
        // Pulling the radius in by half the stroke keeps the whole ring inside the view; with a 9
        // px stroke, its centre line sits 4.5 px inside the edge.
        canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2, ringPaint);
    }
}
