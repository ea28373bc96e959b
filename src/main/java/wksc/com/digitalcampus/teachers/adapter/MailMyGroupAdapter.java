package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.modul.GroupMemberInfo;

/**
 * Members of one of my contact groups: avatar and name. Taps are handled by the screen.
 */
public class MailMyGroupAdapter extends BaseListAdapter<GroupMemberInfo> {

    public MailMyGroupAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberInfo item = mList.get(position);
        return GroupMemberListAdapter.memberRow(mContext, inflater, convertView, item.fullName, item.avatar);
    }
}
