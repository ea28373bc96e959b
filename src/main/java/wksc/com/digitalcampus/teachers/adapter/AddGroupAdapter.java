/*
 * Fills the grid of members chosen for a new group from the BaseListAdapter list, inflating a
 * member tile per position and either loading the member's avatar URL with Glide or, for the
 * add-button entry, showing a local drawable.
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
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

/**
 * Grid of the members picked for a new group. The last tile is the add button, whose avatar holds
 * the drawable id as text.
 */
public class AddGroupAdapter extends BaseListAdapter<MyGroupMember> {

    public AddGroupAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled tile when the grid offers one; child views are found by id on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_member, null);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        MyGroupMember item = mList.get(position);
        if (item.isAddBtn) {
            // For the add button, avatar must hold a drawable id as decimal text, e.g.
            // String.valueOf of an R.drawable value; any other text makes parseInt throw
            // NumberFormatException. The name is cleared so a reused tile shows no earlier
            // member's name.
            ivPhoto.setImageResource(Integer.parseInt(item.avatar));
            tvName.setText("");
        } else {
            Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.image_default_avatar).into(ivPhoto);
            tvName.setText(item.fullName);
        }
        return convertView;
    }
}
