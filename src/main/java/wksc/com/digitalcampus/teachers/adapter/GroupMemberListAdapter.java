package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

/**
 * Read-only list of group members: avatar and name.
 */
public class GroupMemberListAdapter extends BaseListAdapter<MyGroupMember> {

    public GroupMemberListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGroupMember item = mList.get(position);
        return memberRow(mContext, inflater, convertView, item.fullName, item.avatar);
    }

    /**
     * A row of item_mail_choose_member without its check box: the name and the avatar, or the
     * default avatar. The member adapters share it.
     */
    static View memberRow(Activity context, LayoutInflater inflater, View convertView, String name, String avatar) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_choose_member, null);
            convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        Glide.with(context).load(avatar).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
