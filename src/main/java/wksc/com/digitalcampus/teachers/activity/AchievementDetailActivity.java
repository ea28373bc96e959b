/*
 * Shows an achievement detail page in a WebView with a class picker in its title bar. onCreate
 * parses the params extra as JSON, turns its classList into name and id entries, and initView
 * loads the page URL built from the stored user id, token, account, device id and the raw params
 * string. When a page load finishes, the first class is marked selected if none is. Tapping the
 * right title area opens a popup list of the classes, and a pick marks that entry selected, shows
 * its name and asks the page to query scores for its class id.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.config.PreferenceConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.GsonUtil;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.PopNetActionAdapter;
import wksc.com.digitalcampus.teachers.modul.ClassModel;
import wksc.com.digitalcampus.teachers.modul.NetActionKey;
import wksc.com.digitalcampus.teachers.modul.ParmasModel;
import wksc.com.digitalcampus.teachers.widget.popup.BasePopupWindow;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class AchievementDetailActivity extends BaseActivity {

    @Bind(R.id.status)
    View status;
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout lyTitleBarLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ly_title_bar_right)
    RelativeLayout lyTitleBarRight;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.h_progress)
    ProgressBar htmlProgress;
    /**
     * classModels holds the parsed classes; classList holds one NetActionKey per class in the same
     * order, and its isSelected flags are the only record of the chosen class, read by the popup
     * adapter and the page-load handler.
     */
    private ArrayList<ClassModel> classModels = new ArrayList<>();
    private ArrayList<NetActionKey> classList = new ArrayList<>();
    private IConfig mCurrentConfig;
    private String testUrl;
    String userId, token;
    private DisplayMetrics dm;
    private LayoutInflater inflater;
    private BasePopupWindow popWindow;
    String params;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        ButterKnife.bind(this);
        // -1 is kept when the dimension is not found, since getIdentifier returns 0 for an unknown
        // resource.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // Screen metrics are read once here; the popup later uses the width in pixels as its own
        // width.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        inflater = LayoutInflater.from(this);
        lyTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lyTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        testUrl = "https://cloud.campus.example/business-mobile/#/achievement/ach_details";
        params = getIntent().getStringExtra("params");
        // The loop below reads parmasModel.classList directly, so the extra must parse to a model
        // whose classList is present.
        ParmasModel parmasModel = GsonUtil.fromJson(params, ParmasModel.class);
        classModels = parmasModel.classList;
        // Each class becomes one entry built from its className and classId, in the same order, so
        // position i in classList matches class i.
        for (int i = 0; i < classModels.size(); i++) {
            classList.add(new NetActionKey(classModels.get(i).className, classModels.get(i).classId));
        }
        // initView needs params, which is appended to the page URL.
        initView();
    }

    private void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        // Unlike the index page, param carries the raw JSON string received from the intent,
        // appended as is; e.g. params {"classList":[...]} ends the URL with
        // &param={"classList":[...]}.
        String url = testUrl
                + "?os=ANDROID&userId="
                + userId
                + "&token="
                + token
                + "&loginName="
                + mCurrentConfig.getString("account", "")
                + "&deviceId="
                + mCurrentConfig.getString("deviceId", "")
                + "&param="
                + params;
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps link navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // preselect the first class once the page has loaded
                boolean anySelected = false;
                // onPageFinished can fire more than once, so the first class is chosen only when
                // no entry is already selected; otherwise a pick made in the popup would be
                // overwritten on the next load.
                for (NetActionKey key : classList) {
                    if (key.isSelected) {
                        anySelected = true;
                    }
                }
                // With an empty list nothing is selected and tvRight keeps its layout text.
                if (classList.size() > 0 && !anySelected) {
                    tvRight.setText(classList.get(0).name);
                    classList.get(0).isSelected = true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                htmlProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    htmlProgress.setVisibility(View.GONE);
                } else {
                    htmlProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        webView.loadUrl(url);
    }

    /**
     * Builds a new popup on each call: inflates the list layout, attaches an adapter filled from
     * classList, sizes the window to the screen width and shows it under the right title area with
     * a darkened backdrop.
     */
    private void showPopWindow() {
        View view = inflater.inflate(R.layout.pop_net_action, null);
        final RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.rlv_action_pop);
        recycleView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new DividerItemDecoration(me, LinearLayoutManager.VERTICAL));
        final PopNetActionAdapter popAdapter = new PopNetActionAdapter(this);
        recycleView.setAdapter(popAdapter);
        popAdapter.setList(classList);
        // Width is the full screen width from dm; height wraps the list.
        popWindow = new BasePopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // 设置允许在外点击消失
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.anim.popup_anim_in);
        popWindow.setInputMethodMode(android.widget.PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.init();
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.setDarkStyle(-1);
            popWindow.setDarkColor(Color.parseColor("#a0000000"));
            popWindow.resetDarkPosition();
            // The dark overlay is set up before the popup is shown, on the same anchor view as the
            // dropdown.
            popWindow.darkBelow(lyTitleBarRight);
            popWindow.showAsDropDown(lyTitleBarRight, 0, 0);
        }

        popWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        recycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(recycleView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The position is used directly as the index into classList, the list passed to
                // the adapter.
                int position = vh.getAdapterPosition();
                if (classList != null && classList.size() >= position) {
                    NetActionKey item = classList.get(position);
                    // Exactly one entry ends up selected: the tapped one is set true and every
                    // other one false, so the adapter and onPageFinished see a single choice.
                    for (int i = 0; i < classList.size(); i++) {
                        if (i == vh.getAdapterPosition()) {
                            item.isSelected = true;
                        } else {
                            classList.get(i).isSelected = false;
                        }
                    }
                    tvRight.setText(item.name);
                    // keep the class id inside the JavaScript string literal
                    String classId = String.valueOf(item.value).replace("\\", "\\\\").replace("'", "\\'");
                    // Sends the chosen class id to the page's score query; e.g. tapping an entry
                    // whose value is 7 runs queryScore('7').
                    webView.loadUrl("javascript:window.achievement.detail.queryScore('" + classId + "')");
                }
                // Redraws the list so its selection marks match classList, then closes the popup.
                popAdapter.notifyDataSetChanged();
                popWindow.dismiss();

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

}
