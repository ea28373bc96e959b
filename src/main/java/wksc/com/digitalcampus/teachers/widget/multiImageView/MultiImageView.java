/*
 * Lays out a post's images in a vertical LinearLayout of horizontal rows, three cells to a row.
 * setList rebuilds everything each time it is called. Each cell shares its row width equally and
 * loads its picture through Glide. The click handler reports the cell's index into the list given
 * to setList.
 */
package wksc.com.digitalcampus.teachers.widget.multiImageView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClasspostImage;

/**
 * The images of a post in rows of three, each loaded from its thumbnail (or the image itself
 * when it has none). A tap reports the image's index.
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<ClasspostImage> list) {
        // Earlier images are removed first, so calling setList again replaces them; a null or
        // empty list leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        // Cells are 100 dp tall with 4 dp margins; at density 2 that is 200 px and 8 px.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on, so row is never null when the cell is
            // added below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ClasspostImage image = list.get(i);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives each of a row's cells an equal share of its width.
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(gap, gap, gap, gap);
            row.addView(iv, params);
            // An empty or null thumbnail falls back to the full image URL.
            String url = TextUtils.isEmpty(image.thumbnailImage) ? image.imageUrl : image.thumbnailImage;
            // R.drawable.default_image is shown if the load fails.
            Glide.with(getContext()).load(url).centerCrop().error(R.drawable.default_image).into(iv);
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        // Empty cells keep the last row's images as wide as the others.
        while (row != null && row.getChildCount() < COLUMNS) {
            // Example: five images give a full first row and a second row of two, so one spacer is
            // added; with six images no spacer is added.
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(gap, gap, gap, gap);
            row.addView(new View(getContext()), params);
        }
    }
}
