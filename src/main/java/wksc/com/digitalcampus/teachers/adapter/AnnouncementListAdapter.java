/*
 * Fills the rows of a system message list shown in a RecyclerView with a footer, and wires each
 * row's taps. For each row, binding reads the SystemMsgItem at that position, sets swipe and
 * checkbox state from the edit flag, formats the creation time, and shows unread, star and receipt
 * marks. Star and unstar taps go through doStar to the server, and the row is rebound on success.
 * Delete taps go to the owning fragment's doDelete. Content and checkbox taps go to the
 * OnItemClickListener. setEdit rebinds all rows so that a mode change shows at once.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.DateUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.AnnouncementRFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class AnnouncementListAdapter extends FooterAdapter<SystemMsgItem>{

	/**
	 * Owning fragment, which handles delete taps.
	 */
	private AnnouncementRFragment fragment;
	
	/**
	 * Context used for strings, drawables and the star request.
	 */
	private Context mContext;
	private boolean isEdit = false;
	private boolean isAllCheck = false;

	public int readPos = -1;
	private OnItemClickListener mListener;

	/**
	 * Reads the context from the fragment at construction, so the fragment must already be
	 * attached; Fragment.getContext returns null otherwise.
	 */
	public AnnouncementListAdapter(AnnouncementRFragment context) {
		super(context.getContext());
		this.mContext = context.getContext();
		this.fragment = context;
	}

	/**
	 * Returns true, which turns on the footer that the FooterAdapter base handles.
	 */
	@Override
	public boolean useFooter() {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false gives the row the parent's layout
		// params and leaves attaching to RecyclerView.
		View view = inflater.inflate(R.layout.item_announcement_list, parent, false);
		return new SystemMsgNewHolder(view);
	}

	/**
	 * notifyDataSetChanged rebinds every visible row, so swipe and checkbox visibility follow the
	 * new mode immediately.
	 */
	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag; nothing is rebound.
	 */
	public void setAllCheck(boolean allCheck) {
		this.isAllCheck = allCheck;
	}

	/**
	 * Every content row uses view type 0, so one holder class serves all rows.
	 */
	@Override
	public int getContentItemType(int position) {
		return 0;
	}

	/**
	 * Casts itemView to SwipeMenuLayout, so the row layout's root must be one. Swipe is disabled
	 * in edit mode and enabled otherwise, and it is set on every bind because holders are reused
	 * across rows.
	 */
	@Override
	public void onBindContentItemView(final RecyclerView.ViewHolder holder, final int position) {
		// 编辑模式下禁止侧滑
		if (isEdit) {
			((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
		} else {
			((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
		}

		// The click handlers below capture this item and this position.
		final SystemMsgItem item = mList.get(position);

		// Resets the checkbox to the unchecked image in both modes, then shows it only in edit
		// mode.
		if(isEdit){
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_choice_normal);
			((SystemMsgNewHolder)holder).cbSelect.setVisibility(View.VISIBLE);
		}else{
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_choice_normal);
			((SystemMsgNewHolder)holder).cbSelect.setVisibility(View.GONE);
		}

		// The checked image appears only when the item is checked and edit mode is on, so outside
		// edit mode an item shows as unchecked while its isCheck stays as it was.
		if(item.isCheck && isEdit){
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_checked);
		}else{
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_choice_normal);
		}

		// createTime is read by Date as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in
		// the device's default time zone. DateUtil.getTimestampString then turns that string into
		// the displayed text.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(item.createTime);
		String time=formatter.format(date);
		((SystemMsgNewHolder)holder).time.setText(DateUtil.getTimestampString(time));
		((SystemMsgNewHolder)holder).title.setText(item.messageBody.getSubject());
		((SystemMsgNewHolder)holder).from.setText(mContext.getString(R.string.system_msg_from, item.creator));

		// Unread rows get the unread mark and a dark title. Read rows get a lighter title; their
		// mark shows the small star when starred and is otherwise INVISIBLE, so it still keeps its
		// space.
		if(!item.readit){
			((SystemMsgNewHolder)holder).ivMark.setImageResource(R.drawable.ic_unread);
			((SystemMsgNewHolder)holder).ivMark.setVisibility(View.VISIBLE);
			((SystemMsgNewHolder)holder).title.setTextColor(Color.parseColor("#333333"));
		}else{
			((SystemMsgNewHolder)holder).title.setTextColor(Color.parseColor("#999999"));
			if(item.starFlag){
				((SystemMsgNewHolder)holder).ivMark.setImageResource(R.drawable.ic_star_small);
				((SystemMsgNewHolder)holder).ivMark.setVisibility(View.VISIBLE);
			}else{
				((SystemMsgNewHolder)holder).ivMark.setVisibility(View.INVISIBLE);
			}
		}

		// This step also overwrites the mark image for starred unread rows, so a starred item
		// always shows the star in place of the unread image. Exactly one action is visible:
		// unStar for starred items, star otherwise.
		if(item.starFlag){
			((SystemMsgNewHolder)holder).ivMark.setImageResource(R.drawable.ic_star_small);
			((SystemMsgNewHolder)holder).unStar.setVisibility(View.VISIBLE);
			((SystemMsgNewHolder)holder).star.setVisibility(View.GONE);
		}else{
			((SystemMsgNewHolder)holder).unStar.setVisibility(View.GONE);
			((SystemMsgNewHolder)holder).star.setVisibility(View.VISIBLE);
		}

		((SystemMsgNewHolder)holder).content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls mListener with no null check, so setOnItemClickListener must run before
				// any row is tapped.
				mListener.OnItemClick(v, position);
			}
		});

		((SystemMsgNewHolder)holder).star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starring sends mark 1 through doStar.
				doStar(position, true);
			}
		});

		((SystemMsgNewHolder)holder).unStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unstarring sends mark 0.
				doStar(position, false);
			}
		});

		((SystemMsgNewHolder)holder).delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is left to the fragment, which gets true and the bound position.
				fragment.doDelete(true, position);
			}
		});

		// Items that need a receipt show one label and the receipt status view; all other items
		// show another label and hide the status view.
		if(item.receipt){
			((SystemMsgNewHolder)holder).receipt.setText("需要回执");
			((SystemMsgNewHolder)holder).receipted.setVisibility(View.VISIBLE);
		}else{
			((SystemMsgNewHolder)holder).receipt.setText("只读");
			((SystemMsgNewHolder)holder).receipted.setVisibility(View.GONE);
		}

		// The status text is set in both cases, even when the view is hidden.
		if(item.receipted){
			((SystemMsgNewHolder)holder).receipted.setText("已回执");
		}else{
			((SystemMsgNewHolder)holder).receipted.setText("未回执");
		}

		((SystemMsgNewHolder)holder).cbSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Decides the current state by comparing the shown drawable's constant state with
				// that of ic_checked, not by reading item.isCheck. It then flips the image and
				// reports the new state through chooseItem. The adapter never writes isCheck
				// itself.
				if(((SystemMsgNewHolder)holder).cbSelect.getDrawable().getCurrent().getConstantState().equals(mContext.getResources().getDrawable(R.drawable.ic_checked).getConstantState())) {
					((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_choice_normal);
					mListener.chooseItem(view, position, false);
				}else {
					((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_checked);
					mListener.chooseItem(view, position, true);
				}
			}
		});
	}

	/**
	 * Sends a star (mark 1) or unstar (mark 0) request for the item at position, with the user id
	 * from preferences or "" when none is stored. The item is captured when the request is sent.
	 * Only success updates its starFlag and rebinds its row if it is still in the list; failure
	 * changes nothing.
	 */
	private void doStar(final int position, final boolean isCollect) {
		int mark = 0;
		if(isCollect){
			mark = 1;
		}else {
			mark = 0;
		}
		String userid = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
		final SystemMsgItem starItem = mList.get(position);
		// The request carries the user id, the mark and the captured item's id.
		final Call<BaseModel> markMsgCall = RetrofitClient.getTempInterFace(mContext).starMsg(userid, mark, starItem.id);
		markMsgCall.enqueue(new ResponseCallBack<BaseModel>(markMsgCall, mContext, true, "正在提交数据...") {
			@Override
			public void onSuccess(Response<BaseModel> response) {
				// The flag is set on the captured object even when that object has left the list.
				starItem.starFlag = isCollect;
				// The row is found again instead of using position, because the list may have
				// shifted since the tap. For example, if the item was at 3 when the request was
				// sent and one row above it was removed, indexOf returns 2 and row 2 is refreshed.
				int currentPos = mList.indexOf(starItem);
				if(currentPos >= 0){
					notifyItemChanged(currentPos);
				}
			}

			@Override
			public void onField() {

			}
		});
	}

	/**
	 * OnItemClick receives content taps; chooseItem receives checkbox toggles along with the new
	 * checked state.
	 */
	public interface OnItemClickListener{
		void OnItemClick(View view, int position);
		void chooseItem(View view, int position, boolean check);
	}

	/**
	 * Only one listener is kept, and a later call replaces it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Holds the row's views, which ButterKnife injects through the generated ViewBinder during
	 * construction.
	 */
	static class SystemMsgNewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.content)
		View content;
		@Bind(R.id.cb_select)
		ImageView cbSelect;
		@Bind(R.id.iv_mark)
		ImageView ivMark;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.from)
		TextView from;
		@Bind(R.id.star)
		View star;
		@Bind(R.id.unStar)
		View unStar;
		@Bind(R.id.delete)
		View delete;
		@Bind(R.id.receipt)
		TextView receipt;
		@Bind(R.id.receipted)
		TextView receipted;

		public SystemMsgNewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
