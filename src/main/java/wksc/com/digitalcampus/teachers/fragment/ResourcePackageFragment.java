/*
 * Shows one resource package: a header with its title, counts and author avatar, a list of its
 * resources, and share and download popups. The package and a share flag arrive through the
 * arguments built by newInstance; initView reads them, fills the header and also takes a top bar,
 * a frame and a WebView from the host activity. Tapping a list row moves the single checked flag
 * to it, records currentPosition and reports the resource to the host through OnItemEventListener.
 * The download popup lists the resources with the selected one first, and tapping a row calls the
 * server's operate endpoint before fetching the file; the share popup either opens another screen
 * or posts a share.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcesManageActivity;
import wksc.com.digitalcampus.teachers.adapter.ResourcesPackageAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.ResourcePackageModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;

public class ResourcePackageFragment extends BaseFragment {
    @Bind(R.id.rv_introduction)
    RecyclerView recyclerView;
    @Bind(R.id.tv_download)
    TextView download;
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
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.view_line)
    View line;
    private static final int size = 10;
    /**
     * Host activity, cast in onAttach. Its startActivity(Class, Bundle) opens the cloud and
     * friends share screens.
     */
    private BaseActivity context;
    private WebView webView;
    private ResourcesPackageAdapter adapter;
    private ArrayList<ResourcePackageModel> list = new ArrayList<>();
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    /**
     * Index into list of the checked row. It starts at 0 to match the first row checked in
     * initView, and it decides which resource heads the download popup.
     */
    private int currentPosition = 0;
    private BasePopupWindow downloadPopWindow;
    private BasePopupWindow sharePopWindow;
    /**
     * Holds whichever popup was shown last. Every close, cancel or choice inside either popup
     * dismisses this one.
     */
    private BasePopupWindow basePopWindow;
    private String groupCode = "";
    private ResourcePackageModel item;
    /**
     * Package read from the arguments; it stays null until initView runs. Sharing and downloading
     * both send its id.
     */
    private MobileResourceInfoModel data;
    /**
     * The host activity, cast in onAttach; it is told about each row selection.
     */
    private OnItemEventListener listener;
    private String userId;
    private LoadOpenFile loadOpenFile;
    private String id;
    private boolean isCanShare;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to BaseActivity and to OnItemEventListener, so a host that is not both
        // throws ClassCastException here.
        this.context = (BaseActivity) context;
        listener = (OnItemEventListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. ButterKnife must fill the @Bind fields before initView, because
        // initView writes to share, title and the other bound views.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_resource_package_introduction, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The arguments Bundle carries the package under "data" and the flag under "isCanShare", the
     * keys initView reads back.
     */
    public static ResourcePackageFragment newInstance(MobileResourceInfoModel data, boolean isCanShare) {
        ResourcePackageFragment fragment = new ResourcePackageFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("data", data);
        bd.putBoolean("isCanShare", isCanShare);
        fragment.setArguments(bd);
        return fragment;
    }

    private void initView() {
        // These three views come from the host activity's layout, not this fragment's, so the host
        // must already contain layout_top, view_frame and web. linearLayout later marks where the
        // popups' dimmed area starts.
        linearLayout = (LinearLayout) getActivity().findViewById(R.id.layout_top);
        relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.view_frame);
        webView = (WebView) getActivity().findViewById(R.id.web);
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        // Returning true after loading the URL in the same view keeps link taps inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        // An empty string when no user id is stored. It is sent as creatorId when sharing.
        userId = CustomApplication.getApplication()
                .getPreferenceConfig()
                .getString("userid","");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        if (bd != null) {
            data = (MobileResourceInfoModel) bd.getParcelable("data");
            if(data!=null){
                id=data.getId();
                isCanShare = bd.getBoolean("isCanShare");
                if(isCanShare){
                    share.setVisibility(View.VISIBLE);
                }else{
                    share.setVisibility(View.GONE);
                }
            }
            title.setText(data.getTitle());
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreatorName()));
            // The avatar URL is a thumbnail endpoint with the creator's avatar id appended. The
            // default avatar shows while loading and when loading fails.
            Glide.with(context)
                    .load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + data.getCreateAvatar())
                    .placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .into(head);
        }

        // The adapter gets the package id, which is null when no package was given.
        adapter = new ResourcesPackageAdapter(context,id);
        // Only the first resource is checked, matching currentPosition 0. An empty or missing
        // resource list leaves the adapter with no rows.
        if (data != null && data.getResourceInfoList() != null && data.getResourceInfoList().size() > 0) {
            data.getResourceInfoList().get(0).setCheck(true);
            list.addAll(data.getResourceInfoList());
        }
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ResourcesPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clearing every flag and then setting one keeps exactly one row checked. For
                // example, tapping row 2 of 4 unchecks rows 0, 1 and 3, sets currentPosition to 2,
                // passes that resource and 2 to the host, and then redraws.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                currentPosition = position;
                item = list.get(position);
                if (listener != null) {
                    listener.onItemListern(item, position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both header buttons reach here through their debounced listeners. The view id picks which
     * popup layout is built.
     */
    @OnClick({R.id.tv_share, R.id.tv_download})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showPopWindow(sharePopWindow,R.layout.pop_resources_share);
                break;
            case R.id.tv_download:
                showPopWindow(downloadPopWindow,R.layout.pop_resources_package_download);
                break;
        }
    }

    /**
     * Inflates fresh content for the given layout id, attaches its handlers and shows it anchored
     * to the ll_layout view. When the popupWindow argument is null, a new BasePopupWindow is
     * created around that content. The window shown is kept in basePopWindow so the handlers,
     * which run later, can dismiss it.
     */
    private void showPopWindow(BasePopupWindow popupWindow,int layoutId) {
        View view = null;
        if (layoutId == R.layout.pop_resources_share) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            TextView cloud = (TextView) view.findViewById(R.id.tv_cloud);
            TextView dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
            TextView friends = (TextView) view.findViewById(R.id.tv_friends);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            // Cloud and friends each open another screen with the package id under "resId".
            // Dynamic posts a share of type 2 directly.
            cloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resId",data.getId());
                    context.startActivity(CloudDiskMainActivity.class,bundle);
                    if(basePopWindow!=null&&basePopWindow.isShowing()){
                        basePopWindow.dismiss();
                    }
                }
            });
            dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 sends no wpDocId or wpAccount; addResShare adds those two only for
                    // type 1.
                    addResShare(2,data.getId(),"","");
                    if(basePopWindow!=null&&basePopWindow.isShowing()){
                        basePopWindow.dismiss();
                    }
                }
            });
            friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resId",data.getId());
                    context.startActivity(FriendsListActivity.class,bundle);
                    if(basePopWindow!=null&&basePopWindow.isShowing()){
                        basePopWindow.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(basePopWindow!=null&&basePopWindow.isShowing()){
                        basePopWindow.dismiss();
                    }
                }
            });
        } else if (layoutId == R.layout.pop_resources_package_download) {
            view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            ImageView close = (ImageView) view.findViewById(R.id.iv_close);
            ListView listView = (ListView) view.findViewById(R.id.lv);
            // The currently selected item is listed first
            List<ResourcePackageModel> popList = new ArrayList<>();
            popList.addAll(list);
            if (!popList.isEmpty()) {
                // Moves the selected resource to the front. For example, with rows A, B, C and
                // currentPosition 1, B is removed to give A, C, and index 1 of the package's own
                // list is inserted at 0 to give B, A, C. This works because list was filled from
                // that same list.
                popList.remove(currentPosition);
                popList.add(0, data.getResourceInfoList().get(currentPosition));
            }
            PopAdapter popAdapter = new PopAdapter(getActivity(), popList);
            listView.setAdapter(popAdapter);
            TextView download = (TextView) view.findViewById(R.id.btn_download);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the resources manage screen, then closes the popup.
                    startActivity(ResourcesManageActivity.class);
                    if (basePopWindow != null && basePopWindow.isShowing()) {
                        basePopWindow.dismiss();
                    }
                }
            });
        }

        // A new popup is focusable and touchable outside, with a background drawable, so a tap
        // outside closes it. The input mode lets the soft keyboard resize it.
        if(popupWindow==null){
            popupWindow = new BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.init();
        }

        // Dims the area below the top bar with translucent black before showing. A popup that is
        // already showing is only updated.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.setDarkStyle(-1);
            popupWindow.setDarkColor(Color.parseColor("#33000000"));
            popupWindow.resetDarkPosition();
            popupWindow.darkBelow(linearLayout);
            // Measuring with unspecified specs gives the content's natural height, which places
            // the popup's bottom at the anchor's bottom. For example, an anchor at y 800 with
            // height 200 and a popup 300 high gives y 700.
            int[] location = new int[2];
            layout.getLocationOnScreen(location);
            popupWindow.getContentView().measure(0, 0);
            int popHeight = popupWindow.getContentView().getMeasuredHeight();
            int targetHeight = layout.getHeight();
            popupWindow.showAtLocation(layout, 0, location[0], (targetHeight - popHeight) + location[1]);
            popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }
        popupWindow.update();
        basePopWindow = popupWindow;
    }

    /**
     * Posts a share record. shareType, creatorId from the stored user id and resId are always
     * sent; wpDocId and wpAccount are sent only for type 1. On success the server's message
     * appears as a short toast; onField does nothing, so failures get no handling here.
     */
    private void addResShare(int shareType,String resId,String wpDocId,String wpAccount){
        HashMap<String,String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        if(shareType==1){
            params.put("wpDocId",wpDocId);
            params.put("wpAccount",wpAccount);
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context)
                .addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(ResourcePackageFragment.this.context,response.body().message);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Calls operate with the package id and 2, and starts the file download only when that call
     * returns a response with a body. The parameters are final so the callback can read them.
     */
    private void downloadResource(final String fileId, final String fileName) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context)
                .operate(data.getId(), 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    // Downloads by fileId and saves the file under the row's title followed by
                    // its suffix.
                    ResourcePackageFragment.this.loadOpenFile.load("http://cloud.campus.example/gateway/zuul/filesystem/file/download/" + fileId, fileName);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Rows of the download popup. Tapping a row downloads that row's file.
     */
    class PopAdapter extends BaseAdapter {
        /**
         * Holds the reordered popup list, and this name hides the fragment's package field inside
         * the adapter.
         */
        private Context context;
        private List<ResourcePackageModel> data;

        public PopAdapter(Context context, List<ResourcePackageModel> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row stores its ViewHolder in its tag and a reused row gets
            // it back; the text and listener are then set for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_package_download, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(data.get(position).getTitle() + data.get(position).getSuffix());
            // The listener is replaced on every bind, so a recycled row downloads the resource now
            // at its position, named title plus suffix.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadResource(data.get(position).getFileId(), data.get(position).getTitle() + data.get(position).getSuffix());
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Implemented by the host activity. It receives the tapped resource and its index each time a
     * list row is tapped.
     */
    public interface OnItemEventListener {
        void onItemListern(ResourcePackageModel item, int currentPosition);
    }
}
