package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberInfo;

/**
 * Read-only list of group members: avatar and name.
 */
public class GroupMemberListAdapter extends BaseListAdapter<ClassGroupMemberInfo> {

    public GroupMemberListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_choose_member, null);
            convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
        }
        ClassGroupMemberInfo item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.fullName);
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
