/*
 * Feeds an ExpandableListView with the user's contact groups: each group is a header row, and each
 * of its members is a child row that can be swiped to reveal a delete view. Data enters through
 * setList, and every callback reads it back by position, so mList and each group's member list
 * must match what the list shows. Tapping a child opens ContactInfoActivity with the member's
 * details in a Bundle. Tapping delete either removes a friend after a confirmation dialog or, for
 * a member of a type "1" group, ends the master-apprentice relation at once. Both paths call the
 * server first; on code "0" they remove the contact from the YWIMKit contact service and post
 * UpdateMailFragment.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.event.UpdateMailFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.SwipeDragLayout;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class MyGroupsAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order; each MyGroup carries its own member list, which may be null.
     */
    private List<MyGroup> mList = new ArrayList<>();

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Holds the member list of whichever group getChildView bound last; it is overwritten on every
     * child bind.
     */
    private ArrayList<MyGroupMember> subList = new ArrayList<>();
    /**
     * Created on the first child tap and reused afterwards; every key is written again on each
     * tap, so earlier values are replaced.
     */
    private Bundle bd;

    public MyGroupsAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after
     * another notifyDataSetChanged. A null list yields zero groups.
     */
    public void setList(List<MyGroup> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or a null member list counts as empty; for example, groups [A with 3
        // members, B with null] give counts 3 and 0.
        return mList != null ? (mList.get(groupPosition).list != null ? mList.get(groupPosition).list.size() : 0) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ? (mList.get(groupPosition).list != null ? mList.get(groupPosition).list.get(childPosition) : null) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and child ids restart at 0 in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_groups_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so both arrows get
        // bounds from their minimum size first. Both are fetched on every call, whether or not the
        // row is recycled.
        Drawable drawableExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_down);
        drawableExpanded.setBounds(0, 0, drawableExpanded.getMinimumWidth(),
                drawableExpanded.getMinimumHeight());
        Drawable drawableUnExpanded = mContext.getResources().getDrawable(R.drawable.ic_triangle_right);
        drawableUnExpanded.setBounds(0, 0, drawableUnExpanded.getMinimumWidth(),
                drawableUnExpanded.getMinimumHeight());
        // An expanded group shows the down arrow, and a collapsed one shows the right arrow.
        if (isExpanded) {
            groupHolder.tvName.setCompoundDrawables(drawableExpanded, null, null, null);
        } else {
            groupHolder.tvName.setCompoundDrawables(drawableUnExpanded, null, null, null);
        }
        groupHolder.tvName.setText(mList.get(groupPosition).groupName);
        // The number comes from getChildrenCount, so a group with a null member list shows 0.
        groupHolder.tvNum.setText(String.valueOf(getChildrenCount(groupPosition)));
        // Hidden on every group row, whatever the data.
        groupHolder.sendMsg.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childHolder;
        // Reuses a recycled row when one is given and finds its holder in the tag set when that
        // row was inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_parents_child, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        subList = mList.get(groupPosition).list;
        // With a null or empty member list, nothing is bound, and the row is returned as it came
        // in.
        if (subList != null && subList.size() > 0) {
            final MyGroupMember myGroupMember = subList.get(childPosition);

            childHolder.tvChildName.setText(myGroupMember.fullName);
            // Glide loads the avatar centre-cropped, caches it on disk, and shows the default
            // avatar if loading fails.
            Glide.with(mContext)
                    .load(myGroupMember.avatar)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.image_default_avatar)
                    .crossFade()
                    .into(childHolder.ivPhoto);
            // isOpen is a Boolean that can be null, so it is checked before unboxing. This puts a
            // recycled row back into the swipe state stored on this member.
            if (myGroupMember.isOpen != null && myGroupMember.isOpen) {
                childHolder.swipeDragLayout.smoothOpen(false);
            } else
                childHolder.swipeDragLayout.smoothClose(false);

            //Listen state change, update bean
            childHolder.swipeDragLayout.addListener(new SwipeDragLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeDragLayout mDragLayout) {
                }

                @Override
                public void onStartClose(SwipeDragLayout mDragLayout) {
                }

                @Override
                public void onUpdate(SwipeDragLayout mDragLayout, float v) {
                }

                // Opening and closing write back to the member, so the swipe state survives
                // scrolling and the next bind restores it.
                @Override
                public void onOpened(SwipeDragLayout mDragLayout) {
                    myGroupMember.isOpen = true;
                }

                @Override
                public void onClosed(SwipeDragLayout mDragLayout) {
                    myGroupMember.isOpen = false;
                }

                @Override
                public void onCancel(SwipeDragLayout mDragLayout) {
                }

                // A plain tap on the row, rather than a swipe, opens the contact page.
                @Override
                public void onClick(SwipeDragLayout mDragLayout) {
                    // The contact fields are read again from mList by position at tap time instead
                    // of from the captured member.
                    MailTeacherInfo item = new MailTeacherInfo();
                    item.id = mList.get(groupPosition).list.get(childPosition).yhid;
                    item.setUserName(mList.get(groupPosition).list.get(childPosition).fullName);
                    item.setAvatar(mList.get(groupPosition).list.get(childPosition).avatar);
                    item.setContactAddress(mList.get(groupPosition).list.get(childPosition).tel);
                    item.setSchoolName(mList.get(groupPosition).list.get(childPosition).schoolName);
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    // Members of a type "1" group get canApplyMaster false; every other group type
                    // allows it.
                    boolean canApplyMaster = true;
                    if (mList.get(groupPosition).type.equals("1")) {
                        canApplyMaster = false;
                    }
                    // relationId and myGroupMemberYhid both carry the member's yhid. The member
                    // also travels as a Parcelable next to the converted item, with the group's
                    // name and id.
                    bd.putString("relationId", item.id);//yhid
                    bd.putString("type", "1");
                    bd.putBoolean("canApplyMaster", canApplyMaster);
                    bd.putString("myGroupMemberId", myGroupMember.id);
                    bd.putString("myGroupMemberYhid", myGroupMember.yhid);
                    bd.putParcelable("item", item);
                    bd.putParcelable("mygroup", myGroupMember);
                    bd.putString("myGroupName", mList.get(groupPosition).groupName);//当前分组名
                    bd.putString("groupId", mList.get(groupPosition).id);
                    Intent intent = new Intent(mContext, ContactInfoActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });

            childHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the row swiped open while the delete is handled.
                    childHolder.swipeDragLayout.smoothOpen(false);

                    /**删除好友或者解除关系*/
                    if (!myGroupMember.groupType.equals("1")) {
                        // Before a friend is removed, every type "1" group is scanned for the same
                        // yhid. A match shows a toast asking to end that relation first and stops
                        // here. For example, deleting yhid "42" from an ordinary group while a
                        // type "1" group also lists "42" only shows the toast.
                        for (MyGroup g : mList) {
                            if (g.type.equals("1")) {
                                List<MyGroupMember> m = g.list;
                                for (int i = 0; i < m.size(); i++) {
                                    MyGroupMember member = m.get(i);
                                    if (member.yhid.equals(myGroupMember.yhid)) {
                                        ToastUtil.showShortMessage(mContext, "该好友与你为师徒关系\n请先解除师徒关系");
                                        return;
                                    }
                                }
                            }
                        }
                        // Removal runs only from the positive button; the negative one just closes
                        // the dialog.
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage("确定删除该好友?");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delete(myGroupMember.id, myGroupMember.yhid);
                            }
                        });
                        builder.create().show();
                    } else {//师徒关系
                        // A member of a type "1" group skips the dialog, so the relation ends on
                        // the first tap.
                        String id = myGroupMember.id;
                        delAcceptApprs(id, myGroupMember.yhid);
                    }
                }
            });
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //删除好友
    private void delete(String id, final String yhid) {// 对方id
        // The user id comes from the app's stored preferences; the request pairs it with the other
        // party's yhid.
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).deleteFriend(userId, yhid);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Any code other than "0" stops here, so the contact service is touched only after
                // the server agrees.
                if (response == null || !response.body().code.equals("0")) {
                    return;
                }
                IWxCallback callback = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        YunWangInitHelper.getInstance().initContact();
                        EventBus.getDefault().post(new UpdateMailFragment(true));
                        ToastUtil.showShortMessage(mContext, "删除好友成功");
                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int i, String errMsg) {
                        ToastUtil.showShortMessage(mContext, errMsg);
                    }
                };
                // The contact service decides the outcome. Success reloads contacts through
                // initContact, tells the mail fragment to refresh and shows a toast; an error
                // shows its message.
                CustomApplication.getApplication().getYWIMKit().getContactService().delContact(yhid, "YOUR_APP_KEY", callback);
            }
        });
    }

    //解除师徒关系
    private void delAcceptApprs(String id, final String yhid) {// 对方id
        // Follows the same request flow as delete, but against delAcceptApprs.
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).delAcceptApprs(userId, yhid);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response == null || !response.body().code.equals("0")) {
                    return;
                }
                // Server success posts the update event, shows the toast and clears the "shitu"
                // preferences before the contact service call. Its callback repeats all three, so
                // on full success the toast appears twice.
                EventBus.getDefault().post(new UpdateMailFragment(true));
                ToastUtil.showShortMessage(mContext, "解除师徒关系成功");
                //清除师徒标记
                SharedPreferences sp = mContext.getSharedPreferences("shitu", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // clear removes every key in the "shitu" file; commit writes the change
                // synchronously.
                editor.clear();
                editor.commit();
                //删除云旺师徒群中里的好友
                IWxCallback callback = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        YunWangInitHelper.getInstance().initContact();
                        EventBus.getDefault().post(new UpdateMailFragment(true));
                        ToastUtil.showShortMessage(mContext, "解除师徒关系成功");
                        //清除师徒标记
                        SharedPreferences sp = mContext.getSharedPreferences("shitu", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        editor.commit();
                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int i, String errMsg) {
                        // An error here leaves the server change and the cleared preferences in
                        // place and only shows the message.
                        ToastUtil.showShortMessage(mContext, errMsg);
                    }
                };
                CustomApplication.getApplication().getYWIMKit().getContactService().delContact(yhid, "YOUR_APP_KEY", callback);
            }
        });
    }

    /************************************** GROUP view holder *****************************************/
    static class GroupViewHolder {
        /**
         * ButterKnife.bind in the constructor fills these fields; each id must exist in
         * item_my_groups_group.
         */
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_send_msg)
        ImageView sendMsg;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /************************************* CHILD view holder ******************************************/
    static class ChildViewHolder {
        /**
         * Filled the same way from item_mail_parents_child; delete is the view whose click starts
         * removal, and swipeDragLayout carries the open state and the row tap.
         */
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_childName)
        TextView tvChildName;
        @Bind(R.id.swipe_container)
        SwipeDragLayout swipeDragLayout;
        @Bind(R.id.delete)
        ImageView delete;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
