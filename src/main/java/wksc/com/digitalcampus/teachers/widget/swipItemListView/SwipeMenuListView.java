package wksc.com.digitalcampus.teachers.widget.swipItemListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view for rows that carry their own swipe menu; the rows handle the swipe.
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
