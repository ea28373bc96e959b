/*
 * Lists the messages returned by ValidationMessages for the current user. onCreate registers with
 * EventBus, binds views, and sets up the title bar and status spacer. It then attaches a
 * VerifyMessageAdapter over mList, and getSystemMessages fetches the list and replaces mList's
 * contents. A verifyMessageModel event clears the list and fetches it again. onDestroy cancels
 * calls through RequestManager and unregisters from EventBus.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.VerifyMessageAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 系统消息
 */

public class VerifyMessageActivity extends BaseActivity {

    /**
     * Found with findViewById in init instead of being bound by ButterKnife.
     */
    private ListView mListView;
    private VerifyMessageAdapter mAdapter;
    /**
     * Backs the adapter; getSystemMessages and onEvent clear and refill this same instance rather
     * than replacing it.
     */
    private List<verifyMessageModel> mList = new ArrayList<>();
    /**
     * Tied to the main looper, so refreshAdapter touches the adapter on the UI thread whatever
     * thread the network callback runs on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.demo_contact_activity_system_message);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle();
        mListView = (ListView) findViewById(R.id.message_list);
        // The adapter receives the same list object, and refreshData later passes it again after
        // each reload.
        mAdapter = new VerifyMessageAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // 获取系统消息
        getSystemMessages();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe
    public void onEvent(verifyMessageModel stringEvent) {
        // The event's content is ignored, and its arrival only triggers a reload; clearing and
        // notifying first empties the screen while the request is in flight.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getSystemMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with RequestManager.addCall in getSystemMessages, so a pending message
        // request is cancelled when the screen closes.
        RequestManager.cancelAll();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        titleHeaderBar.setTitle(getString(R.string.main_new_friend));
        titleHeaderBar.setRightText(getString(R.string.main_pop_add));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text opens ContactTeacherSearchActivity.
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ContactTeacherSearchActivity.class);
            }
        });
        // Sizes or hides the status spacer in the same way as UserPhotoActivity: it is shown at
        // the system status bar height from LOLLIPOP on, and hidden before.
        int statusBarHeight = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    private void refreshAdapter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.refreshData(mList);
            }
        });
    }


    /**
     * Makes one request with the fixed arguments "0" and "20" and puts the result in mList.
     */
    public void getSystemMessages() {
        CustomApplication mainApp = CustomApplication.getApplication();
        IConfig config = mainApp.getPreferenceConfig();
        // An empty string stands in when no id is stored, and the request is still sent.
        String userId = config.getString("userid", "");
        Call<BaseListDataModel<verifyMessageModel>> call = RetrofitClient.getApiInterface(this).ValidationMessages(userId, "0", "20");
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<verifyMessageModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<verifyMessageModel>> response) {
                // Each response is the whole list, so it replaces mList: a reload that overlaps an
                // earlier request shows the messages once. An empty result leaves the list empty.
                mList.clear();
                if (response.body() != null && response.body().data.size() > 0) {
                    mList.addAll(response.body().data);
                }
                // Runs even when nothing was added, so a reload with no results clears what the
                // list shows.
                refreshAdapter();
            }

            @Override
            public void onField() {

            }
        });
    }
}
