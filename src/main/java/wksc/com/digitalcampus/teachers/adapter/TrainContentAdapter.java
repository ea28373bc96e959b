/*
 * Lists TrainContentVedio items in item_img_text rows without a footer, loading covers with Glide
 * and starting VideoPlayerActivity on a tap. setCourseId has to be called before a row is tapped:
 * the click reads the field only at that moment, so otherwise courseId goes out as null. The cover
 * path and the video path are each appended to the same fixed host prefix.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.VideoPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.TrainContentVedio;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * Videos of a course activity: cover, name and teacher. A tap plays the video with the same
 * extras the course detail screen gives the player.
 */
public class TrainContentAdapter extends FooterAdapter<TrainContentVedio> {

    /**
     * Shared by every row and read only inside the click handler.
     */
    private String courseId;

    public TrainContentAdapter(Activity context) {
        super(context);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_img_text, parent, false)) {
        };
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        final TrainContentVedio item = mList.get(position);
        // centerCrop fills the ImageView, and image_no_02 is shown when the cover cannot be
        // loaded.
        Glide.with(mContext).load("http://training.example" + item.videoImage).centerCrop().error(R.drawable.image_no_02)
                .into((ImageView) holder.itemView.findViewById(R.id.iv_img));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.videoName);
        ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(item.teacher);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("TrainContentVedio", item);
                intent.putExtra("courseId", courseId);
                // isToast is added, as false, only when videoType is "结束". For any other or empty
                // type the extra is left out entirely. The isEmpty check runs first, so a null
                // type never reaches equals.
                if (!StringUtils.isEmpty(item.videoType) && item.videoType.equals("结束")) {
                    intent.putExtra("isToast", false);
                }
                intent.putExtra("videoId", item.videoId);
                intent.putExtra("videoUrl", "http://training.example" + item.videoUrl);
                // toastSnap carries the item's getDistance() value unchanged.
                intent.putExtra("toastSnap", item.getDistance());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }
}
