/*
 * Lists users returned by a query, with name, avatar and an add icon. Tapping a row opens
 * ContactInfoActivity, and tapping the icon opens AddFriendsActivity. Both open with a
 * MailTeacherInfo built from the row's user. The row tap also checks the stored group-member list
 * to decide the canApplyMaster flag. Both click handlers write into the one shared Bundle, bd.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.List;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AddFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.ContactInfoActivity;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.QueryUser;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.utils.ListDataSave;

public class QueryUserAdapter extends BaseListAdapter<QueryUser> {
    private int type = 0;
    /**
     * Made on first click and reused by every later click on any row. Keys from earlier clicks
     * stay in it: after a row tap it still holds canApplyMaster and relationId for the add-friend
     * screen, and after an add tap it still holds add_type.
     */
    private Bundle bd;
    /**
     * Recomputed on each row tap before it is put into the bundle.
     */
    private boolean canApplyMaster = true;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read once when the adapter is created. If no id is saved it is the empty string.
     */
    private final String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    private ListDataSave listDataSave;

    public QueryUserAdapter(Activity context) {
        super(context);
        // Opens the saved-list store under the name shitu, which the row click reads group members
        // from.
        listDataSave = new ListDataSave(context, "shitu");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mail_teacher, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryUser item = mList.get(position);
        // An empty name leaves the text view as it was.
        if (!StringUtils.isEmpty(item.getName())) holder.tvName.setText(item.getName());
        // The add icon is hidden for the signed-in user's own entry and when getIshy() is "1".
        // Every other user shows it.
        if (item.getUserId().equals(userId) || item.getIshy().equals("1")) {
            holder.iv_add.setVisibility(View.GONE);
        } else {
            holder.iv_add.setVisibility(View.VISIBLE);
        }
        // Any avatar load that fails falls back to the default avatar drawable.
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.image_default_avatar).into(holder.ivPhoto);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loaded fresh on every tap, so changes to the saved member list show up without
                // rebuilding the adapter.
                List<MyGroupMember> list = listDataSave.getDataList("MyGroupMember");
                final MailTeacherInfo info = new MailTeacherInfo();
                // Reads the item again at click time using the position captured when the row was
                // bound.
                QueryUser item = mList.get(position);
                info.setContactAddress("");
                info.setUserName(item.getName());
                info.id = item.getUserId();
                // a user already in the group cannot be applied to as master
                canApplyMaster = true;
                // For example, if the saved list holds a member whose yhid equals this user id,
                // the flag ends false; an empty list leaves it true.
                for (MyGroupMember member : list) {
                    if (member.yhid.equals(info.id)) {
                        canApplyMaster = false;
                        break;
                    }
                }
                if (bd == null) bd = new Bundle();
                bd.putBoolean("canApplyMaster", canApplyMaster);
                bd.putString("relationId", info.id);
                bd.putString("type", "1");
                bd.putParcelable("item", info);
                Intent intent = new Intent(mContext, ContactInfoActivity.class);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MailTeacherInfo info = new MailTeacherInfo();
                QueryUser item = mList.get(position);
                info.setContactAddress("");
                info.setUserName(item.getName());
                info.id =item.getUserId();
                // The add-friend screen gets type "1", the contact info and add_type 0, along with
                // any keys left from earlier row taps.
                if (bd == null) bd = new Bundle();
                bd.putString("type", "1");
                bd.putParcelable("item", info);
                Intent intent = new Intent(mContext, AddFriendsActivity.class);
                bd.putInt("add_type", 0);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo) CircleImageView ivPhoto;
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.iv_add) ImageView iv_add;
        @Bind(R.id.layout) LinearLayout layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
