/*
 * Fills the grid of members a new post @-mentions, reusing the member tile layout and loading each
 * ClsOrGroupMenberInfo's avatar with Glide, center-cropped, with the default avatar when loading
 * fails.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClsOrGroupMenberInfo;

/**
 * Grid of the members a new post @-mentions: avatar and name.
 */
public class ClassPostAtChildAdapter extends BaseListAdapter<ClsOrGroupMenberInfo> {

    public ClassPostAtChildAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_member, null);
        }
        ClsOrGroupMenberInfo item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.fullName);
        // Glide is called on every bind, so a recycled tile gets the current member's image rather
        // than the previous one.
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
