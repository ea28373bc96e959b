/*
 * Fills the rows of a system message list in a RecyclerView with a footer. Each row shows the
 * time, subject, sender, unread and star marks, and a receipt status view. Binding reads the
 * SystemMsgItem at the position, and the edit flag controls swipe and checkbox visibility. Star
 * and unstar taps go through doStar to the server, with a row refresh on success. Delete goes to
 * the fragment's doDelete, content taps go to the OnItemClickListener, and the receipt status view
 * opens ReceiptActivity for the item's id. setEdit rebinds every row.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import wksc.com.digitalcampus.teachers.activity.ReceiptActivity;
import wksc.com.digitalcampus.teachers.fragment.AnnouncementSFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class AnnouncementListSAdapter extends FooterAdapter<SystemMsgItem>{

	/**
	 * Fragment that receives delete taps.
	 */
	private AnnouncementSFragment fragment;
	
	/**
	 * Context for resources, the star request and starting ReceiptActivity.
	 */
	private Context mContext;
	private boolean isEdit = false;
	private boolean isAllCheck = false;

	public int readPos = -1;
	private OnItemClickListener mListener;

	/**
	 * Requires an attached fragment, since getContext is read once here.
	 */
	public AnnouncementListSAdapter(AnnouncementSFragment context) {
		super(context.getContext());
		this.mContext = context.getContext();
		this.fragment = context;
	}

	/**
	 * True enables the footer handled by the FooterAdapter base.
	 */
	@Override
	public boolean useFooter() {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_announcement_list, parent, false);
		return new SystemMsgNewHolder(view);
	}

	/**
	 * notifyDataSetChanged rebinds visible rows so that swipe and checkbox visibility follow the
	 * mode.
	 */
	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}

	public void setAllCheck(boolean allCheck) {
		this.isAllCheck = allCheck;
	}

	/**
	 * All content rows share view type 0 and one holder class.
	 */
	@Override
	public int getContentItemType(int position) {
		return 0;
	}

	/**
	 * The row root is cast to SwipeMenuLayout, and swipe is reset on each bind because holders are
	 * reused: it is disabled while editing and enabled otherwise.
	 */
	@Override
	public void onBindContentItemView(final RecyclerView.ViewHolder holder, final int position) {
		// 编辑模式下禁止侧滑
		if (isEdit) {
			((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(false);
		} else {
			((SwipeMenuLayout) holder.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
		}

		// Click handlers below capture this item and this position.
		final SystemMsgItem item = mList.get(position);

		if(isEdit){
			((SystemMsgNewHolder)holder).cbSelect.setVisibility(View.VISIBLE);
		}else{
			((SystemMsgNewHolder)holder).cbSelect.setVisibility(View.GONE);
		}

		// The image follows item.isCheck in both modes, choosing between checked and uncheck;
		// outside edit mode the checkbox is hidden anyway. No tap handler is set on it here.
		if(item.isCheck){
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_checked);
		}else{
			((SystemMsgNewHolder)holder).cbSelect.setImageResource(R.drawable.ic_uncheck);
		}

		// Date reads createTime as epoch milliseconds, formats it in the default time zone, and
		// passes it to DateUtil for display.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(item.createTime);
		String time=formatter.format(date);
		((SystemMsgNewHolder)holder).time.setText(DateUtil.getTimestampString(time));
		((SystemMsgNewHolder)holder).title.setText(item.messageBody.getSubject());
		((SystemMsgNewHolder)holder).from.setText(mContext.getString(R.string.system_msg_from, item.creator));

		// Unread rows get the unread mark and a dark title. Read rows get a lighter title, and
		// their mark shows the star only when starred; otherwise it stays INVISIBLE but keeps its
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

		// A starred unread row has its unread image replaced by the star here. Only one of unStar
		// and star is visible.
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
				// mListener is called without a null check, so a listener must be set before rows
				// are tapped.
				mListener.OnItemClick(v, position);
			}
		});

		((SystemMsgNewHolder)holder).star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends mark 1.
				doStar(position, true);
			}
		});

		((SystemMsgNewHolder)holder).unStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends mark 0.
				doStar(position, false);
			}
		});

		((SystemMsgNewHolder)holder).delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.doDelete(true, position);
			}
		});

		// Receipt-required items get one label and a visible status view; other items get another
		// label and a hidden one.
		if(item.receipt){
			((SystemMsgNewHolder)holder).receipt.setText("需要回执");
			((SystemMsgNewHolder)holder).receipted.setVisibility(View.VISIBLE);
		}else{
			((SystemMsgNewHolder)holder).receipt.setText("只读");
			((SystemMsgNewHolder)holder).receipted.setVisibility(View.GONE);
		}

		((SystemMsgNewHolder)holder).receipted.setText("查看回执");

		Drawable nav2_up = mContext.getResources().getDrawable(R.drawable.ic_receipt);

		// setCompoundDrawables draws with the drawable's existing bounds, so without this call the
		// icon would have empty bounds and not show.
		nav2_up.setBounds(0, 0, nav2_up.getMinimumWidth(), nav2_up.getMinimumHeight());

		((SystemMsgNewHolder)holder).receipted.setCompoundDrawables(nav2_up, null, null, null);

		((SystemMsgNewHolder)holder).receipted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the item captured at bind time, under the extra key msgId.
				Intent receiptIntent = new Intent(mContext, ReceiptActivity.class);
				receiptIntent.putExtra("msgId", item.id);
				mContext.startActivity(receiptIntent);
			}
		});
	}

	/**
	 * Sends star (mark 1) or unstar (mark 0) for the item at position, using the stored user id or
	 * "". The item is captured when the request is sent. Only success updates its starFlag and
	 * rebinds its row if it is still in the list.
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
		final Call<BaseModel> markMsgCall = RetrofitClient.getTempInterFace(mContext).starMsg(userid, mark, starItem.id);
		markMsgCall.enqueue(new ResponseCallBack<BaseModel>(markMsgCall, mContext, true, "正在提交数据...") {
			@Override
			public void onSuccess(Response<BaseModel> response) {
				starItem.starFlag = isCollect;
				// indexOf finds the item's current row, which may differ from position if the list
				// changed during the request.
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
	 * Only content taps are reported, since this adapter sets no checkbox handler.
	 */
	public interface OnItemClickListener{
		void OnItemClick(View view, int position);
	}

	/**
	 * Keeps a single listener, and a later call replaces it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Row views injected by ButterKnife.bind in the constructor.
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
