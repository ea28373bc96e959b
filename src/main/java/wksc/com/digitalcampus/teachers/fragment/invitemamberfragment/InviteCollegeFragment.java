/*
 * Fragment for browsing an organization tree and picking colleagues to invite. getOrganizationList
 * loads the tree for the stored user id and shows the first root's children. Tapping a child
 * pushes it onto stack, which also feeds the horizontal breadcrumb bar, and fillTeacherData then
 * loads that organization's teachers. The teacher list is checked against mData, the selections
 * reported back through transmitItem, and against the tribe member list. mSearchData holds every
 * loaded teacher with a membership key, and toSendData posts it over EventBus.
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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.InviteColleaguesAdapter;
import wksc.com.digitalcampus.teachers.adapter.MailOrgAdapter;
import wksc.com.digitalcampus.teachers.adapter.OrganTitleAdapter;
import wksc.com.digitalcampus.teachers.base.BaseFragment;
import wksc.com.digitalcampus.teachers.event.InviteDataToActivityEvent;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitInter;
import wksc.com.digitalcampus.teachers.interfaces.InvitePersonTransmitItemInter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.Organization;
import wksc.com.digitalcampus.teachers.modul.myGroup.InvitePersonInfo;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.LettersSorting;
import wksc.com.digitalcampus.teachers.widget.MyListView;
import wksc.com.digitalcampus.teachers.widget.Sidebar;
import wksc.com.digitalcampus.teachers.widget.Trans2PinYin;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;
import wksc.com.digitalcampus.teachers.yunwang.TribeMembersActivity;

public class InviteCollegeFragment extends BaseFragment implements InvitePersonTransmitItemInter {

    @Bind(R.id.rv_title)
    RecyclerView recyclerView;
    @Bind(R.id.lv_organization)
    MyListView listView;
    @Bind(R.id.lv_teacher)
    MyListView lv_teacher;
    @Bind(R.id.sidbar)
    Sidebar sidebar;
    @Bind(R.id.view_line)
    View line;
    @Bind(R.id.tv_contact)
    TextView contact;
    /**
     * Context captured in onCreate and used for the breadcrumb's layout manager.
     */
    public Context me;

    ArrayList<Organization> organizations = new ArrayList<>();
    /**
     * Breadcrumb path of organizations the user drilled into. The same list instance is handed to
     * the title adapter, so editing it and calling notifyDataSetChanged updates the bar.
     */
    ArrayList<Organization> stack = new ArrayList<>();
    /**
     * Teachers of the current organization. fillTeacherData replaces the instance, so the adapter
     * must be given the new list again.
     */
    ArrayList<MailTeacherInfo> list = new ArrayList<>();
    /**
     * Child organizations of currentOrganization, shown in listView. The list-item click indexes
     * into this list by position.
     */
    ArrayList<Organization> currentOrganizations;
    ArrayList<Organization> originalOrganizations;
    Organization currentOrganization;

    private OrganTitleAdapter organizationTitleAdapter;
    private MailOrgAdapter organizationAdapter;
    private InviteColleaguesAdapter teacherAdapter;
    private int flag = 0;
    private IConfig config;
    private String userId;
    /**
     * One entry per loaded teacher, rebuilt on each teacher load. Key "1" means the name matched a
     * tribe member and "2" means it did not.
     */
    public List<InvitePersonInfo> mSearchData = new ArrayList<>();
    /**
     * Teachers currently selected for invitation, maintained by transmitItem and used to pre-check
     * rows after each load.
     */
    public List<InvitePersonInfo> mData = new ArrayList<>();

    protected boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = getContext();
        // The hosting activity must implement InvitePersonTransmitInter, otherwise this cast
        // throws. transmitItem forwards every selection change to it.
        invitePersonTransmitInter = (InvitePersonTransmitInter) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_invite_member_from_colleage, null);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The status bar height is looked up by resource name and stays 0 when the platform has no
        // such dimension.
        int titleBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            titleBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        teacherAdapter = new InviteColleaguesAdapter(getActivity(),this);

        teacherAdapter.setList(list);
        lv_teacher.setAdapter(teacherAdapter);
        // The sidebar reports a position in the teacher list, which is sorted by letter, and the
        // list jumps there.
        sidebar.setListener(new Sidebar.OnLettersListViewListener() {
            @Override
            public void onLettersListener(int position) {
                lv_teacher.setSelection(position);
            }
        });
        organizationTitleAdapter = new OrganTitleAdapter(getActivity());
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this.me);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setAdapter(organizationTitleAdapter);
        organizationTitleAdapter.setList(stack);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empties the breadcrumb from the end, then reloads the tree from the server.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    stack.remove(i);
                }
                getOrganizationList();
            }
        });
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getAdapterPosition();
                // Tapping the last crumb does nothing since it is already the current
                // organization. For stack [A, B, C], tapping position 0 shows A's children, loads
                // A's teachers and trims the stack to [A].
                if (pos != stack.size() - 1) {
                    currentOrganization = stack.get(pos);
                    currentOrganizations = currentOrganization.getChildren();
                    organizationAdapter.setList(currentOrganizations);
                    organizationAdapter.notifyDataSetChanged();
                    teacherAdapter.setMark(0);
                    fillTeacherData(currentOrganization.getId());
                    orgId = currentOrganization.getId();
                    // Removes only entries above pos, walking backwards so the indices of entries
                    // still to be removed stay valid.
                    for (int i = stack.size() - 1; i > pos; i--) {
                        stack.remove(i);
                    }
                    organizationTitleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });

        organizationAdapter = new MailOrgAdapter(getActivity());

        listView.setAdapter(organizationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Drilling down: the tapped child becomes the newest crumb and the current
                // organization, its children replace the list, and its teachers are requested.
                // Mark 0 resets the teacher adapter until the load decides whether this is a leaf.
                stack.add(currentOrganizations.get(position));
                organizationTitleAdapter.notifyDataSetChanged();
                currentOrganization = currentOrganizations.get(position);
                currentOrganizations = currentOrganization.getChildren();
                organizationAdapter.setList(currentOrganizations);
                organizationAdapter.notifyDataSetChanged();
                teacherAdapter.setMark(0);
                fillTeacherData(currentOrganization.getId());
                orgId = currentOrganization.getId();
            }
        });
        // getOrganizationList sets isCreated as soon as it is called, not when data arrives.
        // Recreating the view requests the tree again only if no tree has been loaded yet.
        if (!isCreated || originalOrganizations == null) {
            getOrganizationList();
        } else {
            // Restores the previously shown children onto the newly created adapter instead of
            // refetching.
            organizationAdapter.setList(currentOrganizations);
        }
        teacherAdapter.setType(1);
        flag = 1;
    }

    private void getOrganizationList() {
        // Set before the request is sent, so a failed request still counts as created.
        isCreated = true;
        HashMap<String, String> param = new HashMap<>();
        config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        param.put("userId", userId);
        Call<BaseListDataModel<Organization>> call = RetrofitClient.getApiInterface(getActivity()).getOrganization(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Organization>>(call, getActivity(), true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Organization>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // Results are appended to organizations, and only the first root is used. Its
                    // children become the visible list and its teachers are loaded. The stack is
                    // left unchanged.
                    organizations.addAll(response.body().data);
                    if (organizations.size() > 0) {
                        currentOrganization = organizations.get(0);
                        currentOrganizations = response.body().data.get(0).getChildren();
                        originalOrganizations = response.body().data;
                        organizationAdapter.setList(currentOrganizations);
                        organizationAdapter.notifyDataSetChanged();
                        organizationTitleAdapter.notifyDataSetChanged();
                        fillTeacherData(currentOrganization.getId());
                        orgId = currentOrganization.getId();
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Requests teachers for one organization on behalf of the stored user. The response marks
     * already-selected teachers, decides sidebar visibility, sorts by letter and rebuilds
     * mSearchData.
     */
    private void fillTeacherData(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", id);
        params.put("userId", userId);
        Call<BaseListDataModel<MailTeacherInfo>> call = RetrofitClient.getApiInterface(getActivity()).getTeachers(params);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MailTeacherInfo>>(call, getActivity(), true, "") {

            @Override
            public void onSuccess(final Response<BaseListDataModel<MailTeacherInfo>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // When the body or its data is null, list keeps the previous organization's
                    // teachers and the rest of the method still runs on them.
                    list = response.body().data;
                    for (int i = 0; i < mData.size(); i++) {
                        for (int n = 0; n < list.size(); n++) {
                            // A teacher whose id matches a selected person's personId is shown as
                            // invited and checked, so selections survive navigating between
                            // organizations.
                            if (mData.get(i).getPersonId().equals(list.get(n).getId())) {
                                list.get(n).setInvite(true);
                                list.get(n).setCheck(true);
                            }
                        }
                    }
                }
                // The letter sidebar and mark 1 apply only to a leaf organization that has
                // teachers. When child organizations are shown, the sidebar is hidden.
                if (list.size() > 0 && currentOrganizations.size() == 0) {
                    sidebar.setVisibility(View.VISIBLE);
                    teacherAdapter.setMark(1);
                } else {
                    sidebar.setVisibility(View.GONE);
                }
                // Letters must be assigned before sorting, since LettersSorting is handed the list
                // with letters already set.
                list = parsingData(list);
                Collections.sort(list, new LettersSorting());
                teacherAdapter.setList(list);
                teacherAdapter.notifyDataSetChanged();

                mSearchData.clear();
                for (int n = 0; n < list.size(); n++) {
                    boolean isExit = false;
                    for (int i = 0; i < TribeMembersActivity.mList.size(); i++) {
                        YWTribeMember user = TribeMembersActivity.mList.get(i);
                        // A member's show name is used, falling back to
                        // getTribeMemberShowName(false) when it is empty. Teachers are matched by
                        // user name, not id, so two people with the same name both count as
                        // existing.
                        String s = StringUtils.isEmpty(user.getShowName()) ? user.getTribeMemberShowName(false) : user.getShowName();
                        if (list.get(n).getUserName().equals(s)) {
                            isExit = true;
                        }
                    }
                    InvitePersonInfo invitePersonInfo = new InvitePersonInfo();
                    invitePersonInfo.setPersonId(list.get(n).getId());
                    invitePersonInfo.setPersonName(list.get(n).getUserName());
                    invitePersonInfo.setPersonPhone(list.get(n).getPhotos());
                    if (isExit) {
                        invitePersonInfo.setKey("1");
                    } else {
                        invitePersonInfo.setKey("2");
                    }
                    mSearchData.add(invitePersonInfo);
                }

            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Sets each teacher's index letter in place to the first character of Trans2PinYin's result,
     * upper-cased, and returns the same list.
     */
    private ArrayList<MailTeacherInfo> parsingData(final ArrayList<MailTeacherInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            MailTeacherInfo model = list.get(i);
            String name = model.getUserName();
            String letter = Trans2PinYin.trans2PinYin(name).substring(0, 1).toUpperCase();
            model.setLetter(letter);
        }
        return list;
    }

    /**
     * Gives the list a fixed height equal to the sum of its measured rows plus the dividers
     * between them. For example, 3 rows of 40px with 2px dividers give 120 + 2×2 = 124px. A list
     * without an adapter is left unchanged.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs, so each row reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.invalidate();
    }
    private String orgId;
    private InvitePersonTransmitInter invitePersonTransmitInter;
    @Override
    public void transmitItem(InvitePersonInfo mailTeacherInfo) {
        if (mailTeacherInfo.getKey().equals("1")){
            mData.add(mailTeacherInfo);
        }else if (mailTeacherInfo.getKey().equals("2")){
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getPersonId().equals(mailTeacherInfo.getPersonId())){
                    mData.remove(i--);
                }
            }
        }
        invitePersonTransmitInter.transmit(mailTeacherInfo);
    }
    /**
     * Syncs check marks with an outside selection. Every teacher is unchecked first, then
     * rechecked when its id appears as a personId in inviteData, so people missing from inviteData
     * end up unchecked.
     */
    public void changeUi(List<InvitePersonInfo> inviteData){
        for (int n=0;n<list.size();n++) {
            MailTeacherInfo mailTeacherInfo = list.get(n);
            list.get(n).setCheck(false);
            for (int i=0;i<inviteData.size();i++) {
                if (mailTeacherInfo.getId().equals(inviteData.get(i).getPersonId())) {
                    list.get(n).setCheck(true);
                }
            }
        }
        teacherAdapter.notifyDataSetChanged();
    }
    /**
     * Posts the mSearchData list built by the most recent teacher load. Before any load it is
     * empty.
     */
    public void toSendData(){
        EventBus.getDefault().post(new InviteDataToActivityEvent(mSearchData));
    }
}
