/*
 * ListView adapter that draws each group member with avatar, name and a check box mirroring the
 * member's delete flag. It reuses the row view whenever one is passed in.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberInfo;

/**
 * Group members to pick for removal. The check box shows delete; members with role "99" cannot be
 * removed and get no check box.
 */
public class DeleteMemberAdapter extends BaseListAdapter<ClassGroupMemberInfo> {

    public DeleteMemberAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_choose_member, null);
        }
        ClassGroupMemberInfo item = mList.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        // INVISIBLE rather than GONE keeps the space, so names of role 99 members line up with the
        // rest. It is set on every bind, so recycled rows lose their previous state.
        checkBox.setVisibility("99".equals(item.role) ? View.INVISIBLE : View.VISIBLE);
        // Only reflects the flag; nothing here writes it back.
        checkBox.setChecked(item.delete);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.fullName);
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
