/*
 * Shows a cooperative lesson's participants as a grid of avatars only, loading each participant's
 * image id through the thumbnail URL with Glide and falling back to the default avatar;
 * CooperativeImgAdapter reuses it unchanged.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;

/**
 * Grid of the avatars of a cooperative lesson's participants. image is a file id shown through the
 * thumbnail service.
 */
public class CollaborativeGridViewAdapter extends BaseListAdapter<CooperativeParticipantInfo> {

    public CollaborativeGridViewAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_member, null);
            // The name label is hidden once, when the tile is inflated; recycled tiles stay hidden
            // because nothing shows it again.
            convertView.findViewById(R.id.tv_name).setVisibility(View.GONE);
        }
        // image is appended to the thumbnail path as it is, without encoding.
        Glide.with(mContext).load("http://files.example/gateway/zuul/filesystem/file/thumbnail/" + mList.get(position).image)
                .error(R.drawable.image_default_avatar).centerCrop().into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
