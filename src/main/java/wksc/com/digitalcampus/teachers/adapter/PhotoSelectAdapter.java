/*
 * Shows local images as a picker list in which tapping a picture toggles its selection. Selection
 * is kept in two places: the item's isSelect flag, which draws the check mark and dark overlay,
 * and selectList, which decides toggling and the limit of 9. Every tap, accepted or refused, is
 * then passed to the optional OnClickListener with its position.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CustomGallery;

public class PhotoSelectAdapter extends BaseListAdapter<CustomGallery> {

    /**
     * Holds the picked items in the order they were tapped. Toggling relies on contains and
     * remove, so it depends on CustomGallery equality.
     */
    private ArrayList<CustomGallery> selectList = new ArrayList<>();
    /**
     * This listener is optional. When it is null, taps still toggle selection but no one is told.
     */
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PhotoSelectAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomGallery item = mList.get(position);
        ImageView imgImage = holder.imgImage;
        if (item != null) {
            // An item with a path is loaded from local storage, with bg_img shown if loading
            // fails. An item with an empty path gets the image_no_01 placeholder.
            if (!StringUtils.isEmpty(item.sdcardPath)) {
                Glide.with(mContext).load("file://" + item.sdcardPath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_img).crossFade().into(holder.imgImage);
            } else {
                holder.imgImage.setImageResource(R.drawable.image_no_01);
            }
        }
        final ImageButton imgbSelect = holder.imgbSelect;
        final ImageView imgImageClick = holder.imgImage;
        // Clears any overlay left on a recycled cell before this item's selected state is applied.
        holder.imgImage.setColorFilter(null);
        // The drawn state comes from item.isSelect, not from selectList, so the two must be kept
        // in step.
        if (item != null && item.isSelect) {
            imgbSelect.setImageResource(R.drawable.pictures_selected);
            imgImageClick.setColorFilter(Color.parseColor("#77000000"));
        } else {
            imgbSelect.setImageResource(R.drawable.picture_unselected);
            imgImageClick.setColorFilter(null);
        }
        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picture already in the list is deselected: it is removed, its flag is cleared
                // and the overlay is taken off at once, without waiting for the list to redraw.
                if (selectList.contains(item)) {
                    selectList.remove(item);
                    item.isSelect = false;
                    imgbSelect.setImageResource(R.drawable.picture_unselected);
                    imgImageClick.setColorFilter(null);
                } else {
                    // The limit is checked before adding. With 8 picked, a tap makes it 9. With 9
                    // picked, a further tap only shows a short toast and changes nothing.
                    if (selectList.size() < 9) {
                        selectList.add(item);
                        item.isSelect = true;
                        imgbSelect.setImageResource(R.drawable.pictures_selected);
                        imgImageClick.setColorFilter(Color.parseColor("#77000000"));
                    } else {
                        ToastUtil.showShortMessage(mContext, "最多只能选择9张");
                    }
                }
                // The callback fires after both branches, including a tap that the limit refused.
                if (clickListener!=null){
                    clickListener.onClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the live list itself, so changes made by the caller affect the adapter's toggling.
     */
    public ArrayList<CustomGallery> getSeletList() {
        return selectList;
    }

    /**
     * Replaces the list used for toggling. The items' isSelect flags are left as they are, so
     * callers must keep them matching.
     */
    public void setSelectList(ArrayList<CustomGallery> selectList) {
        this.selectList = selectList;
    }

    static class ViewHolder {
        @Bind(R.id.img_image) ImageView imgImage;
        @Bind(R.id.imgb_select) ImageButton imgbSelect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the list position of each tapped picture.
     */
    public interface OnClickListener{
        void onClick(int position);
    }
}
