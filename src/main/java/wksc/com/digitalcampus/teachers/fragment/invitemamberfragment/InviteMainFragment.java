/*
 * Shows the user's groups as an expandable list for picking people to invite, and keeps per-member
 * invited flags in sync with the host activity. On view creation it reads the already-chosen ids
 * from the "DATA" argument, hands them and the shared list to InviteFromGroupsAdapter, and fetches
 * groups once through getMyGroup. A successful fetch refills list and calls toSend, which flattens
 * every member into mSearchData and posts it over EventBus; the same data is reposted whenever the
 * page becomes visible. Member taps arrive through transmitItem, which updates flags and forwards
 * to the activity, while changeUi lets the activity push a whole selection back.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.InviteFromGroupsAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.InviteDataToActivityEvent;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.interfaces.InviteStyleInter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.NetUtil;

public class InviteMainFragment extends BaseFragment implements InvitePersonTransmitItemInter {

    @Bind(R.id.rl_from_college)
    RelativeLayout llCollege;  // 选择学校
    @Bind(R.id.rl_from_group)
    RelativeLayout llGroup;    // 选择分组
    @Bind(R.id.groups)
    ExpandableListView elvGroups;
    @Bind(R.id.empty)
    TextView empty;

    public Context me;
    private IConfig config;
    private String userId;
    String campusId;
    /**
     * The adapter holds this same instance, so clearing and refilling it here changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private ArrayList<MyGroup> list = new ArrayList<>();
    InviteFromGroupsAdapter adapter; // 添加人邀请 体系结构适配器
    private InvitePersonTransmitInter invitePersonTransmitInter; // 邀请人传送inter
    public static String shituGroupId;
    private String[] mExitInfos; // 已选择的人
    public static boolean isHasShiTuGroup = false;
    public InviteStyleInter inviteStyleInter; // 当点击学校或者分组时 向activity传送

    /**
     * The flattened candidate list that toSend rebuilds from list and that is posted to the
     * activity.
     */
    public List<InvitePersonInfo> mSearchData = new ArrayList<>();
    private String inviteStyle = "main";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        // Both casts throw ClassCastException unless the host activity implements InviteStyleInter
        // and InvitePersonTransmitInter.
        inviteStyleInter = (InviteStyleInter) getActivity();
        invitePersonTransmitInter = (InvitePersonTransmitInter) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item_invite_member_from_main, null);
        // Binding must happen before initView, which sets the adapter on elvGroups.
        ButterKnife.bind(this, rootView);
        // initData runs first because the adapter built in initView receives mExitInfos.
        initData();
        initView();
        return rootView;
    }

    private void initView() {
        config = CustomApplication.getApplication().getPreferenceConfig();
        adapter = new InviteFromGroupsAdapter(getActivity(), this, mExitInfos);
        adapter.setList(list);
        elvGroups.setAdapter(adapter);


        // userId must be read before getData, which puts it into the request parameters.
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        campusId = config.getString("campusId", "");


        // isCreated survives a view re-creation on the same fragment instance. In that case the
        // existing list is reused and no second request is made.
        if (!isCreated) {
            getData();
        }
    }


    private void initData() {
        // Holds the ids of people already chosen. toSend uses them to mark matching members with
        // key "1".
        mExitInfos = getArguments().getStringArray("DATA");
    }

    @OnClick({R.id.rl_from_college, R.id.rl_from_group})
    public void onMyclick(View v) {
        switch (v.getId()) {
            case R.id.rl_from_college:
                inviteStyleInter.toInviteStyle("colleage");
                break;
            case R.id.rl_from_group:
                inviteStyleInter.toInviteStyle("group");
                break;
        }
    }


    protected boolean isCreated = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void getData() {
        // The flag is set before the connectivity check, so a run without a network also counts as
        // loaded.
        isCreated = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(getContext()).getMyGroup(params);
        if (!NetUtil.isConnected(getContext())) {
            NetUtil.setNetworkMethod(getContext());
        } else {
            // The response is handled by ResponseCallBack. onSuccess replaces list and refreshes
            // the UI; onField does nothing.
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(call, getActivity(), true, "") {
                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {
                    // The list is replaced only when body and data are both present. Otherwise the
                    // previous contents stay and toSend is not called.
                    if (response != null && response.body() != null && response.body().data != null) {
                        list.clear();
                        list.addAll(response.body().data);
                        toSend();
                    }
                    int listSize = list.size();
                    // The empty label is attached only when the result is empty and the view still
                    // exists.
                    if (listSize == 0 && elvGroups != null) {
                        elvGroups.setEmptyView(empty);
                    }
                    String start = "";
                    for (int i = 0; i < listSize; i++) {
                        if (list.get(i).start != null) {
                            start = list.get(i).start;
                        }
                        if (start.equals("1")) {
                            break;
                        }
                    }
                }

                @Override
                public void onField() {
                }
            });
        }

    }

    @Override
    public void transmitItem(InvitePersonInfo info) {

        // Key "1" marks the person as invited and any other key clears it. Every group containing
        // that yhid is updated, so a person in two groups is flagged twice.
        if (info.getKey().equals("1")) {
            for (int n = 0; n < list.size(); n++) { // n班级个数
                for (int i = 0; i < list.get(n).list.size(); i++) {
                    if (info.getPersonId().equals(list.get(n).list.get(i).yhid)) {
                        list.get(n).list.get(i).setInvite(true);
                    }
                }
            }
        } else {
            for (int n = 0; n < list.size(); n++) { // n班级个数
                for (int i = 0; i < list.get(n).list.size(); i++) {
                    if (info.getPersonId().equals(list.get(n).list.get(i).yhid)) {
                        list.get(n).list.get(i).setInvite(false);
                    }
                }
            }
        }
        // The info is forwarded unchanged after the flags are updated.
        invitePersonTransmitInter.transmit(info);
    }


    /**
     * Rebuilds every invited flag from inviteData. Each member is first reset to false, then set
     * true if its yhid matches any personId. For example, with inviteData [a], member a becomes
     * true and b becomes false even if b was true before. Groups with a null or empty member list
     * are skipped.
     */
    public void changeUi(List<InvitePersonInfo> inviteData) {
        for (int n = 0; n < list.size(); n++) {
            List<MyGroupMember> mlist = list.get(n).list;
            if (mlist == null || mlist.size() <= 0)
                continue;
            for (int j = 0; j < mlist.size(); j++) {
                MyGroupMember myGroupMember = mlist.get(j);
                list.get(n).list.get(j).setInvite(false);
                for (int i = 0; i < inviteData.size(); i++) {
                    if (myGroupMember.yhid.equals(inviteData.get(i).getPersonId())) {
                        list.get(n).getList().get(j).setInvite(true);
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));
        }
    }

    /**
     * Clears mSearchData first so repeated calls do not accumulate entries. It then adds one entry
     * per member of every group, posts the list, and refreshes the adapter.
     */
    public void toSend() {
        mSearchData.clear();
        for (MyGroup myGroup : list) {
            List<MyGroupMember> mlist = myGroup.getList();
            for (int i = 0; i < mlist.size(); i++) {
                boolean isExit = false;
                // Linear scan of the chosen ids. For example, with mExitInfos {u1} and members u1
                // and u2, the keys become "1" and "2".
                for (int n = 0; n < mExitInfos.length; n++) {
                    if (mlist.get(i).yhid.equals(mExitInfos[n])) {
                        isExit = true;
                        break;
                    }
                }
                InvitePersonInfo invitePersonInfo = new InvitePersonInfo();
                invitePersonInfo.setPersonId(mlist.get(i).yhid);
                invitePersonInfo.setPersonName(mlist.get(i).fullName);
                invitePersonInfo.setPersonPhone(mlist.get(i).avatar);
                if (isExit) {
                    invitePersonInfo.setKey("1");
                } else {
                    invitePersonInfo.setKey("2");
                }
                mSearchData.add(invitePersonInfo);
            }
        }
        EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));
        adapter.notifyDataSetChanged();
    }
}
