/*
 * A plain BaseAdapter over verifyMessageModel requests, each shown in an item_focus_friends row
 * with name, avatar and a relabelled action button. refreshData stores the caller's list reference
 * itself and redraws. The click turns the request into a MailTeacherInfo and starts one of the two
 * screens.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AddFriendsActivity;
import wksc.com.digitalcampus.teachers.activity.ApprenticeActivity;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;

/**
 * 新朋友: friend requests. "同意" opens the add-friend screen in confirm mode (add_type 1) for the
 * requesting user (userId), with the message itself under "msg"; a request to be my apprentice
 * (type "1") opens the apprentice screen that way, with the message's id under "messageId".
 */
public class VerifyMessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount treats null as an empty list.
     */
    private List<verifyMessageModel> mList;

    public VerifyMessageAdapter(Context context, List<verifyMessageModel> list) {
        mContext = context;
        mList = list;
    }

    public void refreshData(List<verifyMessageModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the view asks for no rows, so getItem and getView only ever see
        // positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_focus_friends, null);
        }
        final verifyMessageModel item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUserName());
        Glide.with(mContext).load(item.getAvatar()).centerCrop().error(R.drawable.image_default_avatar)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        TextView agree = (TextView) convertView.findViewById(R.id.focus);
        // The layout's focus button is reused as the accept button, and its text is overwritten on
        // every bind.
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MailTeacherInfo describes the requesting user, not the message. id is the
                // requester's userId, and the name and avatar are copied across; the result goes
                // under "item".
                MailTeacherInfo info = new MailTeacherInfo();
                info.id = item.getUserId();
                info.setUserName(item.getUserName());
                info.setPhotos(item.getAvatar());
                // "1".equals is null-safe, so a request with a null type goes to
                // AddFriendsActivity.
                Intent intent = new Intent(mContext, "1".equals(item.getType()) ? ApprenticeActivity.class : AddFriendsActivity.class);
                intent.putExtra("messageId", item.getId());
                // "type" is "1" whichever screen opens.
                intent.putExtra("type", "1");
                intent.putExtra("item", info);
                intent.putExtra("add_type", 1);
                intent.putExtra("msg", item);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
