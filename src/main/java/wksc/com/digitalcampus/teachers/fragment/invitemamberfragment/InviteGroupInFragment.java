/*
 * Lists the members of one group chosen elsewhere and marks the ones already selected. The caller
 * sets groupId and inviteDatas. When the fragment becomes visible, setUserVisibleHint clears
 * roleModels, requests the group's members and posts mSearchData. When the reply arrives, initView
 * marks members whose uid matches a selected person, attaches a new adapter and rebuilds
 * mSearchData with one entry per member, keyed "1" if the member appears in
 * TribeMembersActivity.mList and "2" otherwise. Taps on members come back through transmitItem and
 * are forwarded to the activity.
 */
package wksc.com.digitalcampus.teachers.fragment.invitemamberfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.dev.commonlib.config.IConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.InviteGroupMemberAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.InviteDataToActivityEvent;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.TribeRoleModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

//有群id 展示群中的成员
public class InviteGroupInFragment extends BaseFragment implements  InvitePersonTransmitItemInter {
    //从班级中列表
    @Bind(R.id.recycle_content)
    public RecyclerView content;
    /**
     * Context captured in onCreate and reused for the adapter, the layout manager and the member
     * request.
     */
    public Context me;
    public InviteGroupMemberAdapter adapter;
    /**
     * An empty id means no group has been chosen, and setUserVisibleHint loads nothing while it
     * stays empty.
     */
    private String groupId="";
    private String userId;
    private YWIMKit mIMKit;
    /**
     * Members of the current group. The list is cleared before each reload, and getMembers
     * replaces it with the list from the reply.
     */
    ArrayList<TribeRoleModel> roleModels = new ArrayList<>();
    private IConfig config;
    private InvitePersonTransmitInter invitePersonTransmitInter;
    /**
     * Persons already selected, supplied through setInviteDatas. initView reads its size whenever
     * members are present, so it must be set before a member reply arrives.
     */
    public List<InvitePersonInfo> inviteDatas;
    public List<InvitePersonInfo> mSearchData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        // The host activity must implement InvitePersonTransmitInter, or this cast throws.
        invitePersonTransmitInter = (InvitePersonTransmitInter) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item_invite_member_from_group_in, null);
        ButterKnife.bind(this, rootView);
        // On first creation roleModels is empty, so this call attaches no adapter and leaves
        // mSearchData empty.
        initView();
        //数据的刷新
        
        initData();
        return rootView;
    }

    private void initData() {
        //获得用户的id
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        // adapter stays null until initView has seen members, which is why the size check guards
        // this notify.
        if (roleModels.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        //给数据
        if (roleModels.size() > 0) {
            //判断看有没有已经选中的联系人    添加默认选中
            if (inviteDatas.size() > 0) {
                // Every member starts as not invited and becomes invited if any selected person's
                // id equals its uid. For example, members u1 and u2 with [u2] selected leave u1
                // false and u2 true. When inviteDatas is empty, this loop is skipped and the flags
                // stay as the reply set them.
                for (int n = 0; n < roleModels.size(); n++) {
                    TribeRoleModel tribeRoleModel = roleModels.get(n);
                    //首先默认为false
                    roleModels.get(n).setInvite(false);
                    for (int i = 0; i < inviteDatas.size(); i++) {
                        if (tribeRoleModel.getUid().equals(inviteDatas.get(i).getPersonId())){
                            //有相同的人
                            roleModels.get(n).setInvite(true);
                        }
                    }
                }
            }
            // A new adapter and layout manager are set on each load, so the list always shows the
            // current roleModels instance.
            adapter = new InviteGroupMemberAdapter(roleModels, me,this);
            content.setLayoutManager(new LinearLayoutManager(me));
            content .setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        //最后处理的全选的数据
        mSearchData.clear();
        // One entry is built per member whatever its invite flag is. The key is "1" when the
        // member's uid matches a user in TribeMembersActivity.mList and "2" otherwise; for
        // example, with u1 in mList, members u1 and u3 get keys "1" and "2".
        for (int n = 0; n < roleModels .size(); n++) {
            boolean isExist = false;
            for (int i = 0; i < TribeMembersActivity.mList.size(); i++) {
                YWTribeMember user = TribeMembersActivity.mList.get(i);
                if (user.getUserId().equals(roleModels.get(n).getUid())) {
                    isExist = true;
                }
            }

            InvitePersonInfo invitePersonInfo = new InvitePersonInfo();
            invitePersonInfo.setPersonId(roleModels.get(n).getUid());
            invitePersonInfo.setPersonName(roleModels.get(n).getNick());
            // The phone slot is filled from getPotosId as it stands.
            invitePersonInfo.setPersonPhone(roleModels.get(n).getPotosId());
            if (isExist) {
                invitePersonInfo.setKey("1");
            } else {
                invitePersonInfo.setKey("2");
            }
            mSearchData.add(invitePersonInfo);
        }


    }

    //接受点击传递过来的groupId的值，来加载数据
    public String getGroupId() {
        return groupId;
    }

    /**
     * The id must not be null, because setUserVisibleHint calls equals on it.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    //重新设置数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is shown and a group id is set.
        if (isVisibleToUser && !getGroupId().equals("")) {
            roleModels.clear();
            getMembers();
            // getMembers only enqueues the request, so this post carries mSearchData as the
            // previous initView run left it, which is empty until a member list has loaded.
            EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));
        }
    }

    /**
     * @Description:群成员列表
     */
    private void getMembers() {
        mIMKit = CustomApplication.getApplication().getYWIMKit();
        // The member list is requested with the IM login user id rather than the "userid"
        // preference read in initData.
        String loginUser = mIMKit.getIMCore().getLoginUserId();
        Call<BaseListDataModel<TribeRoleModel>> call = RetrofitClient.getApiInterface(me).selectGroupLists(loginUser, String.valueOf(getGroupId()));
        call.enqueue(new ResponseCallBack<BaseListDataModel<TribeRoleModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<TribeRoleModel>> response) {
                BaseListDataModel<TribeRoleModel> body = response.body();
                //重新设置数据
                roleModels = body.data;
                initView();
            }

            @Override
            public void onField() {

            }
        });


    }

    //刷新数据
    public void changAdapter() {
        // Needs a previous load with members, because adapter is null until then.
        adapter.notifyDataSetChanged();
    }

    //点击当前的人来设置选中  给activity传递
    @Override
    public void transmitItem(InvitePersonInfo invitePersonInfo) {
        // Forwards the tapped person unchanged to the activity, which keeps track of the
        // selection.
        invitePersonTransmitInter.transmit(invitePersonInfo);
    }

    public List<InvitePersonInfo> getInviteDatas() {
        return inviteDatas;
    }

    public void setInviteDatas(List<InvitePersonInfo> inviteDatas) {
        this.inviteDatas = inviteDatas;
    }


    public void toSendData() {
        // Posts mSearchData as the last initView run built it.
        EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));
    }
}
