/*
 * Binds MailTeacherInfo rows for a colleague list that works in two modes. With type 0 each row
 * shows a friend status or an add icon; any other type shows a checkbox for picking members. With
 * mark 1 the rows also carry letter headers. getView reuses row views through ViewHolder, writes
 * the item's state into them, and then attaches listeners that read the item back from the
 * checkbox tag or from mList. Each item keeps its own checked flag, which getCheckedIds joins into
 * a comma-separated id string, and clicks open AddFriendsActivity or ContactInfoActivity using one
 * Bundle shared by all rows.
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
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.utils.ListDataSave;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

public class MailColleaguesAdapter extends BaseListAdapter<MailTeacherInfo> {
	/**
	 * Created on the first click and then reused, so keys written by one click stay in the extras
	 * of later ones, for example add_type after the add icon was tapped.
	 */
	private Bundle bd;
	/**
	 * 0 selects the friend-status layout; any other value shows the checkbox instead.
	 */
	private int type = 0;
	/**
	 * 1 turns on letter headers; any other value hides them.
	 */
	private int mark = 0;
	private boolean canApplyMaster = true;
	/**
	 * Read from preferences once at construction, defaulting to empty; the item with this id gets
	 * no add icon.
	 */
	private final String userId = CustomApplication.getApplication()
			.getPreferenceConfig().getString("userid", "");
	private ListDataSave listDataSave;

	public MailColleaguesAdapter(Activity context) {
		super(context);
		listDataSave = new ListDataSave(context, "shitu");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MailTeacherInfo item = mList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mail_colleagues, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			holder.checkBox.setTag(item);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The tag is rewritten on every bind, so the checkbox listener resolves the item this
			// row now shows rather than the one it was created for.
			holder.checkBox.setTag(item);
		}
		// The letter header is shown only on the first item of its section.
		if (mark == 1) {
			// Example: with letters "A", "A", "B", position 2 gives section 66, the first index
			// whose letter starts with B is 2, so only that row shows the header B.
			int section = getNmaeForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(item.getLetter());
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(item.getUserName())) {
			holder.tvName.setText(item.getUserName());
		}
		// The listener from an earlier bind is cleared first, so setting the state here fires
		// nothing.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(item.isCheck());
		if (type == 0) {
			// equals is called on the state itself, so the state must not be null while type is 0.
			if (item.getUserState().equals("0")) {
				holder.tvState.setVisibility(View.VISIBLE);
				holder.iv_add.setVisibility(View.GONE);
				holder.tvState.setText("好友请求验证中");
			} else if (item.getUserState().equals("1")) {
				holder.tvState.setVisibility(View.VISIBLE);
				holder.iv_add.setVisibility(View.GONE);
				holder.tvState.setText("已是好友关系");
			} else {
				holder.tvState.setVisibility(View.GONE);
				// For any other state the add icon is shown, except on the signed-in user's own
				// row.
				if (userId.equals(item.id)) {
					holder.iv_add.setVisibility(View.GONE);
				} else {
					holder.iv_add.setVisibility(View.VISIBLE);
				}
			}
			// Selection is off in this mode, so the checkbox is hidden, though its checked state
			// was still restored above.
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.iv_add.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.tvState.setVisibility(View.GONE);

		}

		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						MailTeacherInfo info = (MailTeacherInfo) holder.checkBox
								.getTag();

						// Members already in the tribe cannot be selected again.
						for (int i = 0; i < TribeMembersActivity.mList.size(); i++) {
							// Names are matched as text: the member's show name, or its tribe
							// display name when that is empty. On a match the box is unchecked and
							// info's own flag is not written.
							YWTribeMember user = TribeMembersActivity.mList
									.get(i);
							String name;
							if (StringUtils.isEmpty(user.getShowName())) {
								name = user.getTribeMemberShowName(false);
							} else {
								name = user.getShowName();
							}
							if (info.getUserName().equals(name)) {
								ToastUtil.showShortMessage(mContext,
										"该成员已经是群成员");
								holder.checkBox.setChecked(false);
								return;
							}
						}

						// Only reached when no tribe member has the same name; the item keeps the
						// new state for getCheckedIds and for later binds.
						info.check(buttonView.isChecked());
					}
				});

		holder.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per bind, and every bind sets new listeners, so a recycled
				// row opens the item it now shows.
				MailTeacherInfo item = mList.get(position);
				if (bd == null) {
					bd = new Bundle();
				}
				bd.putString("type", "1");
				bd.putParcelable("item", item);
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
				if (bd == null) {
					bd = new Bundle();
				}

				// Reset before each scan. It becomes false when any saved MyGroupMember has a
				// fullName equal to this user name, and stays true when the list is empty.
				canApplyMaster = true;
				List<MyGroupMember> list = listDataSave.getDataList("MyGroupMember");
				for (MyGroupMember member : list) {
					if (member.fullName.equals(item.getUserName())) {
                        canApplyMaster = false;
                        break;
					}
				}
				// ishy carries the item's raw user state string.
				bd.putString("ishy", item.getUserState());
				bd.putString("relationId", item.id);
				bd.putString("type", "1");
				bd.putBoolean("canApplyMaster", canApplyMaster);
				bd.putParcelable("item", item);
				Intent intent = new Intent(mContext, ContactInfoActivity.class);
				intent.putExtras(bd);
				mContext.startActivity(intent);
			}
		});
		// An empty photo path sets the default avatar directly, so a recycled row never keeps an
		// earlier photo; a failed load shows the same image.
		if (!StringUtils.isEmpty(item.getPhotos())) {
			Glide.with(mContext).load(item.getPhotos())
					.centerCrop()
					.error(R.drawable.image_default_avatar)
					.crossFade()
					.into(holder.ivPhoto);
		} else {
			holder.ivPhoto.setImageResource(R.drawable.image_default_avatar);
		}
		return convertView;
	}

	/**
	 * Example: checked items with ids 7 and 9 build "7,9,", and the trailing comma is removed to
	 * give "7,9". With nothing checked the result is an empty string.
	 */
	public String getCheckedIds() {
		StringBuilder sb = new StringBuilder();
		for (MailTeacherInfo info : mList) {
			if (info.isCheck()) {
				sb.append(info.id).append(",");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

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

	/**
	 * Scans from the top and returns the first index whose upper-cased letter begins with the
	 * given character code, or -1 when none does. Every item's letter must be non-empty.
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
	 * Returns the first character of the item's letter as its int code, for example 66 for "B",
	 * and that code is used as the section key.
	 */
	public int getNmaeForPosition(int position) {
		return mList.get(position).getLetter().charAt(0);
	}

	public int getType() {
		return type;
	}

	/**
	 * Only read in getView, so rows already on screen change on the next redraw.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
