/*
 * Feeds an expandable list where each group is a MyGroup and each child is one of its members, so
 * the user can pick people to invite. setList replaces the groups; getGroupView draws an arrow,
 * the name and the member count, and getChildView draws a member with a checkbox. Members whose id
 * is in the array given to the constructor are greyed out and get no click handler. Clicking any
 * other member flips its checkbox and the invite flag stored on the member, then reports an
 * InvitePersonInfo to the callback. Because the flag lives on the model, the choice is restored
 * when a recycled row is redrawn.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

public class InviteFromGroupsAdapter extends BaseExpandableListAdapter {

    /**
     * Groups being shown. setList may store null here, and the count and getter methods treat that
     * as an empty list.
     */
    private List<MyGroup> mList = new ArrayList<>();

    /**
     * Scratch reference to the members of the group that getChildView drew last. It carries no
     * state from one call to the next.
     */
    private ArrayList<MyGroupMember> subList = new ArrayList<>();

    private Activity mContext;

    private LayoutInflater inflater;

    /**
     * Rebuilt on every child click before it is handed to the callback.
     */
    private InvitePersonInfo invitePersonInfo;

    private InvitePersonTransmitItemInter invitePersonTransmitItemInter;

    /**
     * Ids of people who cannot be picked. getChildView compares each member's yhid against every
     * entry.
     */
    private String[] mdata;

    private Bundle bd;

    /**
     * The activity supplies both the inflater and the resources for the arrow icons. data is
     * walked on every child draw, so it must be non-null; an empty array leaves every member
     * selectable.
     */
    public InviteFromGroupsAdapter(Activity context, InvitePersonTransmitItemInter invite, String[] data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        invitePersonTransmitItemInter = invite;
        mdata = data;
    }

    /**
     * Keeps the caller's list itself, then asks the list view to redraw from it.
     */
    public void setList(List<MyGroup> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Nested conditional that yields 0 when there are no groups or the group's member list is
        // null, and otherwise that list's size.
        return mList != null ?
                mList.get(groupPosition).list != null ? mList.get(groupPosition).list.size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ?
                mList.get(groupPosition).list != null ?
                        mList.get(groupPosition).list.get(childPosition) :
                        null : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position within its group, so children in different groups can have
        // equal ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // Inflate only when no recycled view is offered. The holder rides in the view's tag so the
        // view lookups happen once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_groups_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // Both arrows need explicit bounds, because setCompoundDrawables draws nothing for a
        // drawable whose bounds were never set.
        Drawable drawableExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_down);
        drawableExpanded.setBounds(0, 0, drawableExpanded.getMinimumWidth(), drawableExpanded.getMinimumHeight());
        Drawable drawableUnExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_right);
        drawableUnExpanded.setBounds(0, 0, drawableUnExpanded.getMinimumWidth(), drawableUnExpanded.getMinimumHeight());
        // 箭头显示在名称左侧
        if (isExpanded) {
            groupHolder.tvName.setCompoundDrawables(drawableExpanded, null, null, null);
        } else {
            groupHolder.tvName.setCompoundDrawables(drawableUnExpanded, null, null, null);
        }
        groupHolder.tvName.setText(mList.get(groupPosition).groupName);
        // The count reads the member list directly, so each group passed to setList needs a
        // non-null list at this point.
        groupHolder.tvNum.setText(String.valueOf(mList.get(groupPosition).list.size()));
        // The send-message icon from the header layout is hidden on every bind in this list.
        groupHolder.sendMsg.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_choose_member, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // The members are read again on each call because a recycled row may previously have shown
        // a different group.
        subList = mList.get(groupPosition).getList();
        final ChildViewHolder childTempHolder = childHolder;

        // Rows are filled only when the group has members. getChildrenCount reports 0 for a null
        // list, so no rows are requested for such a group.
        if (subList != null && subList.size() > 0) {

            final MyGroupMember myGroupMember = subList.get(childPosition);

            childTempHolder.tvChildName.setText(myGroupMember.fullName);

            Glide.with(mContext)
                    .load(myGroupMember.avatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.image_default_avatar)
                    .crossFade()
                    .into(childTempHolder.ivPhoto);

            // Linear scan of the excluded ids. For example, with data {"a","b"}, a member whose
            // yhid is "b" sets isExited to true on the second pass.
            boolean isExited = false;
            for (int i = 0; i < mdata.length; i++) {
                if (myGroupMember.yhid.equals(mdata[i])) {
                    isExited = true;
                }
            }

            // For an excluded member, set the grey background, keep the box unchecked and remove
            // the listener, which also drops any listener left from the row's previous use.
            if (isExited) {
                childTempHolder.mCheckBox.setBackgroundResource(R.drawable.group_select_n);
                childTempHolder.mCheckBox.setChecked(false);
                childTempHolder.childLayout.setOnClickListener(null);
            } else {
                // Restore the background captured when the holder was built, undoing any grey look
                // a recycled row carries, and then show the member's stored invite flag.
                childTempHolder.mCheckBox.setBackgroundDrawable(childTempHolder.checkBoxBackground);
                if (subList.get(childPosition).isInvite()) {
                    childTempHolder.mCheckBox.setChecked(true);
                } else {
                    childTempHolder.mCheckBox.setChecked(false);
                }
                childTempHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invitePersonInfo = new InvitePersonInfo();
                        invitePersonInfo.setPersonId(myGroupMember.yhid);
                        invitePersonInfo.setPersonName(myGroupMember.fullName);
                        invitePersonInfo.setPersonPhone(myGroupMember.avatar);
                        // The checkbox, the model flag and the key change together: selecting sets
                        // key "1" and unselecting sets key "2". Writing the flag onto the model is
                        // what lets the choice survive recycling.
                        if (childTempHolder.mCheckBox.isChecked()) {
                            childTempHolder.mCheckBox.setChecked(false);
                            mList.get(groupPosition).list.get(childPosition).setInvite(false);
                            invitePersonInfo.setKey("2");
                        } else {
                            childTempHolder.mCheckBox.setChecked(true);
                            mList.get(groupPosition).list.get(childPosition).setInvite(true);
                            invitePersonInfo.setKey("1");
                        }
                        // Each click sends a new InvitePersonInfo carrying the member's id and
                        // name, with the avatar value placed in the phone field.
                        invitePersonTransmitItemInter.transmitItem(invitePersonInfo);
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildViewHolder {

        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;

        @Bind(R.id.tv_name)
        TextView tvChildName;

        @Bind(R.id.ll_child_layout)
        LinearLayout childLayout;

        @Bind(R.id.check_box)
        CheckBox mCheckBox;

        /**
         * The checkbox background as inflated, saved so a selectable row can return to it after
         * showing the grey look.
         */
        Drawable checkBoxBackground;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            checkBoxBackground = mCheckBox.getBackground();
        }
    }

    static class GroupViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.iv_send_msg)
        ImageView sendMsg;

        @Bind(R.id.tv_num)
        TextView tvNum;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
