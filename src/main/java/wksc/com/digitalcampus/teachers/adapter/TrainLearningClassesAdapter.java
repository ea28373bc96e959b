/*
 * Shows TrainClassModel rows in item_img_text with the picture hidden and the load-more footer
 * enabled. Screens call resetList for the first page and loadMore for each later page, and either
 * path ends in a single notifyDataSetChanged.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TrainClassModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 培训班列表: class name and its begin and end dates, with the load-more footer. Taps are handled
 * by the screen.
 */
public class TrainLearningClassesAdapter extends FooterAdapter<TrainClassModel> {

    public TrainLearningClassesAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the shown classes with a first page.
     */
    public void resetList(List<TrainClassModel> list) {
        // Clearing before delegating means resetList(null) leaves the list empty and still redraws
        // it.
        mList.clear();
        loadMore(list);
    }

    /**
     * Appends a further page.
     */
    public void loadMore(List<TrainClassModel> list) {
        // A null page adds nothing, but the list is redrawn anyway.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img_text, parent, false);
        // The image is hidden once, when the holder is made. Every row of this adapter uses this
        // layout with the image hidden, so binding never has to reset it.
        view.findViewById(R.id.iv_img).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        TrainClassModel item = mList.get(position);
        // getBeginDate and getEndDate are taken as epoch milliseconds. Each is shown as yyyy-MM-dd
        // in the device time zone, joined as "begin ~ end".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getClassName());
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(format.format(new Date(item.getBeginDate()))
                + " ~ " + format.format(new Date(item.getEndDate())));
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
