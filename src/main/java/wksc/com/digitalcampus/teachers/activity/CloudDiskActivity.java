/*
 * Shows a cloud-disk folder as an expandable list. The user can open subfolders, download files,
 * upload images, a video or a chosen file, and share a resource into the folder on screen.
 * Navigation state lives in two parallel stacks: dataStack holds one map per opened level, with
 * the folder id under "docId" and its child list under "obj", and titleStack holds the matching
 * titles. pointer indexes the level on screen. getList fetches a folder and either pushes a new
 * level or replaces the current one, depending on isClick; the back paths pop both stacks.
 * Uploads, shares and refreshes call getList again on the current docId.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CloudDiskAdapter;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.Att;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CloudItem;
import wksc.com.digitalcampus.teachers.modul.DiskFile;
import wksc.com.digitalcampus.teachers.modul.DiskFileData;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.modul.FileAuth;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.LocalVideo;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.retrofit.UIProgressListener;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.CloudDiskPopupWindow;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	TitleHeaderBar titleHeaderBar;
	@Bind(R.id.expandable)
	ExpandableListView expandableListView;
	@Bind(R.id.batch)
	LinearLayout batch;
	@Bind(R.id.search)
	View search;
	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.refresh)
	SwipeRefreshLayout refreshLayout;
	@Bind(R.id.btn_share)
	Button share;
	@Bind(R.id.downloadProgeress)
	ProgressBar downloadProgeress;

	/**
	 * Created in initView; it always displays the "obj" list of dataStack at pointer.
	 */
	CloudDiskAdapter cloudDiskAdapter;
	/**
	 * The top entry is the title shown. A folder click pushes a title before its list arrives, and
	 * a failed load pops it again.
	 */
	private Stack<String> titleStack;
	/**
	 * Entries are keyed "docId" (String) and "obj" (the child list). Index 0 is the root folder
	 * from the intent.
	 */
	Stack<HashMap<String, Object>> dataStack;
	private String userName;
	private String userId;
	private Boolean isBatch = false;// 是否处在批量按钮状态下
	private CloudDiskPopupWindow popWindow;
	/**
	 * Requests with this code come back with result code 3 or 5 and carry picked images to upload.
	 */
	private final static int GROUPFILE_REQUESTCODE = 1;
	// 页面类型，非0时下载前先查询权限
	private int pageType;
	/**
	 * Root folder from the launching intent extra "item". Its docid is the first level loaded, and
	 * its docname is the first title.
	 */
	Document document;
	/**
	 * Index of the level on screen, in both dataStack and titleStack; 0 means the root, where back
	 * closes the activity.
	 */
	int pointer = 0;
	/**
	 * Set on a folder click so the next successful getList pushes a new level instead of replacing
	 * the current one. It is cleared on both success and failure.
	 */
	Boolean isClick = false;
	/**
	 * Folder clicks set this to 2. Any other value, delivered by an event, makes getList replace
	 * the level's list with a copy from which a DiskFile whose docid and docname are "0" is
	 * removed. What matches depends on DiskFile's equality.
	 */
	int type = 2;

	/**
	 * When the intent supplies a non-empty value, the share button appears and shares this
	 * resource into the current folder.
	 */
	private String resId;

	// 下载进度
	final UIProgressListener uiProgressResponseListener = new UIProgressListener() {
		@Override
		public void onUIProgress(long bytesRead, long contentLength, boolean done) {
			if (contentLength != -1) {
				Log.e("TAG", (100 * bytesRead) / contentLength + "% done");
			}
			// The progress is a whole percentage computed in long arithmetic: 512 of 2048 bytes
			// gives 100 * 512 / 2048 = 25.
			downloadProgeress.setProgress((int) ((100 * bytesRead) / contentLength));
		}

		@Override
		public void onUIStart(long bytesRead, long contentLength, boolean done) {
			super.onUIStart(bytesRead, contentLength, done);
			// The bar is shown only while a transfer runs. Using INVISIBLE at the finish keeps its
			// layout space, so the list does not shift.
			downloadProgeress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onUIFinish(long bytesRead, long contentLength, boolean done) {
			super.onUIFinish(bytesRead, contentLength, done);
			downloadProgeress.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so OnEvent receives posted BaseEvents
		// only while the activity exists.
		EventBus.getDefault().register(this);
		setContentView(R.layout.layout_cloud_dist);
		ButterKnife.bind(this);
		// Both stacks must exist before initView, which pushes the root title and starts the first
		// getList.
		dataStack = new Stack<HashMap<String, Object>>();
		titleStack = new Stack<String>();
		document = getIntent().getParcelableExtra("item");
		pageType = getIntent().getIntExtra("type", 0);
		resId = getIntent().getStringExtra("resId");
		// initView runs before the popup is built because it creates cloudDiskAdapter, which the
		// popup receives.
		initView();
		// 初始化弹窗
		initPopUpWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A type 0 event carries a new filter value under "type" and reloads the level on screen.
	 * Unless a folder click is pending, getList then replaces that level in place.
	 */
	@Subscribe
	public void OnEvent(BaseEvent e) {
		if(e.eventType==0){
			type = (int) e.extras.get("type");

			// The level on screen is reloaded using its stored "docId", read from dataStack at
			// pointer.
			getList((String) dataStack.get(pointer).get("docId"));
		}
	}

	/**
	 * Builds the popup only once. It starts with the root docId, which is replaced by the current
	 * level's id each time the popup is shown.
	 */
	private void initPopUpWindow() {
		if (popWindow == null) {
			// 初始化popUpWindow对象
			View view = LayoutInflater.from(me).inflate(
					R.layout.layout_cloud_disk_pop, null);
			popWindow = new CloudDiskPopupWindow(me, view);
			popWindow.setDocId(document.docid);
			popWindow.setActivity(this);
			popWindow.setAdapter(cloudDiskAdapter);
		}
	}

	/**
	 * Reads the account name and id from preferences and wires the share, add, back, item, search
	 * and pull-to-refresh handlers. It then loads the root folder. The root title is pushed and
	 * shown in one step, because push returns the value it adds.
	 */
	private void initView() {
		IConfig cfg = CustomApplication.getApplication().getPreferenceConfig();
		userName = cfg.getString("name", "");
		userId = cfg.getString("userid", "");
		if (!StringUtils.isEmpty(resId)) {
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String docId = (String) dataStack.get(pointer).get("docId");
					addResShare(1, resId, docId, userName);
					Log.e("docId", docId);
				}
			});
		}
		// 标题
		titleHeaderBar.setTitle(titleStack.push(document.docname));
		titleHeaderBar.setRightImageResource(R.drawable.ic_nav_add);
		titleHeaderBar.setRightImageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is retargeted to the folder on screen before it opens, so its actions
				// apply there and not to the root.
				if (popWindow != null && !popWindow.isShowing()) {
					popWindow.setDocId((String) dataStack.get(pointer).get(
							"docId"));
					popWindow.show(titleHeaderBar);
				}
			}
		});
		titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does the same as onBackPressed: it first leaves batch mode, then goes up one
				// level, or finishes at the root. Unlike onBackPressed, it also collapses the
				// groups.
				if (isBatch) {
					isBatch = false;
					setAllDataUnChecked();
					batch.setVisibility(View.GONE);
				} else {
					if (pointer <= 0) {
						finish();
					} else {
						// Expansion is tracked by group index, so open groups of the level being
						// left are collapsed. Otherwise the parent's list would show the same
						// positions expanded.
						for(int i=0;i<((ArrayList<CloudItem>) dataStack.get(pointer).get("obj")).size();i++){
							if (expandableListView.isGroupExpanded(i)) {
								expandableListView.collapseGroup(i);
							}
						}

						// pointer is the top index here, so removing it pops the level, and the
						// decrement makes the parent the level on screen.
						dataStack.remove(pointer);
						pointer--;
						if(((ArrayList<CloudItem>) dataStack.get(pointer).get("obj")).size()==0){
							empty.setVisibility(View.VISIBLE);
						}else{
							empty.setVisibility(View.GONE);
						}
						titleStack.pop();

						// Reads the new top title after the pop, the same value peek would return.
						titleHeaderBar.setTitle(titleStack.get(titleStack
								.size() - 1));
						cloudDiskAdapter
								.setList((ArrayList<DiskFile>) dataStack.get(
										pointer).get("obj"));
						cloudDiskAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		// 全部列表
		cloudDiskAdapter = new CloudDiskAdapter(me, userName);

		expandableListView.setAdapter(cloudDiskAdapter);
		// Removes the default group arrow.
		expandableListView.setGroupIndicator(null);
		// 点击文件夹进入下一级，点击文件下载
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					// Returning true marks the click as handled, so tapping a group never toggles
					// its expansion.
					@Override
					public boolean onGroupClick(
							ExpandableListView expandableListView, View view,
							int i, long l) {
						// The group position indexes the current level's list, which is the list
						// the adapter is showing.
						DiskFile diskFile = ((ArrayList<DiskFile>) dataStack
								.get(pointer).get("obj")).get(i);
						// 判断是否点击文件夹
						if (diskFile.type == 1) {
							// Item type 1 is a folder. The title is pushed before the request, and
							// onField in getList pops it if the load fails.
							isClick = true;
							// Opening a folder resets the filter, so subfolders are listed
							// unfiltered.
							type = 2;
							titleHeaderBar.setTitle(titleStack
									.push(diskFile.name));
							getList(diskFile.docid);
						} else {
							// A non-zero pageType from the intent routes the file through
							// getFileAuth before any download.
							if (pageType != 0) {
								getFileAuth(diskFile);
							} else {
								// 下载文件
								cloudDiskAdapter.download(diskFile.docid, diskFile.name);
							}
						}
						// 默认点击之后不关闭

						return true;
					}
				});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(CloudDiskSearchActivity.class);
			}
		});
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The swipe spinner is stopped at once, and the level on screen is
						// reloaded in place.
						refreshLayout.setRefreshing(false);
						getList((String) dataStack.get(pointer).get("docId"));
					}
				});
		// On this first load isClick is false and dataStack is empty. In getList, pointer goes
		// from 0 to -1 and back to 0, and the root map becomes level 0.
		getList(document.docid);
	}

	/**
	 * Asks the server about download rights for the file. onSuccess starts the download without
	 * reading the returned FileAuth, and onField does nothing.
	 */
	private void getFileAuth(final DiskFile diskFile) {
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("account", userName);
		param.put("docid", diskFile.docid);
		Call<BaseModel<FileAuth>> call = RetrofitClient.getApiInterface(me).fileAuth(param);
		RequestManager.addCall(call);
		call.enqueue(new ResponseCallBack<BaseModel<FileAuth>>(call, me, true,
				"正在查询是否有权限下载") {
			@Override
			public void onSuccess(Response<BaseModel<FileAuth>> response) {
				// 直接下载
				cloudDiskAdapter.download(diskFile.docid, diskFile.name);
			}

			@Override
			public void onField() {
			}
		});
	}

	/**
	 * Loads a folder's children for this account. On success it either pushes a new level or
	 * replaces the current one, then refreshes the empty label and the adapter and clears the
	 * checkboxes.
	 */
	private void getList(final String docId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("account", userName);
		param.put("docid", docId);
		Call<BaseModel<DiskFileData>> call = RetrofitClient.getApiInterface(me).getList(param);
		RequestManager.addCall(call);
		call.enqueue(new ResponseCallBack<BaseModel<DiskFileData>>(call, me,
				true, "") {
			@Override
			public void onSuccess(Response<BaseModel<DiskFileData>> response) {
				// A missing child list is handled as a failure, so a pending folder click has its
				// title popped.
				if (response.body().data.childs == null) {
					onField();
					return;
				}
				if(isClick){
					isClick = false;
					HashMap<String, Object> dataTemp = new HashMap<String, Object>() ;
					// pointer is raised before the add, so it keeps matching the new top: with
					// levels 0 and 1 and pointer at 1, the new map lands at index 2 and pointer
					// becomes 2.
					pointer++;
					dataTemp.put("docId", docId);
					dataTemp.put("obj", response.body().data.childs);
					dataStack.add(dataTemp);
				}else{
					// In the replace path the current map is removed, and the decrement and
					// increment leave pointer unchanged. add appends, so the new map sits at
					// pointer while pointer is the top index.
					if (!dataStack.isEmpty()) {
						dataStack.remove(pointer);
					}
					pointer--;
					HashMap<String, Object> dataTemp = new HashMap<String, Object>() ;
					pointer++;
					if(response.body().data.childs!=null){
						dataTemp.put("docId", docId);
						dataTemp.put("obj", response.body().data.childs);
						dataStack.add(dataTemp);
						empty.setVisibility(View.GONE);
					}
				}
				// The filtered copy replaces "obj" on the level just stored, so the adapter and
				// the batch helpers all see the filtered list.
				if(type !=2){
					ArrayList<DiskFile> diskList = new ArrayList<DiskFile>();
					DiskFile document =  new DiskFile() ;
					document.docid ="0";
					document.docname = "0";
					diskList.addAll(response.body().data.childs);
					diskList.remove(document);
					dataStack.get(pointer).put("obj", diskList);
				}
				// The empty label follows the unfiltered response, so it is hidden when the only
				// children are ones the filter removed.
				if (response.body().data.childs.size() == 0) {
					empty.setVisibility(View.VISIBLE);
				}else{
					empty.setVisibility(View.GONE);
				}

				// setAllDataUnChecked runs after each load, so batch checkboxes never carry over
				// to a freshly loaded list.
				cloudDiskAdapter.setList((ArrayList<DiskFile>) dataStack.get(pointer).get("obj"));
				cloudDiskAdapter.notifyDataSetChanged();
				setAllDataUnChecked();
				Log.e("getlist=",type+"");
				Log.e("getlist=",dataStack.toString());
			}

			@Override
			public void onField() {
				showToast("暂无数据");
				// Only a folder click pushed a title ahead of the request, so only that case pops
				// it and restores the previous title.
				if (isClick) {
					isClick = false;
					titleStack.pop();
					titleHeaderBar.setTitle(titleStack.peek());
				}
			}
		});
	}

	/**
	 * Enters batch mode. It shows the batch bar and turns on an unchecked checkbox for each item
	 * of the current level; the next back action leaves it.
	 */
	public void showBatch() {
		isBatch = true;
		batch.setVisibility(View.VISIBLE);
		setAllDataShow();
	}

	/**
	 * Items of the current level are used as CloudItem here to reach their checkbox flags.
	 */
	private void setAllDataShow() {
		for (CloudItem cloudItem : (ArrayList<CloudItem>) dataStack.get(pointer)
				.get("obj")) {
			cloudItem.isCheckBoxShow = true;
			cloudItem.isCheck = false;
		}
		cloudDiskAdapter.notifyDataSetChanged();
	}

	/**
	 * In batch mode, back only leaves batch mode. Otherwise it pops one level from both stacks and
	 * shows the parent, and at level 0 it falls through to the default behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (isBatch) {
			isBatch = false;
			setAllDataUnChecked();
			batch.setVisibility(View.GONE);
		} else {
			if (pointer <= 0) {
				super.onBackPressed();
			} else {
				dataStack.remove(pointer);
				pointer--;
				if(((ArrayList<CloudItem>) dataStack.get(pointer).get("obj")).size()==0){
					empty.setVisibility(View.VISIBLE);
				}else{
					empty.setVisibility(View.GONE);
				}
				titleStack.pop();
				titleHeaderBar.setTitle(titleStack.get(titleStack.size() - 1));
				cloudDiskAdapter
						.setList((ArrayList<DiskFile>) dataStack.get(pointer)
								.get("obj"));
				cloudDiskAdapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Hides and unchecks every checkbox in the current level and redraws the list.
	 */
	private void setAllDataUnChecked() {
		for (CloudItem cloudItem : (ArrayList<CloudItem>) dataStack.get(pointer)
				.get("obj")) {
			cloudItem.isCheckBoxShow = false;
			cloudItem.isCheck = false;
		}
		cloudDiskAdapter.notifyDataSetChanged();
	}


	/**
	 * 上传结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three request codes are handled: 1 with result 3 or 5 for picked images, 6 for a picked
		// video, and 7 for a file-chooser path. Any other result is ignored.
		if (requestCode == GROUPFILE_REQUESTCODE) {
			if (resultCode == 3
					|| resultCode == 5) {
				ArrayList<ImageItem> imageItemList = data
						.getParcelableArrayListExtra("imageItemList");
				System.out.println("文件" + imageItemList.size());
				doCommitImg(true, imageItemList, null);
			}
		} else if (requestCode == 6) {
			// -1 is Activity.RESULT_OK.
			if (-1 == resultCode) {
				ArrayList<LocalVideo> videoList = data
						.getParcelableArrayListExtra("videoList");
				doCommitImg(false, null, videoList);
			}
		}else if (requestCode == 7 && data != null) {
			// 从文件选择器返回 (backing out of it returns no data)
			String filename = data.getStringExtra("file_chooser");
			if (filename != null) {
				// The display name is the part after the last slash: "/x/y/report.pdf" gives
				// "report.pdf", and a path with no slash is used whole.
				int pos = filename.lastIndexOf('/');
				String str1 = new String(pos == -1 ? filename : filename
						.substring(pos + 1));
				Att att = new Att();
				att.name = str1;
				att.url = filename;

				File file = new File(filename);

				if (file != null) {
					if (file.exists()) {
						// 文件小于10M
						if (file.length() <= 10 * 1024 * 1024) {
							// Files up to 10 * 1024 * 1024 = 10485760 bytes are uploaded, so a
							// file of exactly that size still passes.
							doCommit(filename, str1);
						} else {
							Toast.makeText(CloudDiskActivity.this,
									R.string.The_file_is_not_greater_than_10_m,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(CloudDiskActivity.this,
								R.string.File_does_not_exist,
								Toast.LENGTH_SHORT).show();
					}

				}

			} else {
				ToastUtil.showShortMessage(me, "附件添加失败");
			}
		}
	}

	/**
	 * 提交文件
	 */
	private void doCommit(String atts, String filename) {// 文件时提交方法
		// Uploads one file into the folder on screen as a multipart request. On success it reloads
		// that folder; either way it clears the temporary image directory.
		HashMap<String, RequestBody> param = new HashMap<String, RequestBody>();
		File file = new File(atts);
		RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		// Retrofit places a part-map key inside name="…" in the part's header. Embedding the quote
		// sequence here produces name="files[0]"; filename="report.pdf", so the server receives a
		// file name.
		param.put("files[0]\";filename=\"" + file.getName(), photo);
		param.put("account", createPartFromString(userName));
		String str = (String) dataStack.get(pointer).get("docId");
		// "gns" carries the docId of the level on screen, which is the target folder.
		param.put("gns", createPartFromString(str));
		Call<BaseModel> call = RetrofitClient.getApiInterface(me).uploadCloudImage(param);
		call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
			@Override
			public void onSuccess(Response<BaseModel> response) {
				showToast("发送成功");
				FileUtil.clearFileWithPath(imgPath);
				getList((String) dataStack.get(pointer).get("docId"));
			}

			@Override
			public void onField() {
				showToast("发送失败");
				FileUtil.clearFileWithPath(imgPath);
			}
		});
	}

	/**
	 * Temporary directory for compressed images. It is emptied after every upload, whether the
	 * upload succeeds or fails.
	 */
	private String imgPath = ImageUtils.compressImgDir;// 图片临时目录

	/**
	 * 提交图片
	 */
	private void doCommitImg(boolean isUpImg,
			final ArrayList<ImageItem> imgList,
			final ArrayList<LocalVideo> videoList) {// 文件时提交方法
		// For images it adds one part per item, keyed files[0], files[1] and so on, using each
		// item's name. For video it sends only the first entry of the list.
		long videoFileLength = 0;
		HashMap<String, RequestBody> param = new HashMap<String, RequestBody>();
		File file;
		RequestBody photo;
		if (isUpImg) {
			for (int i = 0; i < imgList.size(); i++) {
				file = new File(imgList.get(i).path);
				photo = RequestBody.create(
						MediaType.parse("multipart/form-data"), file);
				param.put("files[" + i + "]\";filename=\"" + imgList.get(i).name, photo);
			}
		} else {
			// With a null or empty video list no file part is added, but account and folder are
			// still posted.
			if (videoList != null && videoList.size() > 0) {
				file = new File(videoList.get(0).path);
				if (file != null)
					videoFileLength = file.length();
				// 104857600 is 100 * 1024 * 1024 bytes. A video of that size or larger stops the
				// upload before any request is made.
				if (videoFileLength >= 104857600) {
					showMessage("视频文件太大……");
					return;
				}
				photo = RequestBody.create(
						MediaType.parse("multipart/form-data"), file);
				param.put("files[0]\";filename=\"" + file.getName(), photo);
			}
		}
		param.put("account", createPartFromString(userName));
		// The target folder is read when the request is built, so later navigation does not change
		// where the files go.
		String str = (String) dataStack.get(pointer).get("docId");
		param.put("gns", createPartFromString(str));
		Call<BaseModel> call = RetrofitClient.getApiInterface(me).uploadCloudImage(param);
		call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
			@Override
			public void onSuccess(Response<BaseModel> response) {
				showToast("发送成功");
				FileUtil.clearFileWithPath(imgPath);
				getList((String) dataStack.get(pointer).get("docId"));
				// The picked lists are emptied after each attempt, whether it succeeds or fails.
				DataUtils.clearList(imgList);
				DataUtils.clearList(videoList);
			}

			@Override
			public void onField() {
				showToast("发送失败");
				FileUtil.clearFileWithPath(imgPath);
				DataUtils.clearList(imgList);
				DataUtils.clearList(videoList);
			}
		});
	}

	public final static String MULTIPART_FORM_DATA = "multipart/form-data";

	/**
	 * Wraps a plain string as a part with the multipart/form-data media type, for the text fields
	 * sent next to files.
	 */
	private RequestBody createPartFromString(String descriptionString) {
		return RequestBody.create(
				MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
	}

	/**
	 * 获取当前可用内存，返回数据以字节为单位。
	 *
	 * @param mContext 可传入应用程序上下文。
	 * @return 当前可用内存。
	 */
	public long getmem_UNUSED(Context mContext) {
		// Fills an ActivityManager.MemoryInfo and derives the return value from its availMem.
		long MEM_UNUSED;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		MEM_UNUSED = mi.availMem >> 10 * 1024;
		return MEM_UNUSED;
	}

	/**
	 * 获取系统总内存
	 */
	public long getmem_TOLAL() {
		// Reads only the first line of /proc/meminfo, such as "MemTotal:   3882312 kB". It parses
		// the text between ':' and the first 'k', here giving 3882312.
		long mTotal;
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally, whether or not reading failed.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int begin = content.indexOf(':');
		int end = content.indexOf('k');

		mTotal = Integer.parseInt(content.substring(begin + 1, end).trim());
		return mTotal;


	}

	/**
	 * 资源分享
	 *
	 */
	private void addResShare(final int shareType, final String resId, final String wpDocId,final String wpAccount){
		HashMap<String,String> params=new HashMap<>();
		params.put("shareType",String.valueOf(shareType));
		params.put("creatorId",userId);
		params.put("resId",resId);
		if(shareType==1) {
			params.put("wpDocId", wpDocId);
		params.put("wpAccount", wpAccount);
	}
		Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).addResShare(params);
		call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call,this,true,"") {
			@Override
			public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
				// Only a non-null response with a body triggers the toast and the reload.
				if(response!=null&&response.body()!=null){
					ToastUtil.showShortMessage(me,response.body().message);
					getList(wpDocId);
				}
			}

			@Override
			public void onField() {

			}
		});
	}

}
