/*
 * Shows group members as selectable rows with an avatar, a name and a check box, and joins the
 * selected members' yhid values into one string. Selection is stored in each MyGroupMember's
 * isSelect. getView copies it to the check box, and the check box listener writes changes back
 * through the member stored in the box's tag.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

public class FriendsListAdapter extends BaseListAdapter<MyGroupMember> {

    public FriendsListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MyGroupMember item = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friends_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.checkBox.setTag(item);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag is updated on every bind so the listener changes the member the row now
            // shows.
            holder.checkBox.setTag(item);
        }

        // An empty full name clears the name text.
        if (!StringUtils.isEmpty(item.fullName)) {
            holder.tvName.setText(item.fullName);
        } else {
            holder.tvName.setText("");
        }
        // setChecked can fire the listener left over from this row's earlier bind. The tag already
        // names this member, so that call only writes item.isSelect back to itself.
        holder.checkBox.setChecked(item.isSelect);
        final ViewHolder finalHolder = holder;
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyGroupMember info = (MyGroupMember) finalHolder.checkBox.getTag();
                info.isSelect = buttonView.isChecked();
            }
        });

        // Members with no avatar URL get the default image directly, which also replaces a
        // recycled row's old photo.
        if (!StringUtils.isEmpty(item.avatar)) {
            Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar).crossFade().into(holder.ivPhoto);
        } else {
            holder.ivPhoto.setImageResource(R.drawable.image_default_avatar);
        }
        return convertView;
    }

    /**
     * Example: selected members with yhid 5 and 9 build "5,9,", and the trailing comma is cut to
     * give "5,9". With no member selected, the result is empty.
     */
    public String getCheckedIds() {
        StringBuilder sb = new StringBuilder();
        for (MyGroupMember info : mList) {
            if (info.isSelect) {
                sb.append(info.yhid).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.check_box)
        CheckBox checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
