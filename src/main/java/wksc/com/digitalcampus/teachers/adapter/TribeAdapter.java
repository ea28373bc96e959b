/*
 * Shows chat groups as an expandable list: each TribeModel in the list is a group header, and the
 * TribeModels returned by its getChild are the rows beneath it. setList swaps in the data and
 * refreshes, and the list widget then pulls counts and views through the overridden adapter
 * methods. Headers show an expand arrow, an icon, a child count and a name. Child rows load their
 * picture with Glide, and a tap opens the tribe chat screen from the IM kit held by
 * CustomApplication; when that kit is not ready, the tap starts an IM login with the stored user
 * id instead. delGroups deletes a group through the API, announces the change on the EventBus and
 * removes the local tribe conversation.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.GroupUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TribeModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class TribeAdapter extends BaseExpandableListAdapter {
    /**
     * Held as an Activity because child taps start the chat activity from it, and Glide is scoped
     * to it.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Group data. setList stores the caller's list itself, and the list may be null, which the
     * count and getter methods treat as empty.
     */
    private List<TribeModel> mList = new ArrayList<>();
    /**
     * Scratch field that getChildView overwrites on every call with the children of the group
     * being drawn.
     */
    private ArrayList<TribeModel> subList = new ArrayList<>();
    /**
     * Read once from the "userid" preference, with an empty default, and used when a child tap has
     * to retry the IM login.
     */
    private String userId;

    public TribeAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    /**
     * Replaces the whole data set, then asks the list to redraw every group and child.
     */
    public void setList(List<TribeModel> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list widget never asks for a group view.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero is returned both when the list is null and when the group has no child list, e.g. a
        // group whose getChild is null shows no rows when expanded.
        return mList != null ? (mList.get(groupPosition).getChild() != null ? mList.get(groupPosition).getChild().size() : 0) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ? (mList.get(groupPosition).getChild() != null ? mList.get(groupPosition).getChild().get(childPosition) : null) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, e.g. the third group gets id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first child of every group gets id 0.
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
            convertView = inflater.inflate(R.layout.layout_tribe_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow points down for an expanded group and right for a collapsed one, and it is set
        // on every bind because recycled views keep the previous state.
        if (isExpanded) {//展开
            groupHolder.ivMore.setImageResource(R.drawable.ic_triangle_down);
        } else {
            groupHolder.ivMore.setImageResource(R.drawable.ic_triangle_right);
        }

        // getGroupImage holds a drawable resource id as text, which Integer.valueOf parses; text
        // that is not a number throws NumberFormatException.
        groupHolder.iv.setImageResource(Integer.valueOf(mList.get(groupPosition).getGroupImage()));
        // The count is the size of the child list, e.g. five children show "(5)".
        groupHolder.tvNum.setText("(" + mList.get(groupPosition).getChild().size() + ")");
        groupHolder.tvName.setText(mList.get(groupPosition).getGroupName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tribe_child, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the current group's children into the shared subList field, cast to ArrayList.
        subList = (ArrayList<TribeModel>) mList.get(groupPosition).getChild();  //获取当前分组下的所有子列表
        // A null or empty child list returns the row without rebinding its text, picture or tap
        // handler.
        if (subList != null && subList.size() > 0) {
            final TribeModel myGroupMember = subList.get(childPosition);//获取当前子项的model
            childHolder.tvChildName.setText(myGroupMember.getGroupName());
            // The child's getGroupImage is used here as an image source for Glide rather than a
            // resource id. Results are cached on disk, and the default tribe head is shown when
            // loading fails.
            Glide.with(mContext)
                    .load(myGroupMember.getGroupImage())
                    .centerCrop()
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .error(R.drawable.aliwx_tribe_head_default)
                    .crossFade()
                    .into(childHolder.ivPhoto);

            // A new listener is set on every bind, replacing the one left on a recycled row, so
            // each tap acts on the model currently shown.
            childHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank group id makes the tap do nothing; a non-numeric id throws when
                    // parsed to a long.
                    if (!StringUtils.isBlank(myGroupMember.getGroupId())) {
                        long tribeId = Long.valueOf(myGroupMember.getGroupId());
                        // With no IM kit available, the user sees a retry message and a login is
                        // started with the stored user id, so a later tap can find the kit ready.
                        if (CustomApplication.getApplication().getYWIMKit() != null) {
                            Intent intent = CustomApplication.getApplication().getYWIMKit().getTribeChattingActivityIntent(tribeId);
                            // The child's enableQuit and enableEdit flags travel with the chat
                            // intent as extras.
                            intent.putExtra("enableQuit", myGroupMember.enableQuit);
                            intent.putExtra("enableEdit", myGroupMember.enableEdit);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showShortMessage(mContext, "模块初始化失败,请稍后重试");
                            YunWangInitHelper.getInstance().initIMLogin(userId, null);
                        }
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

    static class GroupViewHolder {
        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_more)
        ImageView ivMore;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {

        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_childName)
        TextView tvChildName;
        @Bind(R.id.layout)
        LinearLayout layout;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the delete request asynchronously. On success it shows a toast, posts a
     * GroupUpdateEvent so subscribers can reload, and deletes the local conversation for the tribe
     * so it no longer appears in the chat list.
     */
    private void delGroups(String userId, final String groupId) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).delGroups(userId, groupId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                    ToastUtil.showShortMessage(mContext, "删除群组成功");
                    EventBus.getDefault().post(new GroupUpdateEvent());
                // When the IM kit is missing, getYMkit is called before the conversation service
                // is fetched from the kit on the next lines.
                if (CustomApplication.getApplication().getYWIMKit() == null)
                    YunWangInitHelper.getInstance().getYMkit();

                IYWConversationService conversationService = CustomApplication.getApplication().getYWIMKit()
                        .getIMCore().getConversationService();
                // groupId must be numeric here, because Long.parseLong throws on anything else.
                YWConversation con = conversationService.getTribeConversation(Long.parseLong(groupId));
                if (con != null) {
                    conversationService.deleteConversation(con);
                }
            }

            // Nothing happens here on failure.
            @Override
            public void onField() {

            }
        });
    }
}
