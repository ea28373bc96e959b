/*
 * Shows the avatars of people being invited. Each row inflates item_person_phone, and its holder
 * gets its photo view through ButterKnife. Binding then loads that person's photo with Glide. The
 * adapter reads straight from the list passed to its constructor, so a caller that changes that
 * list must notify the adapter itself.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;

public class InvitePersonAdapter extends RecyclerView.Adapter<InvitePersonAdapter.MyPersonViewholder> {
    /**
     * Holds the caller's list by reference, and positions index directly into it.
     */
    private List<InvitePersonInfo> mdata;
    private Context mContext;
    private LayoutInflater inflater;

    public InvitePersonAdapter(List<InvitePersonInfo> data, Context context) {
        this.mdata = data;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyPersonViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item its layout params from the
        // RecyclerView but leaves attaching the view to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_phone, parent, false);
        return new MyPersonViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyPersonViewholder holder, int position) {
        // getPersonPhone is the image source. The result is center-cropped and cached on disk in
        // all forms, and the default avatar replaces it if loading fails.
        Glide.with(mContext)
                .load(mdata.get(position).getPersonPhone())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(holder.ivphoto);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class MyPersonViewholder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView ivphoto;

        public MyPersonViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
