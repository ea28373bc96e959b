/*
 * Lists the groups of the stored user id from the server and lets them be managed, picked, or used
 * as a transfer target, chosen by the "type" extra. onCreate reads the extras, sets title and
 * buttons, wires the adapter and click handlers, then calls getGroupData, which refills the shared
 * list in place filtered by selectType. In SELECT mode a tap posts the group as a BaseEvent and
 * closes; in TRANSFER mode a tap calls transfer, which asks the mail screen to refresh and returns
 * the new group name. The activity is registered on EventBus from onCreate to onDestroy, so
 * UpdateClassGroupEvent reloads the list.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.GroupManagerAdapter;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.event.UpdateClassGroupEvent;
import wksc.com.digitalcampus.teachers.event.UpdateMailFragment;
import wksc.com.digitalcampus.teachers.fragment.MailFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

/**
 * 分组管理界面
 */
public class ManageMyGroupActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.tv_add_group)
    TextView tvAddGroup;
    @Bind(R.id.tv_add_apprentice)
    TextView tvAddApprentice;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerBar;
    @Bind(R.id.status)
    View status;

    private Bundle bundle;

    /**
     * The adapter is built with this same instance, so the list is cleared and refilled in place
     * for notifyDataSetChanged to see the new rows.
     */
    private ArrayList<MyGroup> list = new ArrayList<>();
    GroupManagerAdapter adapter;

    public static final int MANAGE = 0; //管理相关
    public static final int SELECT = 1; //选择分组相关
    public static final int TRANSFER = 2; //转移分组相关

    private int opType = MANAGE;

    private Boolean isMailFragmentNeedRefresh = false;

    private String userId;

    private String newMyGroupName;

    private boolean isHasShiTuGroup;

    private int selectType = -1; // -1所有分组 0普通分组 1师徒分组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_manage_my_group);
        ButterKnife.bind(me);
        // An absent user id becomes an empty string and is still sent as the userId parameter.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without "type" opens in MANAGE
        // mode.
        opType = bundle.getInt("type");
        isHasShiTuGroup = bundle.getBoolean("isHasShiTuGroup");



        headerBar.setRightText("完成");

        // The status placeholder is sized to the system status bar height, looked up by resource
        // name; it stays -1 when that resource id is 0.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Only Lollipop and later draw under the status bar, so only there is the placeholder
        // shown at that height; older versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's needUpdate means groups changed here, so the mail screen is asked
                // to refresh before closing; the left button and the back key do the same.
                if (adapter.needUpdate) {
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });

        //添加适配器
        adapter = new GroupManagerAdapter(me, list);

        if (opType == MANAGE) {
            headerBar.setTitle("分组管理");

        } else if (opType == SELECT) {
            headerBar.setTitle("选择分组");
            headerBar.hideRightButton();

            // Only SELECT mode reads isAddFriend: 0 keeps ordinary groups and 1 keeps type "1"
            // groups, and a missing key also gives 0. Other modes leave selectType at -1 and show
            // every group.
            selectType = bundle.getInt("isAddFriend");

        } else if (opType == TRANSFER) {
            headerBar.setTitle("选择分组");
            headerBar.hideRightButton();
            tvAddGroup.setVisibility(View.VISIBLE);
            tvAddApprentice.setVisibility(View.GONE);

        }

        // With -1, both add buttons keep their layout visibility, except in TRANSFER mode, which
        // already set them above.
        if (selectType == 0){
            tvAddGroup.setVisibility(View.VISIBLE);
            tvAddApprentice.setVisibility(View.GONE);
        }else if (selectType == 1){
            tvAddGroup.setVisibility(View.GONE);
            tvAddApprentice.setVisibility(View.VISIBLE);
        }


        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.needUpdate) {
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOpType(opType);
        recyclerView.setAdapter(adapter);

        tvAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The currently loaded groups are passed to AddMyGroupActivity under "data".
                bundle.putParcelableArrayList("data", list);
                startActivity(AddMyGroupActivity.class, bundle);
            }
        });

        tvAddApprentice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the static flag on MailFragment, not the isHasShiTuGroup field taken
                // from the extras, and refuses with a toast when it is set.
                if (!MailFragment.isHasShiTuGroup) {
                    startActivity(AddMyApprenticeGroupActivity.class);
                } else {
                    showToast("只能创建一个师徒组");
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes list directly because the adapter shows that same
                // list; MANAGE mode ignores taps.
                if (opType == SELECT) {
                    // Code 3 carries the chosen MyGroup under "item" to EventBus subscribers
                    // before this picker closes.
                    BaseEvent event = new BaseEvent(3);
                    event.extras.put("item", list.get(vh.getAdapterPosition()));
                    EventBus.getDefault().post(event);
                    finish();
                } else if (opType == TRANSFER) {
                    // The friend being moved arrives as the "info" extra. The tap is refused if
                    // the target is its current group or the group whose id MailFragment holds in
                    // shituGroupId.
                    MailTeacherInfo info = getIntent().getExtras().getParcelable("info");
                    if (list.get(vh.getAdapterPosition()).id.equals(info.getGroupId())) {
                        ToastUtil.showShortMessage(me, "不能转移到原来分组");
                    } else if (list.get(vh.getAdapterPosition()).id.equals(MailFragment.shituGroupId)) {
                        ToastUtil.showShortMessage(me, "不能转移到师徒分组");
                    } else {
                        // The name is saved before the asynchronous call so onSuccess can return
                        // it.
                        newMyGroupName = list.get(vh.getAdapterPosition()).groupName;
                        transfer(info.getRelationId(), list.get(vh.getAdapterPosition()).id);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {


            }
        });

        getGroupData();

    }

    /**
     * 1.获取我的所有分组信息
     * 2.根据type值，显示指定分组的展示信息
     * type 为 0 表示分组 , type 为 1 表示师徒
     */
    private void getGroupData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        // The call is built before the connectivity check but is only enqueued when a network is
        // available. Otherwise NetUtil.setNetworkMethod runs and the list keeps its current
        // content.
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(me).getMyGroup(params);
        if (!NetUtil.isConnected(me)) {
            NetUtil.setNetworkMethod(me);
        } else {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {
                    // A missing response, body, or data leaves the list untouched.
                    if (response != null && response.body() != null && response.body().data != null) {
                        //所有分组
                        if (selectType == -1){
                            list.clear();
                            list.addAll(response.body().data);
                            adapter.notifyDataSetChanged();
                            // 普通分组
                        }else if (selectType == 0){
                            list.clear();
                            // Filtering compares the string type field: for types "0","1","0" with
                            // selectType 0, the list ends up with two groups.
                            for(MyGroup g : response.body().data){
                                if (g.type.equals("0")){
                                    list.add(g);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // 师徒分组
                        }else if (selectType == 1){
                            list.clear();
                            for(MyGroup g : response.body().data){
                                if (g.type.equals("1")){
                                    list.add(g);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }
                }

                @Override
                public void onField() {

                }

            });
        }


    }

    @Subscribe
    public void onEvent(UpdateClassGroupEvent event) {
        if (event.isNeedUpdate()){

            // Only events whose isNeedUpdate is true trigger a reload, which runs one second later
            // through a new Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getGroupData();

                    isMailFragmentNeedRefresh = true;
                }
            }, 1000);

        }
    }

    /**
     * 转移好友
     *
     * @param relationId 需要转移的好友的 id
     * @param groupId    被转移到的分组的 id
     */
    private void transfer(String relationId, String groupId) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).transfer(relationId, groupId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Only a null response is rejected. Any other response counts as success, shows
                // the toast, and posts UpdateMailFragment so the mail screen refreshes.
                if (response != null) {
                    ToastUtil.showShortMessage(me, "转移好友成功");
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                    Intent i = new Intent();
                    i.putExtra("nowMyGroupName",newMyGroupName);
                    // The new group name goes back under "nowMyGroupName" with the RESULT_CANCELED
                    // code, so the caller has to read it under that code.
                    setResult(RESULT_CANCELED,i);
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters what onCreate registered, so a finished activity no longer receives
        // UpdateClassGroupEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the same refresh signal as the header buttons before the default handling
        // closes the screen.
        if (adapter.needUpdate) {
            UpdateMailFragment event = new UpdateMailFragment(true);
            EventBus.getDefault().post(event);
        }
        super.onBackPressed();
    }
}
