/*
 * Shows a list of TribeModel groups with a name, an image and, when enabled, a type label, and
 * opens the group's chat when a row is tapped. getView reuses or inflates a row, sets the name and
 * optional label, and loads the group image through Glide with full disk caching and a default
 * head on error. It then attaches a click listener to the row. The listener parses the group id as
 * a long and asks the application's IM kit for a chat intent that carries the quit and edit flags.
 * If the kit is missing, it shows a toast and starts IM login with the user id read in the
 * constructor.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.TribeModel;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

public class GroupAdapter extends BaseListAdapter<TribeModel> {

	/**
	 * isShow is read on each getView call, so setIsShow affects only rows bound after the call; it
	 * starts false, so no labels appear by default.
	 */
	private boolean isShow = false;
	private String userId;

	public GroupAdapter(Activity context) {
		super(context);
		// The user id is read once when the adapter is built; if the preference is missing, the
		// empty string is what later goes to initIMLogin.
		userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tribe_child, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TribeModel item = mList.get(position);
		holder.tvChildName.setText(item.getGroupName());

		// getType() must not be null here, because a switch on a null String throws
		// NullPointerException. Type "1" shows the parents label and "3" the students label. Any
		// other type leaves ivType empty.
		holder.ivType.setImageDrawable(null);
		if (isShow) {
			switch (item.getType()) {
				case "1":
					holder.ivType.setImageResource(R.drawable.group_label_parents);
					break;
				case "3":
					holder.ivType.setImageResource(R.drawable.group_label_students);
					break;
				case "2":
					break;
				case "4":
					break;
			}
		}
		Glide.with(mContext).load(item.getGroupImage()).
				centerCrop().
				diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.drawable.aliwx_tribe_head_default).crossFade()
				.into(holder.ivPhoto);

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank group id makes the tap do nothing; a non-blank id that is not a number
				// makes Long.valueOf throw NumberFormatException.
				if (!StringUtils.isBlank(item.getGroupId())) {
					long tribeId = Long.valueOf(item.getGroupId());
					if (CustomApplication.getApplication().getYWIMKit() != null) {
						//打开聊天窗口
						Intent intent = CustomApplication.getApplication().getYWIMKit()
								.getTribeChattingActivityIntent(tribeId);
						// The two flags travel with the intent so the chat screen can read them as
						// extras named enableQuit and enableEdit.
						intent.putExtra("enableQuit", item.enableQuit);
						intent.putExtra("enableEdit", item.enableEdit);
						mContext.startActivity(intent);
					} else {
						ToastUtil.showShortMessage(mContext, "模块初始化失败,请稍后重试");
						YunWangInitHelper.getInstance().initIMLogin(userId, null);
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.iv_photo) CircleImageView ivPhoto;
		@Bind(R.id.tv_childName) TextView tvChildName;
		@Bind(R.id.layout) LinearLayout layout;
		@Bind(R.id.iv_type) ImageView ivType;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
