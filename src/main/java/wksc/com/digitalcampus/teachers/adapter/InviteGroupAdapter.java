/*
 * Shows a list of groups, each with a photo, a name and an optional type label, and reports the
 * tapped group's id and name to an InviteGroupInInter callback. The list and the inflater come
 * from BaseListAdapter; this class draws a row and wires its click.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.interfaces.InviteGroupInInter;
import wksc.com.digitalcampus.teachers.modul.TribeModel;

/**
 * 邀请入群
 */
public class InviteGroupAdapter extends BaseListAdapter<TribeModel> {

    /**
     * Controls whether type labels are drawn. setIsShow does not refresh the list, so the caller
     * must notify it before the change appears.
     */
    private boolean isShow = false;
    private String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    private InviteGroupInInter inviteGroupInInter;

    public InviteGroupAdapter(Activity context, InviteGroupInInter invite) {
        super(context);
        inviteGroupInInter = invite;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tribe_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TribeModel item = mList.get(position);

        String title = item.getGroupName();
        holder.tvChildName.setText(title);
        holder.llgroup.setVisibility(View.VISIBLE);

        // Only types "1" and "3" set a label image; cases "2" and "4", and any value not listed,
        // leave ivType untouched.
        if (isShow) {
            switch (item.getType()) {
                case "1":
                    holder.ivType.setImageResource(R.drawable.group_label_parents);
                    break;
                case "2":
                    break;
                case "3":
                    holder.ivType.setImageResource(R.drawable.group_label_students);
                    break;
                case "4":
                    break;
            }
        }

        // If the group image fails to load, the default tribe head is shown in its place.
        Glide.with(mContext)
                .load(item.getGroupImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.aliwx_tribe_head_default)
                .crossFade()
                .into(holder.ivPhoto);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a group with a blank id are ignored, so the callback only ever receives
                // a non-blank id.
                if (!StringUtils.isBlank(item.getGroupId())) {
                    inviteGroupInInter.toComeInGroup(item.getGroupId(), item.getGroupName());
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;

        @Bind(R.id.tv_childName)
        TextView tvChildName;

        @Bind(R.id.layout)
        LinearLayout layout;

        @Bind(R.id.iv_type)
        ImageView ivType;

        @Bind(R.id.ll_group)
        RelativeLayout llgroup;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
