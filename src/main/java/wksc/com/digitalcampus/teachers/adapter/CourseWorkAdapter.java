/*
 * Lists course works in a RecyclerView on the text-with-image row with the image hidden. Each row
 * shows the work's title and a status word derived from its completion code.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CourseWorkModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Course works of a training course: title and completion state ("0" 未开始, "1" 已提交, as on
 * the work detail screen).
 */
public class CourseWorkAdapter extends FooterAdapter<CourseWorkModel> {

    public CourseWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean useFooter() {
        // Of the FooterAdapter subclasses shown, this is the one that keeps the base class's
        // footer row.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img_text, parent, false);
        // Hidden at creation. Recycled holders keep it hidden.
        view.findViewById(R.id.iv_img).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        CourseWorkModel item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getWorkTitle());
        // Starts empty, so any code other than 0 or 1, or a null code, clears the text a recycled
        // row still holds.
        String status = "";
        if ("0".equals(item.getCompleteStatus())) {
            status = "未开始";
        } else if ("1".equals(item.getCompleteStatus())) {
            status = "已提交";
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(status);
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
