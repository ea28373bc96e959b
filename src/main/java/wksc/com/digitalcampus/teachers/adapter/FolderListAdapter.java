/*
 * Shows image folders as rows of a cover, a name and an image count, with a check mark on the one
 * selected row. lastSelected holds that index. setSelectIndex changes it and redraws, and getView
 * shows the mark only on the row whose position equals it.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ImageFolder;

public class FolderListAdapter extends BaseListAdapter<ImageFolder> {
    /**
     * Starts at 0, so the first folder is marked before any selection is made.
     */
    private int lastSelected = 0;

    public FolderListAdapter(Activity context) {
        super(context);
    }

    public int getItemViewHeight() {
        View itemView = inflater.inflate(R.layout.adapter_folder_list_item, null);
        // A MeasureSpec value of 0 is UNSPECIFIED, so the detached row reports its natural height
        // with no parent constraint.
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_folder_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFolder folder = mList.get(position);
        holder.tvFolderName.setText(folder.name);
        // The count is the size of the folder's images list, formatted into the folder_image_count
        // string.
        holder.tvImageCount.setText(mContext.getString(R.string.folder_image_count, folder.images.size()));
        Glide.with(mContext).load(folder.cover.path).into(holder.ivCover);

        // Both branches are needed because a recycled row keeps the visibility it had at its old
        // position.
        if (lastSelected == position) {
            holder.ivFolderCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivFolderCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectIndex(int i) {
        // Selecting the current index returns early and skips a full redraw.
        if (lastSelected == i) {
            return;
        }
        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    static class ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_folder_name)
        TextView tvFolderName;
        @Bind(R.id.tv_image_count)
        TextView tvImageCount;
        @Bind(R.id.iv_folder_check)
        ImageView ivFolderCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
