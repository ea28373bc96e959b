/*
 * Shows picked images in a RecyclerView and adds one trailing "add" tile while there is still room
 * under maxImageCount. setImageData replaces the backing list and records in isAdded whether that
 * placeholder tile was appended. Each holder's bind reads the flag to draw either the add drawable
 * or a Glide-loaded picture, and stores a clickPosition. onClick passes that position to the
 * listener, with -1 meaning the add tile was tapped.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.utils.ListUtils;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectImgViewHolder>{
    private ArrayList<ImageItem> list = new ArrayList<>();
    /**
     * True when the last list entry is the blank placeholder ImageItem rather than a real picture;
     * bind relies on this to tell the two apart.
     */
    private boolean isAdded;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private Context mContext;
    private int maxImageCount;

    public ImagePickerAdapter(Context mContext, int maxImageCount) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // maxImageCount must be assigned before setImageData runs, because that method compares
        // the image count against it to decide whether to append the placeholder.
        this.maxImageCount = maxImageCount;
        setImageData(new ArrayList<ImageItem>());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout parameters are not
        // applied against the RecyclerView.
        View view = mInflater.inflate(R.layout.list_item_image, null);
        return new SelectImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectImgViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setImageData(ArrayList<ImageItem> data){
        list.clear();
        ListUtils.addAllIfNotNull(list, data);
        // Example: with maxImageCount 9 and 3 images, the size is 3 < 9, so a placeholder is added
        // and getItemCount becomes 4. With 9 images no placeholder is added, so no add tile
        // appears.
        if (getItemCount() < maxImageCount) {
            list.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    class SelectImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iv_img)
        ImageView ivImg;

        /**
         * Either -1 for the add tile or the adapter position at bind time; onClick reports
         * whichever value the last bind left here.
         */
        private int clickPosition;
        public SelectImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        private void bind(int position) {
            ImageItem imageItem = list.get(position);
            // Only the final position can be the add tile, and only when setImageData appended
            // one.
            if (isAdded && position == getItemCount() - 1) {
                ivImg.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            } else {
                Glide.with(mContext)
                        .load(imageItem.path)
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .thumbnail(0.1f)
                        .into(ivImg);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(clickPosition);
            }
        }
    }
}
