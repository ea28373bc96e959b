/*
 * Renders colleague contacts either for adding friends (type 0) or for picking people with check
 * boxes (other types). getView reuses row holders through the view tag and shows a section letter
 * header when mark is 1. Check-box taps report an InvitePersonInfo through
 * InvitePersonTransmitItemInter. Checking someone already in TribeMembersActivity.mList is undone
 * with a toast. Row and add-icon taps fill one shared Bundle and start ContactInfoActivity or
 * AddFriendsActivity. getCheckedIds joins the ids of checked items with commas.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.List;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AddFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.utils.ListDataSave;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

public class InviteColleaguesAdapter extends BaseListAdapter<MailTeacherInfo> {

    /**
     * 0 selects friend-add mode with status text and an add icon; any other value shows check
     * boxes instead.
     */
    private int type = 0;
    /**
     * Only the value 1 turns on the section letter headers.
     */
    private int mark = 0;
    private boolean canApplyMaster = true;
    /**
     * Read once from preferences when the adapter is built, with "" as the default; it hides the
     * add icon on the signed-in user's own row.
     */
    private final String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    private ListDataSave listDataSave;
    private InvitePersonTransmitItemInter invitePersonTransmitItemInter;

    public InviteColleaguesAdapter(Activity context, InvitePersonTransmitItemInter invite) {
        super(context);
        listDataSave = new ListDataSave(context,"shitu");
        invitePersonTransmitItemInter = invite;
    }

    private InvitePersonInfo invitePersonInfo;
    /**
     * A single Bundle shared by all rows and reused across taps, so keys put by an earlier tap
     * stay in it. For example, relationId and canApplyMaster from a row tap are still present when
     * an add-icon tap follows.
     */
    private Bundle bd;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MailTeacherInfo item = mList.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_colleagues, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            holder.checkBox.setTag(item);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag is refreshed on every bind so the checked-change listener reads the item now
            // shown in this recycled row.
            holder.checkBox.setTag(item);
        }

        if (mark == 1) {
            // Example with letters "A", "A", "B": position 1 gives 'A' (65), and
            // getPositionForSection(65) returns 0, so the header is hidden. Position 2 is the
            // first 'B', so its header shows.
            int section = getNmaeForPosition(position);
            //根据position获取分类的首字母的Char ascii值
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(item.getLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(item.getUserName())){
            holder.tvName.setText(item.getUserName());
        }else{
            // Clearing the text stops a recycled row from showing the previous person's name.
            holder.tvName.setText("");
        }

        // Runs before this bind's listeners are attached. Any listener left from an earlier bind
        // of this holder can still fire here, but it reads the refreshed tag.
        holder.checkBox.setChecked(item.isCheck());

        if (type == 0) {
            // State "0" shows "friend request pending verification" and state "1" shows "already
            // friends". Both hide the add icon; other states show it except on the user's own row.
            if(item.getUserState().equals("0")){
                holder.tvState.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.tvState.setText("好友请求验证中");
            }else if(item.getUserState().equals("1")){
                holder.tvState.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                holder.tvState.setText("已是好友关系");
            }else{
                holder.tvState.setVisibility(View.GONE);
                if(userId.equals(item.id)){
                    holder.iv_add.setVisibility(View.GONE);
                }else{
                    holder.iv_add.setVisibility(View.VISIBLE);
                }
            }
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.iv_add.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.tvState.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        final ViewHolder finalHolder1 = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePersonInfo = new InvitePersonInfo();
                invitePersonInfo.setPersonId(mList.get(position).getId());
                invitePersonInfo.setPersonName(mList.get(position).getUserName());
                invitePersonInfo.setPersonPhone(mList.get(position).getPhotos());
                // When this runs, the box already holds its new state. Key "1" is sent for a box
                // that is now checked, and "2" for one that is now unchecked.
                if (finalHolder1.checkBox.isChecked()) {
                    invitePersonInfo.setKey("1");
                } else {
                    invitePersonInfo.setKey("2");
                }

                invitePersonTransmitItemInter.transmitItem(invitePersonInfo);

            }
        });



        // Matches by display name against the tribe member list, falling back to the tribe show
        // name when the show name is empty. On uncheck it returns without checking membership.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking skips the member scan entirely.
                if (!isChecked) return;
                MailTeacherInfo item1 = (MailTeacherInfo) finalHolder.checkBox.getTag();
                for(int j = 0; j < TribeMembersActivity.mList.size(); j++){
                    YWTribeMember contact = TribeMembersActivity.mList.get(j);
                    String user_name = "";
                    // Members are matched by display name, falling back to the tribe show name
                    // when the show name is empty.
                    if(StringUtils.isEmpty(contact.getShowName())){
                        user_name = contact.getTribeMemberShowName(false);
                    }else{
                        user_name = contact.getShowName();
                    }
                    if(item1.getUserName() != null && item1.getUserName().equals(user_name)){
                        ToastUtil.showShortMessage(mContext,"该成员已经是群成员");
                        // This fires the listener again with false, which returns at once. During
                        // a tap, the click listener then sees an unchecked box and sends key "2".
                        finalHolder.checkBox.setChecked(false);
                        break;
                    }
                }
            }
        });

        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailTeacherInfo item = mList.get(position);
                // Created lazily on the first tap and kept for later taps.
                if (bd == null) bd = new Bundle();
                bd.putString("type","1");
                bd.putParcelable("item",item);

                Intent intent = new Intent(mContext, AddFriendsActivity.class);
                bd.putInt("add_type", 0);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailTeacherInfo item = mList.get(position);
                if (bd == null) bd = new Bundle();
                List<MyGroupMember> list = listDataSave.getDataList("MyGroupMember");
                // Reset on every tap, then set to false when a saved MyGroupMember's fullName
                // equals this row's name.
                canApplyMaster = true;
                for (MyGroupMember member : list) {
                    if(member.fullName.equals(item.getUserName())){
                        canApplyMaster = false;
                        break;
                    }
                }
                bd.putString("relationId",item.id);
                bd.putString("type","1");
                bd.putBoolean("canApplyMaster",canApplyMaster);
                bd.putParcelable("item",item);

                Intent intent = new Intent(mContext, ContactInfoActivity.class);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });

        // An empty photo URL shows the default avatar directly; a failed Glide load also falls
        // back to it.
        if(!StringUtils.isEmpty(item.getPhotos())){
            Glide.with(mContext)
                    .load(item.getPhotos())
                    .centerCrop()
                    .error(R.drawable.image_default_avatar)
                    .crossFade()
                    .into(holder.ivPhoto);
        }else{
            holder.ivPhoto.setImageResource(R.drawable.image_default_avatar);
        }

        return convertView;
    }

    /**
     * Example: checked ids 3 and 7 give "3,7". With nothing checked, the builder stays empty and
     * "" is returned.
     */
    public String getCheckedIds() {
        StringBuilder sb = new StringBuilder();
        for (MailTeacherInfo item : mList) {
            if (item.isCheck()) {
                sb.append(item.id).append(",");
            }
        }
        if (sb.length() > 0) {
            // Removes only the trailing comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Scans from the top and returns the first index whose letter, upper-cased, begins with the
     * given character code, or -1 when none does. Every letter must be non-empty, because
     * charAt(0) is called on it.
     */
    private int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (section == firstChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回该位置分类字母的首字符的 char 值。
     */
    public int getNmaeForPosition(int nname) {
        // Returns the raw character code, not upper-cased; getPositionForSection compares it
        // against upper-cased first characters.
        return mList.get(nname).getLetter().charAt(0);
    }

    /**
     * Kept in the row view's tag rather than as a RecyclerView holder; its fields are filled by
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_add)
        ImageView iv_add;
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // A new type shows only in rows drawn by later getView calls.
        this.type = type;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        // Like type, a new mark affects only rows drawn by later getView calls.
        this.mark = mark;
    }
}
