/*
 * Shows the groups a user can pick invitees from, in three lists: groups the user manages, other
 * groups the user has joined, and personal groups. When its view is created, the fragment attaches
 * one InviteGroupAdapter to each list and requests the class lists for the user id stored in
 * preferences. The success callback tags every group with a style value ("1" for admin, "2" for
 * other, "3" for personal) and gives each list to its adapter. A tap on a group comes back through
 * toComeInGroup and is passed to the hosting activity. toSendData posts mSearchData on the
 * EventBus, and this class never adds to that list itself.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.widget.NestedListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.InviteGroupAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.InviteDataToActivityEvent;
import wksc.com.digitalcampus.teachers.interfaces.InviteGroupInInter;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.interfaces.InviteStyleInter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.TribeModel;
import wksc.com.digitalcampus.teachers.modul.TribeResultModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

//从其他中群成员 (容器)
public class InviteGroupFragment extends BaseFragment implements InviteGroupInInter {
    @Bind(R.id.layout_set)
    LinearLayout layoutSet;
    @Bind(R.id.list_set)
    NestedListView listSet;
    @Bind(R.id.list_join)
    NestedListView listJoin;
    @Bind(R.id.layout_join)
    LinearLayout layoutJoin;
    @Bind(R.id.list_admin)
    NestedListView listAdmin;
    @Bind(R.id.layout_admin)
    LinearLayout layoutAdmin;
    @Bind(R.id.sv_other)
    ScrollView svOther;

    private String userId;
    /**
     * Each adapter gets this fragment as its InviteGroupInInter, which is how item taps reach
     * toComeInGroup. setAdapter feeds listSet with personal groups, joinAdapter feeds listJoin
     * with other groups, and adminAdapter feeds listAdmin with admin groups.
     */
    InviteGroupAdapter setAdapter, adminAdapter, joinAdapter;
    /**
     * Scratch list used while the response is handled. It is replaced with a fresh list before
     * each category, so adminGroup, otgr and personalGroupss always hold separate instances.
     */
    ArrayList<TribeModel> tribeModels = new ArrayList<>();
    List<TribeModel> personalGroupss = new ArrayList<>();//个人
    List<TribeModel> otgr = new ArrayList<>();//其他
    List<TribeModel> adminGroup = new ArrayList<>();//管理
    private IConfig config;
    private InvitePersonTransmitInter invitePersonTransmitInter;//选中所有的人的key
    public InviteStyleInter inviteStyleInter;//传递点击的班级
    public Context me;  //封装的上下文

    public List<InvitePersonInfo> mSearchData = new ArrayList<>();//这里封装 选中的人的所有的数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        // The hosting activity must implement both InviteStyleInter and InvitePersonTransmitInter,
        // or these casts throw ClassCastException during onCreate.
        inviteStyleInter = (InviteStyleInter) getActivity();
        invitePersonTransmitInter = (InvitePersonTransmitInter) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item_invite_member_from_group, null);
        // Binding has to happen before initView, because initView sets adapters on the bound list
        // views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        config = CustomApplication.getApplication().getPreferenceConfig();
        //填充数据
        setAdapter = new InviteGroupAdapter(getActivity(), this);
        listSet.setAdapter(setAdapter);

        joinAdapter = new InviteGroupAdapter(getActivity(), this);
        listJoin.setAdapter(joinAdapter);

        adminAdapter = new InviteGroupAdapter(getActivity(), this);
        listAdmin.setAdapter(adminAdapter);

        // The request is sent on every view creation, so rebuilding the view reloads all three
        // lists.
        getOrganizationList();

    }



    /**
     * @Description:班级列表
     */
    private void getOrganizationList() {
        HashMap<String, String> param = new HashMap<String, String>();
        config = CustomApplication.getApplication().getPreferenceConfig();
        // If no user id is stored, the request still goes out with an empty string.
        userId = config.getString("userid", "");
        param.put("userId", userId);

        Call<BaseModel<TribeResultModel>> call = RetrofitClient.getApiInterface(getContext()).allClassLists(userId);
        // After the call completes, onSuccess receives the response. onField is empty, so on
        // failure the lists keep whatever they showed before.
        call.enqueue(new ResponseCallBack<BaseModel<TribeResultModel>>(call, getContext(), true, "") {

            @Override
            public void onSuccess(Response<BaseModel<TribeResultModel>> response) {
                // body.data and its three lists are read without null checks, so a reply that
                // lacks any of them throws inside this callback.
                BaseModel<TribeResultModel> body = response.body();

               // Each admin group is tagged "1" on the response object itself and then collected.
               // For example, a reply with two admin groups gives adminAdapter a two-item list
               // with both items marked "1".
               tribeModels = new ArrayList<>();
               for(int i=0;i<body.data.getAdminGroup().size();i++){
                   body.data.getAdminGroup().get(i).setStyleSysbol("1");
                    tribeModels.add( body.data.getAdminGroup().get(i));
               }

                adminGroup = tribeModels;
                adminAdapter.setList(adminGroup);
                adminAdapter.notifyDataSetChanged();

                // Other joined groups follow the same pattern, tagged "2" and shown through
                // joinAdapter in listJoin.
                tribeModels = new ArrayList<>();
                for(int i=0;i<body.data.getOtgr().size();i++){
                    body.data.getOtgr().get(i).setStyleSysbol("2");
                    tribeModels.add( body.data.getOtgr().get(i));
                }
                otgr = tribeModels;
                joinAdapter.setList(otgr);
                joinAdapter.notifyDataSetChanged();

                // Personal groups are tagged "3" and go to setAdapter, which means they appear in
                // listSet, not in a list named after them.
                tribeModels = new ArrayList<>();
                for(int i=0;i<body.data.getPersonalGroupss().size();i++){
                    body.data.getPersonalGroupss().get(i).setStyleSysbol("3");
                    tribeModels.add( body.data.getPersonalGroupss().get(i));
                }

                personalGroupss = tribeModels;
                setAdapter.setList(personalGroupss);
                setAdapter.notifyDataSetChanged();
            }

            @Override
            public void onField() {

            }
        });

    }

    //点击子项 传递班级groupId 给容器展示
    @Override
    public void toComeInGroup(String groupId, String key) {  //点击从班级中选中人   传递groupId
        // Passes the tapped group's id and key unchanged to the activity, which decides what to
        // show next.
        inviteStyleInter.toComeInGroup(groupId, key);
    }

    //发送事件   传递的是集合
    public void toSendData() {
        // Subscribers get whatever mSearchData holds at the moment of the call.
        EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));



    }
}
