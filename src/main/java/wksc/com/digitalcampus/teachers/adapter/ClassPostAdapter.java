/*
 * Shows the class post feed: each ClassPostInfo row gives the author's avatar and name, publish
 * time, text, read and unread counts and comment count. A row tap sends markRead for the current
 * user through Retrofit when currentReadStatus is not "1", then always starts
 * ClassPostInfoActivity with the item and its position. setUserId must be called before a tap,
 * because markRead passes userId to the server call.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ClassPostInfoActivity;
import wksc.com.digitalcampus.teachers.event.MarkReadEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassPostInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

/**
 * 班级动态列表。A tap on an unread post marks it read on the server and posts a MarkReadEvent for
 * its position, then opens the post's detail screen.
 */
public class ClassPostAdapter extends BaseListAdapter<ClassPostInfo> {

    /**
     * Current user's id sent with markRead; null until setUserId is called.
     */
    private String userId;

    public ClassPostAdapter(Activity context) {
        super(context);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassPostInfo item = mList.get(position);
        Glide.with(mContext).load(item.avatar).centerCrop().error(R.drawable.class_default_avatar).into(holder.ivPhoto);
        holder.tvName.setText(item.fullName);
        holder.tvTime.setText(item.publishTime);
        holder.tvContent.setText(item.content);
        // Only markReadTotal is guarded: empty or null shows as 0, so a null read total with
        // unReadTotal 3 displays read 0, unread 3.
        holder.tvRead.setText("已读 " + (TextUtils.isEmpty(item.markReadTotal) ? "0" : item.markReadTotal)
                + "  未读 " + item.unReadTotal);
        holder.tvComment.setText("评论 " + item.commentTotal);
        // A fresh listener is set on every bind so a recycled row acts on the item and position it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than the string "1", null included, counts as unread. The read
                // call runs asynchronously, so the detail screen opens without waiting for it.
                if (!"1".equals(item.currentReadStatus)) {
                    markRead(item, position);
                }
                Intent intent = new Intent(mContext, ClassPostInfoActivity.class);
                // The item travels as an intent extra, so ClassPostInfo is Serializable or
                // Parcelable; the row position goes with it.
                intent.putExtra("item", item);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private void markRead(ClassPostInfo item, final int position) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).markRead(userId, item.dtId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Success only posts an event with the row position; this adapter changes no item
                // itself.
                EventBus.getDefault().post(new MarkReadEvent(position));
            }

            // Failures are ignored, so the post keeps its unread status and a later tap sends
            // markRead again.
            @Override
            public void onField() {
            }
        });
    }

    static class ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvRead;
        TextView tvComment;

        ViewHolder(View view) {
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvRead = (TextView) view.findViewById(R.id.tv_read);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
        }
    }
}
