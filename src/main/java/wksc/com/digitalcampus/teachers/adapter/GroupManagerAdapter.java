/*
 * Drives a RecyclerView of MyGroup rows held in a list shared with the caller. onBindViewHolder
 * resets the confirm button, hides or disables the delete icon according to opType and the group
 * id, and wires the row, delete, edit and confirm clicks. The row tap and a second tap on the
 * delete icon both call hideTvDelete, which fades the button out and hides it when the animation
 * ends. delete and rename send Retrofit calls. On success they change the list or the group's
 * name, refresh the rows and set needUpdate for the caller to read.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.MailFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

/**
 * Manages groups. Each row has a delete icon that toggles a confirm button, and the button deletes
 * the group on the server; its edit icon renames the group.
 */
public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.GroupHolder> {


	/**
	 * The constructor replaces this list with the caller's own list, so a removal in delete also
	 * changes the caller's list.
	 */
	private List<MyGroup> mList = new ArrayList<>();
	private String[] colors;
	/**
	 * opType 1 or 2 hides the delete icon on every bind; other values leave the icon as the holder
	 * last had it.
	 */
	private int opType = 0;
	private Context mContext;

	public GroupManagerAdapter(Context context, List<MyGroup> list) {
		mList = list;
		mContext = context;
	}

	/**
	 * 是否需要刷新列表
	 */
	public boolean needUpdate = false;

	@Override public GroupHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent
				.getContext()).inflate(R.layout.item_group_manager,
				parent, false);
		return new GroupHolder(view);
	}

	@Override public void onBindViewHolder(
			final GroupHolder holder, final int position) {
		// Clearing the animation and hiding the button reset a recycled holder, so a confirm
		// button opened on another group does not appear on this row.
		holder.tvDelete.clearAnimation();
		holder.tvDelete.setVisibility(View.GONE);
		if (opType == 1 || opType == 2) {
			holder.ivDelete.setVisibility(View.GONE);
		}
		// The group id must be non-null, or equals throws. The group whose id matches
		// MailFragment.shituGroupId gets a disabled delete icon, and the confirm handler refuses
		// it as well.
		if (mList.get(position).id.equals(MailFragment.shituGroupId)) {
			holder.ivDelete.setEnabled(false);
		} else {
			holder.ivDelete.setEnabled(true);
		}
		holder.text.setText(mList.get(position).groupName);

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown is true only while the button and its parents are visible, so a row tap
				// closes an open confirm button and otherwise does nothing.
				if (holder.tvDelete.isShown()) {
					hideTvDelete(holder.tvDelete);
				}
			}
		});
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.tvDelete.isShown()) {
					hideTvDelete(holder.tvDelete);
				} else {
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.expand_anim);
					holder.tvDelete.startAnimation(animation);
					holder.tvDelete.setVisibility(View.VISIBLE);
				}
			}
		});
		// The edit icon asks for a new name and renames the group on the server.
		holder.ivEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText editText = new EditText(mContext);
				editText.setText(mList.get(position).groupName);
				new AlertDialog.Builder(mContext).setTitle("修改分组名称").setView(editText)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// position is the index captured at bind time. The trimmed text is
								// sent, and the local name changes only after the server answers.
								rename(mList.get(position), editText.getText().toString().trim());
							}
						}).show();
			}
		});
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mList.get(position).list != null && mList.get(position).list.size() > 0) {// 若该分组下面有人员不能直接删除
					ToastUtil.showShortMessage(mContext, "该分组有成员不能直接删除");
				} else {
					holder.tvDelete.setVisibility(View.GONE);// 隐藏删除按钮
					holder.ivDelete.setVisibility(View.VISIBLE);// 显示右边删除按钮
					// By this point the confirm button is already hidden and the delete icon
					// shown, even when one of the two checks below refuses the deletion.
					if (mList.get(position).id.equals(MailFragment.shituGroupId)) {
						ToastUtil.showShortMessage(mContext, "不能删除师徒分组");
					}else if(mList.get(position).groupName.equals("我的好友")){
						ToastUtil.showShortMessage(mContext, "不能删除默认分组");
					}else{
						delete(mList.get(position).id, position);
					}
				}
			}
		});
	}

	/**
	 * The listener is attached right after startAnimation. The view becomes GONE only in
	 * onAnimationEnd, so the button stays visible while it fades out.
	 */
	private void hideTvDelete(final TextView tvDelete) {
		//隐藏删除按钮
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.hide_anim);
		tvDelete.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvDelete.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override public int getItemCount() {
		// A null list counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	/**
	 * position is the index captured when the row was bound. On success that index is removed and
	 * notifyDataSetChanged redraws the rows, so each listener is bound again with its new
	 * position.
	 */
	private void delete(String id, final int position) {
		Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).delete(id);
		call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
			@Override public void onSuccess(Response<BaseModel> response) {
				// Only a non-null response changes the list; onField is empty, so on failure the
				// list and needUpdate stay as they were.
				if (response != null) {
					mList.remove(position);
					notifyDataSetChanged();
					needUpdate = true;
				}
			}

			@Override public void onField() {
			}
		});
	}


	/**
	 * On success, shows the new name and sets needUpdate, as delete does.
	 */
	private void rename(final MyGroup group, final String name) {
		// The user id is read from preferences on each rename, giving the empty string if it was
		// never stored.
		String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
		Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).renameGroup(userId, group.id, name);
		call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
			@Override public void onSuccess(Response<BaseModel> response) {
				if (response != null) {
					// group is the same object held in the list, so setting its name and notifying
					// shows the new text in its row.
					group.groupName = name;
					notifyDataSetChanged();
					needUpdate = true;
				}
			}

			@Override public void onField() {
			}
		});
	}


	/**
	 * Holds the five views of one row, filled by ButterKnife.bind from the inflated item view.
	 */
	class GroupHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.iv_delete) ImageView ivDelete;
		@Bind(R.id.tv_delete) Button tvDelete;
		@Bind(R.id.iv_edit) ImageView ivEdit;
		@Bind(R.id.text) TextView text;
		@Bind(R.id.layout_content) RelativeLayout layout;

		public GroupHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
