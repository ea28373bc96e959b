/*
 * Drives a grid of group photos that Glide loads from the file service by file id. A shared
 * showCheckBox switch decides whether select marks appear, and each photo keeps its own check
 * state in its model. selectAll sets those states in bulk, and tapping a mark toggles one. After a
 * tap the adapter scans all photos and reports through SelectAllListener whether every one is now
 * checked.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.GroupFileModel;

/**
 * 群相册 grid. In edit mode (flag 2) each photo shows a select mark; ticking or unticking one tells
 * the screen whether all photos are now selected.
 */
public class GroupPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Starts empty, so getItemCount is 0 before any list is set. setmImageItems keeps the caller's
     * list, whose models are then checked and unchecked in place.
     */
    private List<GroupFileModel> mImageItems = new ArrayList<>();
    private SelectAllListener selectAllListener;
    private boolean showCheckBox;
    private int flag = 1;

    public interface SelectAllListener {
        void setSelectAll(boolean fromItem);

        void cancelSelectAll(boolean fromItem);
    }

    public GroupPhotoAdapter(Activity context) {
        mContext = context;
    }

    public void setmImageItems(List<GroupFileModel> imageItems) {
        mImageItems = imageItems;
        notifyDataSetChanged();
    }

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    /**
     * Sets every model and redraws, but does not call the listener, since the caller already chose
     * the new state.
     */
    public void selectAll(boolean select) {
        for (GroupFileModel item : mImageItems) {
            item.setCheck(select);
        }
        notifyDataSetChanged();
    }

    public void showCheckBox() {
        showCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideCheckBox() {
        showCheckBox = false;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getItemCount() {
        return mImageItems == null ? 0 : mImageItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_photo_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupFileModel item = mImageItems.get(position);
        final ImageView select = (ImageView) holder.itemView.findViewById(R.id.imgb_select);
        Glide.with(mContext).load("http://files.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileid())
                .centerCrop().error(R.drawable.image_no_02).into((ImageView) holder.itemView.findViewById(R.id.img_image));
        // Visibility is set on every bind, so hideCheckBox followed by its redraw also hides the
        // marks on recycled cells.
        select.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        select.setImageResource(item.isCheck() ? R.drawable.ic_checked : R.drawable.ic_choice_normal);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this cell's image is updated; a tap causes no full redraw.
                item.setCheck(!item.isCheck());
                select.setImageResource(item.isCheck() ? R.drawable.ic_checked : R.drawable.ic_choice_normal);
                // Any unchecked photo makes all false. E.g. with three photos and two checked,
                // tapping the third gives true and setSelectAll(true), while tapping a checked one
                // gives cancelSelectAll(true).
                boolean all = true;
                for (GroupFileModel model : mImageItems) {
                    all = all && model.isCheck();
                }
                if (selectAllListener != null) {
                    if (all) {
                        selectAllListener.setSelectAll(true);
                    } else {
                        selectAllListener.cancelSelectAll(true);
                    }
                }
            }
        });
    }
}
