/*
 * Feeds a RecyclerView of candidate members, each a TribeRoleModel, for inviting into a tribe.
 * onBindViewHolder loads the avatar and resets the row, then checks the member against
 * TribeMembersActivity's static member list, first by display name and then by user id. A match is
 * drawn with the grey background and gets no click handler. Any other member can be toggled, and
 * each toggle sends an InvitePersonInfo to the callback.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.modul.TribeRoleModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

public class InviteGroupMemberAdapter extends RecyclerView.Adapter<InviteGroupMemberAdapter.MemberViewHolder> {

    /**
     * Held by reference, not copied; its size is the item count.
     */
    ArrayList<TribeRoleModel> mList;
    private Context me;
    private InvitePersonInfo invitePersonInfo;
    private InvitePersonTransmitItemInter invitePersonTransmitItemInter;

    public InviteGroupMemberAdapter(ArrayList<TribeRoleModel> mList, Context me, InvitePersonTransmitItemInter invite) {
        this.mList = mList;
        this.me = me;
        invitePersonTransmitItemInter = invite;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mail_choose_member, parent, false);
        return new MemberViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        // decorate the view
        final TribeRoleModel tribeRoleModel = mList.get(position);
        String url;
        // The avatar URL is the fixed thumbnail endpoint followed by the model's photo id.
        url = "http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + mList.get(position).getPotosId();
        Glide.with(me)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(holder.ivPhoto);
        holder.tvChildName.setText(tribeRoleModel.getNick());
        // Reset the listener, background and check state first, because a recycled holder may
        // still carry them from another member.
        holder.childLayout.setOnClickListener(null);
        holder.mCheckBox.setBackgroundDrawable(holder.defaultBackground);
        holder.mCheckBox.setChecked(false);
        // 已在群内的成员显示为不可选
        for (int i = 0; i < TribeMembersActivity.mList.size(); i++) {
            YWTribeMember user = TribeMembersActivity.mList.get(i);
            String name;
            // Use the member's show name, falling back to getTribeMemberShowName(false) when it is
            // empty, for comparison with the nick.
            if (StringUtils.isEmpty(user.getShowName())) {
                name = user.getTribeMemberShowName(false);
            } else {
                name = user.getShowName();
            }
            // A name match returns immediately, leaving the row unchecked, greyed and without a
            // listener. For example, nick "T1" against a member shown as "T1" stops here and the
            // id loop never runs.
            if (tribeRoleModel.getNick().equals(name)) {
                holder.mCheckBox.setBackgroundResource(R.drawable.group_select_n);
                return;
            }
        }
        // Second pass matches getUserId against getUid. Unlike the name loop, it scans the whole
        // list and only records the hit.
        boolean isExist = false;
        for (int i = 0; i < TribeMembersActivity.mList.size(); i++) {
            YWTribeMember user = TribeMembersActivity.mList.get(i);
            if (user.getUserId().equals(tribeRoleModel.getUid())) {
                holder.mCheckBox.setBackgroundResource(R.drawable.group_select_n);
                isExist = true;
            }
        }
        if (!isExist) {
            // The stored invite flag seeds the checkbox. Clicks change only the checkbox, not this
            // flag.
            holder.mCheckBox.setChecked(tribeRoleModel.isInvite());
            holder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invitePersonInfo = new InvitePersonInfo();
                    invitePersonInfo.setPersonId(tribeRoleModel.getUid());
                    invitePersonInfo.setPersonName(tribeRoleModel.getNick());
                    invitePersonInfo.setPersonPhone(tribeRoleModel.getPotosId());
                    // An unchecked box becomes checked with key "1", and a checked box becomes
                    // unchecked with key "2". The photo id travels in the phone field.
                    if (!holder.mCheckBox.isChecked()) {
                        holder.mCheckBox.setChecked(true);
                        invitePersonInfo.setKey("1");
                    } else {
                        holder.mCheckBox.setChecked(false);
                        invitePersonInfo.setKey("2");
                    }
                    invitePersonTransmitItemInter.transmitItem(invitePersonInfo);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;

        @Bind(R.id.tv_name)
        TextView tvChildName;

        @Bind(R.id.ll_child_layout)
        LinearLayout childLayout;

        @Bind(R.id.check_box)
        CheckBox mCheckBox;

        /**
         * The checkbox background as inflated, kept so each bind can undo the grey look a previous
         * member left.
         */
        Drawable defaultBackground;

        public MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultBackground = mCheckBox.getBackground();
        }
    }
}
