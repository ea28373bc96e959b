package wksc.com.digitalcampus.teachers.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ManageMyGroupActivity;
import wksc.com.digitalcampus.teachers.activity.MineColleaguesActivity;
import wksc.com.digitalcampus.teachers.activity.VerifyMessageActivity;
import wksc.com.digitalcampus.teachers.adapter.MyGroupsAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.UpdateClassGroupEvent;
import wksc.com.digitalcampus.teachers.event.UpdateMailFragment;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.UserInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.ListDataSave;
import wksc.com.digitalcampus.teachers.utils.NetUtil;

public class MailFragment extends BaseFragment {

    @Bind(R.id.groups)
    ExpandableListView elvGroups;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.view_point)
    View point;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.iv_avator)
    CircleImageView ivAvator;


    private ArrayList<MyGroup> list = new ArrayList<>();
    MyGroupsAdapter adapter;
    private IConfig config;
    private String userId;
    String campusId;//校园号

    private View manageMyGroup;
    private PopupWindow popWindow;
    private View view;
    private ImageView tagView;
    private View addFriends;
    public static boolean isHasShiTuGroup = false;
    public static String shituGroupId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(UpdateClassGroupEvent event) {
        if (event.isNeedUpdate()) getData();
    }

    @Subscribe
    public void onEvent(UpdateMailFragment updateMailFragment) {
        if (updateMailFragment.needUpdate) {
            getData();
            getVerifyInfoCount();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mail, null);
        ButterKnife.bind(this, rootView);

        int statusBarHeight2 = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight2;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        config = CustomApplication.getApplication().getPreferenceConfig();

        ivAvator.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分组");
        tvTitle.setText(getString(R.string.main_tab_mail));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundAlphaUtils.setAlpha(getActivity(), 1.0f);
                Intent intent = new Intent(getActivity(), ManageMyGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHasShiTuGroup", isHasShiTuGroup);
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });


        adapter = new MyGroupsAdapter(getActivity());
        adapter.setList(list);
        elvGroups.setAdapter(adapter);

        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        campusId = config.getString("campusId", "");
        getData();
        getVerifyInfoCount();
        return rootView;
    }

    /**
     * 获取Pop窗口
     *
     * @param inflater 布局填充器
     */
    private void getPopView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.pop_mail, null);
        manageMyGroup = view.findViewById(R.id.transform_group);
        tagView = (ImageView) view.findViewById(R.id.tagView);
        addFriends = view.findViewById(R.id.add_friends);
    }

    //我的同事
    @OnClick({R.id.layout_mycolleagues, R.id.layout_classes})
    void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_mycolleagues:
                startActivity(getActivity(), MineColleaguesActivity.class);
                break;
            case R.id.layout_classes://班级群

                intent = new Intent(getActivity(), VerifyMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取群组
     */
    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        final Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(getContext()).getMyGroup(params);
        if (NetUtil.isConnected(getContext())) {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(call, getActivity(), true, "") {
                @Override
                public void onField() {

                }

                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().data != null) {
                            list.clear();
                            list.addAll(response.body().data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    int N = list.size();
                    if (N == 0 && elvGroups != null) {
                        elvGroups.setEmptyView(empty);
                    }

                    String start = "";
                    for (int i = 0; i < N; i++) {
                        if (list.get(i).start != null) {
                            start = list.get(i).start;
                        }
                        if (start.equals("1")) {
                            break;
                        }
                    }
                    isHasShiTuGroup = false;
                    for (int i = 0; i < N; i++) {
                        String type = list.get(i).type;
                        if (type != null && type.equals("1")) {
                            List<MyGroupMember> myGroupMemberList = list.get(i).list;
                            ListDataSave listDataSave = new ListDataSave(CustomApplication.getContext(), "shitu");
                            listDataSave.setDataList("MyGroupMember", myGroupMemberList);
                            isHasShiTuGroup = true;
                            shituGroupId = list.get(i).id;
                            break;
                        }
                    }
                }
            });

        } else {
            NetUtil.setNetworkMethod(getContext());
        }
    }

    private void getVerifyInfoCount() {
        final Call<BaseModel<UserInfo>> call = RetrofitClient.getApiInterface(getActivity()).getVerifyInfoCount(userId);
        call.enqueue(new ResponseCallBack<BaseModel<UserInfo>>(call, getActivity(), true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<UserInfo>> response) {

                if (response != null && response.body() != null) {
                    if (response.body().data != null) {
                        Log.e("xinxi", "---->  " + response.body().data.getNews() + "  好友数量" + response.body().data.getFriend());
                        if (response.body().data.getNews() > 0) point.setVisibility(View.VISIBLE);
                        else point.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
