/*
 * Lists users, each with a follow or unfollow button, and sends each change to the server. getView
 * takes the name, the target ID and the button state from one of two field sets of User, chosen by
 * whether gzrName is filled. A click either opens a confirmation dialog or calls focus at once.
 * focus sends the current user, the target and the new state through Retrofit; on success it
 * updates or removes the row in mList, redraws the list and posts PersonalPostUpdateEvent.
 * setIsSearch and the constructor's flag decide how a success changes the row.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.PersonalPostUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.User;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class FocusFriendsAdapter extends BaseListAdapter<User> {
    /**
     * ID of the signed-in user, read from preferences once at construction; empty when the key is
     * absent. The local userId in getView shadows this field, and only focus reads the field.
     */
    private final String userId;
    private boolean isSearch = false;
    /**
     * Read only in focus: when it is 0, an unfollow removes the row instead of marking it.
     */
    private int flag;

    public FocusFriendsAdapter(Activity context, int flag) {
        super(context);
        this.flag = flag;
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_focus_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User item = mList.get(position);
        final String userId;
        // Rows with a gzrName use gzrName, gzrid and type. Other rows use name, id and
        // focusStatus, and an empty focusStatus counts as already followed.
        if (!StringUtils.isEmpty(item.getGzrName())) {
            holder.tvName.setText(item.getGzrName());
            userId = item.getGzrid();
            if (item.getType().equals("1")) {
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.show_content));
                // setBackground exists only from API 16, so older devices skip the background
                // change and keep only the text and color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solide));
                }
            } else {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_stroke_white_solide));
                }
            }
        } else {
            holder.tvName.setText(item.getName());
            userId = item.getId();
            if (StringUtils.isEmpty(item.getFocusStatus()) || item.getFocusStatus().equals("1")) {
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.show_content));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solide));
                }
            } else {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_stroke_white_solide));
                }
            }
        }

        // Final copies let the anonymous listener capture the holder and the target ID. Each bind
        // sets a new listener in place of the old one, so a recycled row acts for the user it now
        // shows.
        final ViewHolder finalHolder = holder;
        final String finalUserId = userId;
        holder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the button's current label, which getView last set, not
                // from the User. The label from the followed branch opens a confirmation dialog
                // and then sends "0"; the other label sends "1" at once.
                if (finalHolder.focus.getText().equals("取消关注")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage("确定取消关注?");
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setPositiveButton("确认",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    focus(position, finalUserId, "0");
                                }
                            });
                    builder.create().show();
                } else {
                    focus(position, finalUserId, "1");
                }
            }
        });

        Glide.with(mContext)
                .load("http://files.example/gateway/zuul/filesystem/file/download/" + item.getHeadimage())
                .centerCrop()
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .into(holder.ivPhoto);

        return convertView;
    }

    private void focus(final int pos, String weiboId, final String focused) {
        // Sends the field userId (the current user) and weiboId (the row's user), with focused "1"
        // to follow or "0" to unfollow.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).focuseCancelOrAdd(userId, weiboId, focused);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null && response.body() != null && response.body().message != null) {
                    ToastUtil.showShortMessage(mContext, response.body().message);
                }

                // In search mode, type is set to the new state. Otherwise an unfollow either
                // removes the row (flag 0) or sets focusStatus to "0", and a follow sets
                // focusStatus to "1". Example: with flag 0, focused "0" and pos 2, the third row
                // is removed and later rows shift up.
                if (isSearch) {
                    if (focused.equals("0")) {
                        mList.get(pos).setType("0");
                    } else {
                        mList.get(pos).setType("1");
                    }
                } else if (focused.equals("0")) {
                    if (flag == 0) {
                        mList.remove(pos);
                    } else {
                        mList.get(pos).setFocusStatus("0");
                    }
                } else {
                    mList.get(pos).setFocusStatus("1");
                }
                // Redraws every row so each button picks up the changed field, then posts the
                // event so other listeners can refresh.
                notifyDataSetChanged();
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }

        });
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.focus)
        TextView focus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
