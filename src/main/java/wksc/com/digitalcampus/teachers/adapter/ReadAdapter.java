/*
 * Shows each student with name and avatar by passing them to the member row builder in
 * GroupMemberListAdapter. That builder also reuses the view and hides the check box.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.modul.MailClassStudentInfo;

/**
 * Students who have or have not read a post: avatar and name.
 */
public class ReadAdapter extends BaseListAdapter<MailClassStudentInfo> {

    public ReadAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MailClassStudentInfo item = mList.get(position);
        return GroupMemberListAdapter.memberRow(mContext, inflater, convertView, item.fullName, item.avatar);
    }
}
