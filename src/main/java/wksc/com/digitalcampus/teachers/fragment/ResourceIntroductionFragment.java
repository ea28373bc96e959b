/*
 * Shows the details of one resource passed in as a Parcelable argument: its title, download and
 * collect counts, author name and avatar, plus a list of the current user's teaching resources
 * fetched as page 1 of five items. Tapping a list item opens that file through LoadOpenFile unless
 * its file size is 0. The share and download buttons open a popup aligned to the bottom of the
 * ll_layout view. The popup's buttons start other activities or send share and operate requests
 * through RetrofitClient, and each button closes the popup last recorded in basePopWindow.
 * onAttach must store the BaseActivity before onCreateView runs initView.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcesManageActivity;
import wksc.com.digitalcampus.teachers.adapter.ResourcesAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

/**
 * 资源介绍
 **/
public class ResourceIntroductionFragment extends BaseFragment {
    @Bind(R.id.rv_introduction)
    RecyclerView recyclerView;
    @Bind(R.id.tv_download_count)
    TextView downloadCount;
    @Bind(R.id.tv_collect_count)
    TextView collectCount;
    @Bind(R.id.tv_author_name)
    TextView authorName;
    @Bind(R.id.civ_head)
    CircleImageView head;
    @Bind(R.id.tv_share)
    TextView share;
    @Bind(R.id.tv_download)
    TextView download;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.view_line)
    View line;

    /**
     * Created in initView after the request is enqueued; the response callback replaces its list
     * through setList.
     */
    ResourcesAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the response arrives; getTeachData swaps in
     * the server's list, and the item click listener reads this field, so it indexes the newest
     * list.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Page size sent with every getTeachData request.
     */
    private static final int size = 5;

    /**
     * Host activity, cast in onAttach; its startActivity(Class, Bundle) overload is used by the
     * share popup.
     */
    private BaseActivity context;
    /**
     * Resource read from the "data" argument; stays null when no arguments were set, and the
     * popups read it without a null check.
     */
    private MobileResourceInfoModel data;

    private BasePopupWindow downloadPopWindow;
    /**
     * Last popup shown by showPopWindow; every popup button dismisses this one.
     */
    private BasePopupWindow basePopWindow;

    private BasePopupWindow sharePopWindow;
    private RelativeLayout relativeLayout;
    private LoadOpenFile loadOpenFile;
    /**
     * Read from preferences with "" as the default, and sent both in the list filter and as
     * creatorId when sharing.
     */
    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_resource_introduction, null);
        // Binding comes before initView because initView writes to the bound views at once.
        ButterKnife.bind(this, viewGroup);
        initView();
        return viewGroup;
    }

    public static ResourceIntroductionFragment newInstance(MobileResourceInfoModel model) {
        ResourceIntroductionFragment introductionFragment = new ResourceIntroductionFragment();
        Bundle bundle = new Bundle();
        // Stored under "data", the key initView reads back.
        bundle.putParcelable("data", model);
        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    private void initView() {
        // Looked up in the host activity, not in this fragment's view; showPopWindow passes it to
        // darkBelow.
        relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.view_frame);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bundle = getArguments();
        // Without arguments the header stays empty and no request is sent, but the adapter and
        // list are still set up.
        if (bundle != null) {
            data = bundle.getParcelable("data");
            title.setText(data.getTitle());
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreateName()));
            // The avatar id is appended to the thumbnail endpoint; the default avatar shows while
            // loading and on failure.
            Glide.with(context)
                    .load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + data.getCreateAvatar())
                    .placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .into(head);
            // Asynchronous request; the adapter it updates is assigned just below, before the
            // callback can use it.
            getTeachData(1);
        }

        adapter = new ResourcesAdapter(context);
        adapter.setCanLoadMore(false);
        adapter.setShowNotify(false);
        adapter.setList(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Long presses are ignored.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // A size of 0 shows a "file does not exist" toast instead of downloading;
                // otherwise the file is saved as title followed directly by suffix, with nothing
                // between them.
                if (list.get(position).getFileSize() == 0)
                    ToastUtil.showShortMessage(context, "该文件不存在");
                else {
                    loadOpenFile.load("http://cloud.campus.example/gateway/zuul/filesystem/file/download/" + list.get(position).getFileId(), list.get(position).getTitle() + list.get(position).getSuffix());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Receives clicks from both bound views; any other id falls through and does nothing.
     */
    @OnClick({R.id.tv_share, R.id.tv_download})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showPopWindow(sharePopWindow, R.layout.pop_resources_share);
                break;
            case R.id.tv_download:
                showPopWindow(downloadPopWindow, R.layout.pop_resources_download);
                break;
        }
    }

    /**
     * Builds the content view for the given layout, wraps it in a popup, shows it and records it
     * in basePopWindow. The parameter is a copy of the field's reference, so assigning it below
     * leaves sharePopWindow and downloadPopWindow unchanged and a new window is built on each
     * call.
     */
    private void showPopWindow(BasePopupWindow basePopupWindow, int layoutId) {
        View view = null;
        if (layoutId == R.layout.pop_resources_share) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            final TextView cloud = (TextView) view.findViewById(R.id.tv_cloud);
            final TextView dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
            final TextView friends = (TextView) view.findViewById(R.id.tv_friends);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands only the resource id to the cloud disk screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("resId", data.getId());
                    context.startActivity(CloudDiskMainActivity.class, bundle);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share type 2 sends no wpDocId or wpAccount, because addResShare adds those
                    // only for type 1.
                    addResShare(2, data.getId(), "", "");
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resId", data.getId());
                    context.startActivity(FriendsListActivity.class, bundle);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        } else if (layoutId == R.layout.pop_resources_download) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            ImageView close = (ImageView) view.findViewById(R.id.iv_close);
            // This local title shadows the bound title field, so only the popup's text is set
            // here.
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView download = (TextView) view.findViewById(R.id.btn_download);
            title.setText(data.getTitle());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the operate request first; the file itself is fetched from its
                    // callback.
                    downloadResource();
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ResourcesManageActivity.class);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        }
        // Setup runs only for a new window; focusable and outside-touchable let a tap outside
        // close it.
        if (basePopupWindow == null) {
            basePopupWindow = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            basePopupWindow.setFocusable(true);
            basePopupWindow.setOutsideTouchable(true);
            basePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            basePopupWindow.setAnimationStyle(R.anim.popup_anim_in);
            basePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            basePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            basePopupWindow.init();
        }
        if (basePopupWindow != null && !basePopupWindow.isShowing()) {
            basePopupWindow.setDarkStyle(-1);
            basePopupWindow.setDarkColor(Color.parseColor("#33000000"));
            basePopupWindow.resetDarkPosition();
            basePopupWindow.darkBelow(relativeLayout);
            int[] position = new int[2];
            layout.getLocationOnScreen(position);//获取父布局的位置
            // Measuring with 0, 0 (unspecified mode) gives the content its wanted height before it
            // is laid out; getHeight would still be 0 here.
            basePopupWindow.getContentView().measure(0, 0);
            int height = basePopupWindow.getContentView().getMeasuredHeight();//获取高度
            int indicatorHeight = layout.getHeight();//获取父布局的高度
            // y puts the popup's bottom edge on the bottom edge of layout: with layout top at
            // 1200, layout height 100 and popup height 300, y = 1200 + 100 - 300 = 1000.
            basePopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY,
                    position[0], position[1] + indicatorHeight - height);
            basePopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }
        basePopupWindow.update();
        // Set last, before any popup button can be tapped, so those listeners dismiss this window.
        basePopWindow = basePopupWindow;
    }

    //获取教学资源
    private void getTeachData(int page) {
        // With userId "42" the filter is "userId=42;teaching=1", ordered by createTime newest
        // first.
        String filter = "userId=" + userId + ";" + "teaching=1";
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context)
                .resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (null != response && null != response.body()) {
                    // A null list leaves the current list and adapter unchanged.
                    if (response.body().data.list == null) {
                        return;
                    }
                    // Replaces the field rather than copying into it, so the item click listener
                    // uses the same list the adapter shows.
                    list = response.body().data.list;
                    adapter.setList(list);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Sends a share request for resId; the server's message is shown as a toast on success.
     */
    private void addResShare(final int shareType, String resId, String wpDocId, String wpAccount) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        // Only share type 1 carries the wpDocId and wpAccount pairs.
        if (shareType == 1) {
            params.put("wpDocId", wpDocId);
            params.put("wpAccount", wpAccount);
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (null != response && null != response.body()) {
                    ToastUtil.showShortMessage(context, response.body().message);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void downloadResource() {
        // Uses the resource id from the arguments; the third ResponseCallBack argument is false
        // here, while the other two requests pass true.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(data.getId(), 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (null != response && null != response.body()) {
                    // The size check happens only after the operate call succeeds; a size of 0
                    // shows the same toast as a list item.
                    if (data.getFileSize() == 0)
                        ToastUtil.showShortMessage(context, "该文件不存在");
                    else {
                        // The file is fetched by fileId and named with title followed directly by
                        // suffix.
                        loadOpenFile.load("http://cloud.campus.example/gateway/zuul/filesystem/file/download/"
                                + data.getFileId(),
                                data.getTitle() + data.getSuffix());
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }
}
