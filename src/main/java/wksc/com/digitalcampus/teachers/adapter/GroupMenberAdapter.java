package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;

/**
 * Students of a class group: avatar and name. Taps are handled by the screen.
 */
public class GroupMenberAdapter extends BaseListAdapter<ClassGroupInfo.Student> {

    public GroupMenberAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassGroupInfo.Student item = mList.get(position);
        return GroupMemberListAdapter.memberRow(mContext, inflater, convertView, item.fullName, item.avatar);
    }
}
