/*
 * Shows one teaching resource with its title, download and collect counts, author name and avatar,
 * lists the user's teaching resources below it, and offers a share menu. newInstance puts the
 * resource and a share flag into the arguments. onCreateView binds views and calls initView, which
 * fills the header from those arguments, sets up the list and its click handler, and requests the
 * first page through getTeachData. Tapping share calls showPopWindow, whose menu actions start
 * other screens or call addResShare; the download layout's title leads to downloadResource. Every
 * popup listener dismisses through basePopWindow, which showPopWindow sets to the window it just
 * showed.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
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

public class ResourceFileFragment extends BaseFragment {
    @Bind(R.id.tv_download_count)
    TextView downloadCount;
    @Bind(R.id.tv_collect_count)
    TextView collectCount;
    @Bind(R.id.tv_author_name)
    TextView authorName;
    @Bind(R.id.civ_head)
    CircleImageView head;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_share)
    TextView share;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    /**
     * The resource passed in through the arguments; the share and download actions read its ID,
     * title and file fields.
     */
    private MobileResourceInfoModel data;
    /**
     * Rows of the lower list; the adapter is given this same list object in initView and is
     * notified after each reload.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    ResourcesAdapter adapter;
    private BaseActivity context;
    private String userId, id;
    /**
     * basePopWindow holds the window most recently shown by showPopWindow, and the menu listeners
     * dismiss through it.
     */
    private BasePopupWindow sharePopWindow, basePopWindow, downloadPopWindow;
    private WebView webView;
    private boolean isCanShare;
    private LoadOpenFile loadOpenFile;
    /**
     * Page size for getTeachData: five rows per request.
     */
    private static final int size = 5;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; its startActivity(Class, Bundle) overload is used by
        // the share actions.
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_file, null);
        // Binding must come before initView, which writes to the bound text views and the list.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The keys "data" and "isCanShare" here must match the ones initView reads back.
     */
    public static ResourceFileFragment newInstance(MobileResourceInfoModel data, boolean isCanShare) {
        ResourceFileFragment resourceFileFragment = new ResourceFileFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("data", data);
        bd.putBoolean("isCanShare", isCanShare);
        resourceFileFragment.setArguments(bd);
        return resourceFileFragment;
    }

    private void initView() {
        // The WebView is looked up in the host activity's layout, not in this fragment's view, so
        // the host must contain a view with ID web.
        webView = (WebView) getActivity().findViewById(R.id.web);
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);//使javascript有效
        webView.setWebViewClient(new WebViewClient() {
            // Links open inside the same WebView instead of being handed to another app; returning
            // true says the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        if (bd != null) {
            data = bd.getParcelable("data");
            if (data != null) {
                id = data.getId();
                // The share flag is read only when a resource is present; otherwise it stays false
                // and the share view is hidden.
                isCanShare = bd.getBoolean("isCanShare");
            }
            if (isCanShare) {
                share.setVisibility(View.VISIBLE);
            } else {
                share.setVisibility(View.GONE);
            }
            title.setText(data.getTitle());
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreateName()));
            // The avatar loads from a thumbnail address built from the creator's avatar value,
            // with the default avatar shown while loading and on error.
            Glide.with(context).load("http://files.campus.example/gateway/zuul/filesystem/file/thumbnail/" + data.getCreateAvatar()).placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(head);
            adapter = new ResourcesAdapter(context);
            // Paging and the notify row are turned off, so the list shows only the single page
            // loaded below.
            adapter.setCanLoadMore(false);
            adapter.setShowNotify(false);
            adapter.setList(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes into list, which the adapter shows in the same
                    // order.
                    int position = vh.getLayoutPosition();
                    // A file size of 0 counts as a missing file: a short message is shown and
                    // nothing is downloaded.
                    if (list.get(position).getFileSize() == 0) {
                        ToastUtil.showShortMessage(context, "该文件不存在");
                    } else {
                        // The local file name is the title with the suffix appended as stored; for
                        // example, "notes" and ".pdf" give "notes.pdf".
                        loadOpenFile.load("http://files.campus.example/gateway/zuul/filesystem/file/download/" + list.get(position).getFileId(), list.get(position).getTitle() + list.get(position).getSuffix());
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                }
            });
            // Only page 1 is requested, matching the disabled load-more.
            getTeachData(1);
        }
    }

    @OnClick(R.id.tv_share)
    void onClick(View view) {
        // The binder routes only the share view here.
        switch (view.getId()) {
            case R.id.tv_share:         //分享
                showPopWindow(sharePopWindow, R.layout.pop_resources_share);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the content for either the share or the download layout and wires its buttons. It
     * then creates a window if popWindow is null and shows it at the bottom of layout, dimming the
     * area below webView.
     */
    private void showPopWindow(BasePopupWindow popWindow, int layoutRes) {
        View popView = null;
        if (layoutRes == R.layout.pop_resources_share) {
            popView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
            TextView cloud = (TextView) popView.findViewById(R.id.tv_cloud);
            TextView dynamic = (TextView) popView.findViewById(R.id.tv_dynamic);
            TextView friends = (TextView) popView.findViewById(R.id.tv_friends);
            TextView cancel = (TextView) popView.findViewById(R.id.tv_cancel);
            cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cloud-disk screen and the friends screen both receive the resource ID
                    // under "resId".
                    bundle.putString("resId", data.getId());
                    context.startActivity(CloudDiskMainActivity.class, bundle);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 posts the share without wpDocId and wpAccount, which addResShare adds
                    // only for type 1.
                    addResShare(2, data.getId(), "", "");
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        } else if (layoutRes == R.layout.pop_resources_download) {
            popView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
            ImageView close = (ImageView) popView.findViewById(R.id.iv_close);
            TextView title = (TextView) popView.findViewById(R.id.tv_title);
            TextView download = (TextView) popView.findViewById(R.id.btn_download);
            title.setText(data.getTitle());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            // Tapping the title in the download layout records the download and opens the file;
            // the download button instead opens the resources management screen.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadResource();
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ResourcesManageActivity.class);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        }
        if (popWindow == null) {
            popWindow = new BasePopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            // A background drawable is set alongside outside-touchable so that a touch outside the
            // window can dismiss it.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.init();
        }
        if (popWindow != null && !popWindow.isShowing()) {
            // The dark overlay style is reset before each show so that it is drawn below webView
            // in a translucent black.
            popWindow.setDarkStyle(-1);
            popWindow.setDarkColor(Color.parseColor("#33000000"));
            popWindow.resetDarkPosition();
            popWindow.darkBelow(webView);
            int[] location = new int[2];
            layout.getLocationOnScreen(location);//相对于屏幕的位置
            // measure(0, 0) passes UNSPECIFIED specs, so the content view reports its natural
            // height before it is shown.
            popWindow.getContentView().measure(0, 0);
            int popHeight = popWindow.getContentView().getMeasuredHeight();//弹窗自身高
            int targetHeight = layout.getHeight();
            // y is chosen so the window's bottom meets layout's bottom. With layout at y 800,
            // height 200 and a popup 300 pixels tall, y = 200 - 300 + 800 = 700, so the popup
            // spans 700 to 1000.
            popWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0], targetHeight - popHeight + location[1]);
            popWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }
        popWindow.update();
        // Recorded so the menu listeners can dismiss the window they belong to.
        basePopWindow = popWindow;
    }

    /**
     * Sends a share record with creatorId set to the current user; shareType 1 also carries the
     * wpDocId and wpAccount values. On success the server's message is shown as a toast.
     */
    private void addResShare(int shareType, String resId, String wpDocId, String wpAccount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        if (shareType == 1) {
            params.put("wpDocId", wpDocId);
            params.put("wpAccount", wpAccount);
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(context, response.body().message);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    private void downloadResource() {
        // operate is called with the resource ID and action 2 first; the file is fetched only
        // after that call succeeds.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(data.getId(), 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    // The same zero-size check as the list click guards this download.
                    if (data.getFileSize() == 0) {
                        ToastUtil.showShortMessage(context, "该文件不存在");
                    } else {
                        loadOpenFile.load("http://files.campus.example/gateway/zuul/filesystem/file/download/" + data.getFileId(), data.getTitle() + data.getSuffix());
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Requests one page of the user's teaching resources, newest first, and replaces the list
     * contents with the result.
     */
    private void getTeachData(int page) {
        // Example: for user "u1" the filter is "userId=u1;teaching=1".
        String filter = "userId=" + userId + ";teaching=1";
        String order = "createTime=desc";
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    // Clearing first means a reload replaces rows instead of adding to them.
                    list.clear();
                    list.addAll(0, response.body().data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            // On failure the list keeps its previous rows.
            @Override
            public void onField() {

            }
        });
    }
}
