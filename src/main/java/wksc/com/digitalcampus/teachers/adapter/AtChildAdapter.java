/*
 * Builds the rows for choosing members to @-mention: each ClsOrGroupMenberInfo shows its name, its
 * avatar loaded by Glide with a default on error, and a check box mirroring isSelect. A ViewHolder
 * kept in the row's tag spares repeated findViewById calls on recycled rows.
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
import wksc.com.digitalcampus.teachers.modul.ClsOrGroupMenberInfo;

/**
 * Members that can be @-mentioned. The check box only shows isSelect; the screen toggles it on a
 * row tap.
 */
public class AtChildAdapter extends BaseListAdapter<ClsOrGroupMenberInfo> {

    public AtChildAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_choose_member, null);
            // The holder is made once per inflated row and stored as its tag, which is what lets
            // the else branch cast it back.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClsOrGroupMenberInfo item = mList.get(position);
        holder.tvName.setText(item.fullName);
        // The checked state is set from the model on every bind; the box has no listener here, so
        // the selection lives only in isSelect.
        holder.checkBox.setChecked(item.isSelect);
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar).into(holder.ivPhoto);
        return convertView;
    }

    /**
     * Caches the three child views of one row.
     */
    static class ViewHolder {
        CheckBox checkBox;
        ImageView ivPhoto;
        TextView tvName;

        ViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
