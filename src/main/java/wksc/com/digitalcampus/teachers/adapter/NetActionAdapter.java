/*
 * Lists network activities in a RecyclerView with a footer, using one content view type. Each row
 * shows the activity name and its status, inserted into the action_status string. From
 * organizationType codes 0 to 4 it also sets an icon and a type label, inserted into action_type.
 * The holder's views are bound by ButterKnife through the matching ViewBinder.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.NetActionItemInfo;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 网络活动
 */
public class NetActionAdapter extends FooterAdapter<NetActionItemInfo> {
    /**
     * Kept for formatting the action_status and action_type strings with getString.
     */
    private Context mContext;

    public NetActionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // Uses the inflater inherited from FooterAdapter. It inflates against parent without
        // attaching, so the row gets layout params from the RecyclerView.
        View view = inflater.inflate(R.layout.item_net_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder thisHolder = (ActionViewHolder) holder;
        NetActionItemInfo item = mList.get(position);
        thisHolder.tvTitle.setText(item.activityName);
        // strStatus fills the placeholder in the action_status string resource.
        thisHolder.actionStatus.setText(mContext.getString(R.string.action_status, item.strStatus));
        // An empty organizationType, or a code outside 0–4, leaves both the icon and the type text
        // as they were. Codes 0 and 3 share the same icon.
        if (!StringUtils.isEmpty(item.organizationType)) {
            if (item.organizationType.equals("0")) {
                thisHolder.ivAction.setImageResource(R.drawable.img_network02);
                thisHolder.actionType.setText(mContext.getString(R.string.action_type, "专题活动"));
            } else if (item.organizationType.equals("1")) {
                thisHolder.ivAction.setImageResource(R.drawable.img_network03);
                thisHolder.actionType.setText(mContext.getString(R.string.action_type, "协同备课"));
            } else if (item.organizationType.equals("2")) {
                thisHolder.ivAction.setImageResource(R.drawable.img_network);
                thisHolder.actionType.setText(mContext.getString(R.string.action_type, "约听评课"));
            } else if (item.organizationType.equals("3")) {
                thisHolder.ivAction.setImageResource(R.drawable.img_network02);
                thisHolder.actionType.setText(mContext.getString(R.string.action_type, "专家讲座"));
            } else if (item.organizationType.equals("4")) {
                thisHolder.ivAction.setImageResource(R.drawable.img_network01);
                thisHolder.actionType.setText(mContext.getString(R.string.action_type, "视频课例"));
            }
        }
    }

    @Override
    public int getContentItemType(int position) {
        // Every content row uses view type 0.
        return 0;
    }

    /**
     * Static nested holder whose fields are filled by ButterKnife.bind in its constructor.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_action)
        ImageView ivAction;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.action_status)
        TextView actionStatus;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.action_type)
        TextView actionType;

        public ActionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
