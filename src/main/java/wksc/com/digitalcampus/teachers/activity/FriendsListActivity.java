/*
 * Shows the current user's group members in a checkable list and shares one resource, named by the
 * "resId" extra, with the members the user checks. onCreate binds the views and then calls
 * initView. initView reads the user id, sizes the status-bar spacer, wires the title bar and
 * attaches the adapter, and only then calls getData. getData fills the list shared with the
 * adapter. The right title button sends the checked ids to the share endpoint and closes the
 * screen when a response body comes back.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.FriendsListAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 分享好友列表
 */
public class FriendsListActivity extends BaseActivity {

    @Bind(R.id.lv)
    ListView listView;
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;

    private FriendsListAdapter adapter;

    /**
     * Read from the "userid" preference and sent both as the group query key and as the share
     * creator.
     */
    private String userId;
    /**
     * Stays null when the intent carries no extras.
     */
    private String resId;
    private String ids;
    /**
     * Owned here but handed to the adapter by setList, so members appended in getData appear after
     * notifyDataSetChanged.
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    /**
     * Holds the groups from the latest response; cleared before each refill.
     */
    private ArrayList<MyGroup> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friends_list);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Bundle bundel = getIntent().getExtras();
        if (bundel != null) {
            resId = bundel.getString("resId", "");
        }
        titleHeaderBar.setTitle("好友列表");
        // Stays -1 when the platform dimension is not found, because getIdentifier returns 0 in
        // that case.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // From Lollipop on, the spacer takes the status-bar height; on earlier versions it is
        // removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeaderBar.setRightText("分享");
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedIds returns a String, and an empty one means nothing is checked, so
                // the user is prompted instead of a request being sent.
                if (adapter.getCheckedIds().length() == 0) {
                    ToastUtil.showShortMessage(me,"请选择要分享的人");
                } else {
                    ids = adapter.getCheckedIds();
                    addResShare(3, ids);
                }
            }
        });
        // The adapter must exist before getData runs, because the success callback notifies it.
        adapter = new FriendsListAdapter(me);
        adapter.setList(list);

        listView.setAdapter(adapter);

        getData();
    }

    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId",userId);
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(me).getMyGroup(params);
        // While offline, the request is never enqueued and NetUtil.setNetworkMethod is called
        // instead.
        if (!NetUtil.isConnected(me)) {
            NetUtil.setNetworkMethod(me);
        } else {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(call, me, true, "") {
                @Override
                public void onSuccess(retrofit2.Response<BaseListDataModel<MyGroup>> response) {
                    if (response != null && response.body() != null && response.body().data != null) {
                        // Only datas is reset here; matching members are appended to list.
                        datas.clear();
                        datas.addAll(response.body().data);
                        for (int i = 0; i < datas.size(); i++) {
                            // Groups of type "1" add no members. For example, groups of types "1"
                            // and "2" with three members each put three members in list.
                            if (!datas.get(i).type.equals("1")) {
                                List<MyGroupMember> members = datas.get(i).list;
                                if (null != members && members.size() > 0) {
                                    list.addAll(members);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                }

                // A failed load leaves the list as it was.
                @Override
                public void onField() {
                }
            });
        }
    }

    /**
     * 资源分享
     */
    private void addResShare(int shareType, String ids) {
        // The value of shareType decides which keys are sent; every call in this class passes 3.
        HashMap<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);

        // For shareType 3 the comma-style id string from the adapter goes out as businessId.
        if (shareType == 3) {
            params.put("businessId", ids);
        }

        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).addResShare(params);

        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // The server message is shown and the screen closes. A null body leaves the screen
                // open so the user can try again.
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(me,response.body().message);
                    finish();

                }
            }

            @Override
            public void onField() {
            }
        });

    }
}
