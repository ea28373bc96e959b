/*
 * Shows a paged list of lecture activities for the activity id passed in the "actionId" extra, and
 * opens a different screen for a tapped item depending on its organization type. onCreate binds
 * the views, then initView sets up the RecyclerView and requests the first page, and initListener
 * wires pull-to-refresh and scroll-to-end loading. Each request sends startPage and length through
 * setParam. A successful response appends to filterList, which the adapter shows, and to list,
 * which decides whether the empty view is shown. startPage and the adapter's load-more flag are
 * the paging state shared by getList, doRefush and onRefresh, and a refresh resets both before
 * fetching.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.NetActionAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.modul.NetActionGradeKey;
import wksc.com.digitalcampus.teachers.modul.NetActionItemInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionKey;
import wksc.com.digitalcampus.teachers.modul.NetActionListInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionTermInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ListUtils;
import wksc.com.digitalcampus.teachers.widget.ImgTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.widget.recycleview.RecyclerOnScrollListener;

public class NetActionLectureActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, TagFlowLayout.OnTagClickListener {

	@Bind(R.id.headerTitle)
	TitleHeaderBar headerTitle;
	@Bind(R.id.search)
	RelativeLayout search;
	@Bind(R.id.rlv_action)
	RecyclerView rlvAction;
	@Bind(R.id.srl_action)
	SwipeRefreshLayout swipeContainer;
	@Bind(R.id.ll_fliter)
	LinearLayout llFilter;
	@Bind(R.id.empty)
	View empty;
	@Bind(R.id.itv_allAction)
	ImgTextView itvAllAction;
	@Bind(R.id.itv_organizational)
	ImgTextView itvOrganizational;
	@Bind(R.id.itv_filter)
	ImgTextView itvFilter;
	@Bind(R.id.view_divider)
	View viewDivider;
	/**
	 * The list the adapter renders. It is handed to the adapter by reference, so appending to it
	 * and then calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<NetActionItemInfo> filterList = new ArrayList<>();
	/**
	 * Holds the same items as filterList, and only its size is checked by showNoData to choose
	 * between the empty view and the list.
	 */
	ArrayList<NetActionItemInfo> list = new ArrayList<>();

	private ArrayList<NetActionKey> actionTypeList = new ArrayList<>();
	private ArrayList<NetActionKey> organlizationList = new ArrayList<>();
	private ArrayList<NetActionGradeKey> gradleList = new ArrayList<>();
	private ArrayList<NetActionGradeKey> subjectList = new ArrayList<>();
	private ArrayList<NetActionKey> actionStatusList = new ArrayList<>();
	private ArrayList<NetActionTermInfo> termList = new ArrayList<>();
	/**
	 * Filter selections written by onTagClick, all starting as empty strings.
	 */
	private String semester = "";
	private String organisation = "";
	private String activityType = "";
	private String activityState = "";
	private String grade = "";
	private String subject = "";
	private String title = "";

	NetActionAdapter adapter;
	/**
	 * Created on the first tap and reused after that, so keys put for one tap stay in the bundle
	 * for later taps.
	 */
	private Bundle bd;
	private DisplayMetrics dm;
	private LayoutInflater inflater;

	private String userId;

	private String activityId;

	/**
	 * One-based page number sent as "start". It is incremented after each successful page and
	 * reset to 1 on refresh.
	 */
	int startPage = 1;
	/* 每页数量 */
	private int length = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_action);
		// Views must be bound before initView runs, because initView uses the bound fields
		// straight away.
		ButterKnife.bind(this);
		initView();
		initListener();
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		search.setVisibility(View.GONE);
		llFilter.setVisibility(View.GONE);
		headerTitle.setTitle("专题活动");
		userId = CustomApplication.getApplication().getPreferenceConfig()
				.getString("userid", "");
		// Requires the launching intent to carry extras with "actionId". The value is the parent
		// id sent on every list request.
		activityId = getIntent().getExtras().getString("actionId");
		// 实例化
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取Layout实例
		inflater = LayoutInflater.from(this);
		// 返回按钮
		headerTitle.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlvAction.setHasFixedSize(true);
		LinearLayoutManager rvManager = new LinearLayoutManager(me);
		rvManager.setOrientation(LinearLayoutManager.VERTICAL);
		rlvAction.setLayoutManager(rvManager);
		rlvAction.addItemDecoration(new DividerItemDecoration(me,
				LinearLayoutManager.VERTICAL));
		adapter = new NetActionAdapter(this);
		// The adapter keeps this list, so later additions to filterList appear once the adapter is
		// notified.
		adapter.setList(filterList);
		rlvAction.setAdapter(adapter);
		adapter.setShowNotify(false);
		adapter.setCanLoadMore(true);
		// Requests page 1 as soon as the adapter is attached.
		getList();
		// 获取item点击事件
		rlvAction.addOnItemTouchListener(new OnRecyclerItemClickListener(
				rlvAction) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				// The adapter position indexes filterList directly, because filterList is the list
				// the adapter shows.
				int position = vh.getAdapterPosition();
				String organization = filterList.get(position).organizationType;
				// Items with an empty organizationType do nothing when tapped. Types that match
				// none of the branches below are also ignored.
				if (!StringUtils.isEmpty(organization)) {
					if (organization.equals("4")) {
						if (bd == null) {
							bd = new Bundle();
						}
						bd.putString("actionId",
								filterList.get(position).id);
						startActivity(MyCourseActivity.class, bd);
					} else if (organization.equals("0")) {
						if (bd == null) {
							bd = new Bundle();
						}
						bd.putString("actionId",
								filterList.get(position).id);
						// Type "0" reopens this same screen, using the tapped item's id as the new
						// parent id.
						startActivity(NetActionLectureActivity.class, bd);
					} else if (organization.equals("1")) { // 跳转协同备课
						if (bd == null) {
							bd = new Bundle();
						}
						// Type "1" passes a parcelable model built from the item's strStatus,
						// activityName and businessId, rather than its id.
						NetActionItemInfo info = filterList.get(position);
						CooperatevieModel model = new CooperatevieModel();
						model.setStatus(info.strStatus);
						model.setTitle(info.activityName);
						model.setId(info.businessId);
						bd.putParcelable("researchItem", model);
						startActivity(CooperativeLessonActivity.class, bd);
					} else if (organization.equals("2")
							|| organization.equals("3")) { // 跳转评课议课
						if (bd == null) {
							bd = new Bundle();
						}
						bd.putString("actionId",
								filterList.get(position).id);
						bd.putString("actionName",
								filterList.get(position).activityName);
						startActivity(ClassEvaluationActivity.class, bd);
					}
				}
			};

			@Override
			public void onItemLongClick(RecyclerView.ViewHolder vh) {
			}
		});

		// 刷新事件
		swipeContainer.setOnRefreshListener(this);
	}

	/**
	 * Runs after initView. The listener it installs empties both lists and refreshes the adapter
	 * before doRefush starts again from page 1.
	 */
	private void initListener() {

		swipeContainer
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						filterList.clear();
						list.clear();
						adapter.notifyDataSetChanged();
						doRefush();
					}
				});

		// 加载事件
		rlvAction.addOnScrollListener(new RecyclerOnScrollListener() {
			@Override
			public void onLoadMore() {
				// The load-more flag is turned off once a page comes back shorter than length, so
				// scrolling to the end stops sending requests after the last page.
				if (adapter.isCanLoadMore()) {
					getList();
				}
			}
		});
	}

	/**
	 * 获取专题活动列表
	 */
	private void getList() {
		Log.i("", list.size() + "");
		Call<BaseListDataModel<NetActionItemInfo>> actionList = RetrofitClient
				.getApiInterface(this).getNetActionLectureList(activityId,
						userId, setParam());
		// The callback runs on success and on completion. onComplete stops the refresh indicator
		// whatever the outcome, and the failure hook does nothing.
		actionList
				.enqueue(new ResponseCallBack<BaseListDataModel<NetActionItemInfo>>(
						actionList, this, true, "") {

					@Override
					public void onSuccess(
							Response<BaseListDataModel<NetActionItemInfo>> response) {
						if (response != null && response.body() != null) {
							// 增加
							ArrayList<NetActionItemInfo> dataList = response
									.body().data;
							// New items are appended, never replaced, so pages build up until a
							// refresh clears the lists.
							for (NetActionItemInfo info : dataList) {
								filterList.add(info);
							}
							ListUtils.addAllIfNotNull(list, dataList);
							adapter.notifyDataSetChanged();
							// startPage only moves forward after a successful body, so a failed
							// request is retried with the same page on the next load.
							startPage++;
							// For example, with length 10 a page of 7 items is the last one, so
							// load-more is disabled. A full page of 10 leaves it enabled.
							if (length > response.body().data.size()) {
								adapter.setCanLoadMore(false);
							}
						}
						showNoData();
					}

					@Override
					public void onComplete() {
						super.onComplete();
						stopRefresh();
					}

					@Override
					public void onField() {

					}
				});
	}

	/**
	 * Builds a new map on each call from the current activityId, startPage and length. On the
	 * first load this gives start "1" and length "10".
	 */
	private HashMap<String, String> setParam() {
		HashMap<String, String> param = new HashMap<>();
		param.put("id", activityId);
		param.put("start", String.valueOf(startPage));
		param.put("length", String.valueOf(length));
		return param;
	}

	/**
	 * 更新数据
	 */
	private void doRefush() {
		startRefresh();
		// The page and the load-more flag are reset before getList, so that the request asks for
		// page 1.
		startPage = 1;
		adapter.setCanLoadMore(true);
		getList();
	}

	// 显示刷新进度条
	private void startRefresh() {
		if (swipeContainer != null) {
			// Setting the spinner is posted to the view's queue, so it runs on the UI thread even
			// before layout. Turning pull-down off stops a second refresh while one is loading.
			swipeContainer.post(new Runnable() {
				@Override
				public void run() {
					// 设置刷新进度条显示
					swipeContainer.setRefreshing(true);
					// 刷新时关闭下拉刷新
					swipeContainer.setEnabled(false);
				}
			});
		}
	}

	// 停止刷新
	final void stopRefresh() {
		// Undoes startRefresh. It is called from onComplete, so the gesture is turned back on
		// after each request ends.
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
			swipeContainer.setEnabled(true);
		}
	}

	@Override
	public void onRefresh() {
		startRefresh();
		adapter.setCanLoadMore(true);
		startPage = 1;
		// Only list is cleared here. filterList still holds its old items, and the new page is
		// appended to them.
		list.clear();
		adapter.notifyDataSetChanged();
		Call<BaseModel<NetActionListInfo>> actionList = RetrofitClient
				.getApiInterface(this).getNetActionList(userId, setParam());
		actionList
				.enqueue(new ResponseCallBack<BaseModel<NetActionListInfo>>(
						actionList, this, true, "") {

					@Override
					public void onSuccess(
							Response<BaseModel<NetActionListInfo>> response) {
						if (response != null && response.body() != null) {
							// 增加
							ArrayList<NetActionItemInfo> dataList = response
									.body().data.aaData;
							for (NetActionItemInfo info : dataList) {
								filterList.add(info);
							}
							ListUtils.addAllIfNotNull(list, dataList);
							adapter.notifyDataSetChanged();
							stopRefresh();
							startPage++;
							// The same last-page check as in getList, applied to the aaData size.
							if (length > response.body().data.aaData.size()) {
								adapter.setCanLoadMore(false);
							}
						}
						showNoData();
					}

					@Override
					public void onComplete() {
						super.onComplete();
						stopRefresh();
					}

					@Override
					public void onField() {

					}
				});
	}

	/**
	 * 显示无数据
	 */
	final void showNoData() {
		// Uses list rather than filterList. With no items, the list area is hidden and the empty
		// view is shown in its place.
		if (list.size() == 0) {
			empty.setVisibility(View.VISIBLE);
			swipeContainer.setVisibility(View.GONE);
		} else {
			empty.setVisibility(View.GONE);
			swipeContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		switch (parent.getId()) {
		case R.id.tagFlow_term:
			semester = termList.get(position).id;
			break;
		case R.id.tagFlow_gradle:
			grade = gradleList.get(position).id;
			break;
		case R.id.tagFlow_subject:
			subject = subjectList.get(position).id;
			break;
		case R.id.tagFlow_status:
			activityState = actionStatusList.get(position).name;
			break;
		}

		// Always returns true, whichever layout was tapped.
		return true;
	}
}
