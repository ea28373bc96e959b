/*
 * Staff directory screen that lets the user walk an organization tree and lists the teachers of
 * the selected organization. getOrganizationList loads the root organizations, shows the first
 * root's children and calls fillTeacherData for it. Tapping a child organization pushes it onto
 * stack, shown as a horizontal breadcrumb; tapping an earlier breadcrumb pops back to it. Each
 * move reloads the teacher list through fillTeacherData, which shares list, currentOrganizations
 * and the adapters with the click handlers. When started with pageType INVITETOTRIBE, teachers
 * become selectable and the header's right button posts the chosen ids on EventBus.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailColleaguesAdapter;
import wksc.com.digitalcampus.teachers.adapter.MailOrgAdapter;
import wksc.com.digitalcampus.teachers.adapter.OrganTitleAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.Organization;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.LettersSorting;
import wksc.com.digitalcampus.teachers.widget.MyListView;
import wksc.com.digitalcampus.teachers.widget.Sidebar;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.Trans2PinYin;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

/**
 * 功能：通讯录-教职工
 */
public class MineColleaguesActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.rv_title)
    RecyclerView recyclerView;
    @Bind(R.id.lv_organization)
    MyListView listView;
    @Bind(R.id.layout_search)
    LinearLayout search;
    @Bind(R.id.tv_contact)
    TextView contact;
    @Bind(R.id.lv_teacher)
    MyListView lv_teacher;
    @Bind(R.id.sidbar)
    Sidebar sidebar;
    @Bind(R.id.view_line)
    View line;
    /**
     * Root organizations from the server; addAll appends, so this relies on getOrganizationList
     * running once per activity.
     */
    ArrayList<Organization> organizations = new ArrayList<>();
    private OrganTitleAdapter organizationTitleAdapter;
    private MailOrgAdapter organizationAdapter;
    private MailColleaguesAdapter teacherAdapter;
    private String userId;
    private IConfig config;
    /**
     * The unmodified root response, kept so the contact label can return to the top level; it
     * stays null until the first load succeeds.
     */
    ArrayList<Organization> originalOrganizations;
    ArrayList<Organization> currentOrganizations;
    Organization currentOrganization;
    /**
     * Breadcrumb path below the root. organizationTitleAdapter is given this same instance, so
     * changing it and calling notifyDataSetChanged refreshes the title row.
     */
    ArrayList<Organization> stack = new ArrayList<>();
    /**
     * Teacher rows for the current organization; fillTeacherData replaces this reference with each
     * successful response before handing it to teacherAdapter.
     */
    ArrayList<MailTeacherInfo> list = new ArrayList<>();
    private String orgId;
    /**
     * 1 in invite mode, otherwise 0; passed to the search screen so it shows the same kind of
     * selection boxes.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_colleagues);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle(getString(R.string.mail_my_colleague));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 状态栏占位高度
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The placeholder view takes the status bar's height only from Lollipop on; older versions
        // hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        teacherAdapter = new MailColleaguesAdapter(me);
        teacherAdapter.setList(list);
        lv_teacher.setAdapter(teacherAdapter);

        // 右侧选中联动
        sidebar.setListener(new Sidebar.OnLettersListViewListener() {
            @Override
            public void onLettersListener(int position) {
                // The sidebar's position is used directly as a row index in lv_teacher, so it has
                // to match the sorted order of list.
                lv_teacher.setSelection(position);
            }
        });
        // 中间机构父容器
        organizationTitleAdapter = new OrganTitleAdapter(me);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(organizationTitleAdapter);
        organizationTitleAdapter.setList(stack);
        // 点击父容器
        recyclerView.addOnItemTouchListener(
                new OnRecyclerItemClickListener(recyclerView) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh) {
                        int pos = vh.getAdapterPosition();
                        // The last breadcrumb is the organization already on screen, so tapping it
                        // would only reload the same data.
                        if (pos == stack.size() - 1) {//点击最后一项不处理
                            return;
                        }
                        currentOrganization = stack.get(pos);
                        currentOrganizations = currentOrganization.getChildren();
                        organizationAdapter.setList(currentOrganizations);
                        organizationAdapter.notifyDataSetChanged();
                        teacherAdapter.setMark(0);
                        fillTeacherData(currentOrganization.getId());
                        orgId = currentOrganization.getId();
                        // Pops every entry after the tapped one, removing from the end so lower
                        // indices stay valid; with stack [A, B, C] and pos 0, C and then B are
                        // removed, leaving [A].
                        for (int i = stack.size() - 1; i > pos; i--) {
                            stack.remove(i);
                        }
                        organizationTitleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh) {

                    }
                }
        );

        organizationAdapter = new MailOrgAdapter(me);
        listView.setAdapter(organizationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drilling down pushes the tapped child before it becomes current, so the
                // breadcrumb always ends with the organization being shown.
                stack.add(currentOrganizations.get(position));
                organizationTitleAdapter.notifyDataSetChanged();
                currentOrganization = currentOrganizations.get(position);
                currentOrganizations = currentOrganization.getChildren();
                organizationAdapter.setList(currentOrganizations);
                organizationAdapter.notifyDataSetChanged();
                // Mark is reset before the request; fillTeacherData sets it to 1 only for an
                // organization with teachers but no children.
                teacherAdapter.setMark(0);
                fillTeacherData(currentOrganization.getId());
                orgId = currentOrganization.getId();
            }
        });
        // 加载组织结构树
        getOrganizationList();
        // 根据页面类型决定是否可选择联系人
        Intent i = getIntent();
        // Without a pageType extra, flag keeps 0 and this code never sets the adapter's type.
        if (i.hasExtra("pageType")) {
            String type = i.getStringExtra("pageType");
            if (!StringUtils.isEmpty(type) && type.equals("INVITETOTRIBE")) {
                teacherAdapter.setType(1);
                flag = 1;
                titleHeaderBar.setRightText("添加");
                titleHeaderBar.setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty id string means no teacher is checked, so the screen stays open
                        // and asks for a choice.
                        if (teacherAdapter.getCheckedIds().length() == 0) {
                            ToastUtil.showShortMessage(me, "请选择要添加的人");
                        } else {
                            EventBus.getDefault().post(new InvitetribeEvent(teacherAdapter.getCheckedIds()));
                            finish();
                        }
                    }
                });
            } else {
                teacherAdapter.setType(0);
                flag = 0;
            }
        }

    }

    /**
     * 组织结构：联系人根结点
     */
    private void getOrganizationList() {
        HashMap<String, String> param = new HashMap<String, String>();
        // 用户信息
        config = CustomApplication.getApplication().getPreferenceConfig();
        // The user id is stored in a field because fillTeacherData sends it too; every call to
        // fillTeacherData comes after this assignment.
        userId = config.getString("userid", "");
        param.put("userId", userId);
        Call<BaseListDataModel<Organization>> call = RetrofitClient.getApiInterface(me).getOrganization(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Organization>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Organization>> response) {
                // A missing body or data leaves the screen empty; onField is also empty, so a
                // failed request changes nothing.
                if (response == null || response.body() == null || response.body().data == null) {
                    return;
                }
                organizations.addAll(response.body().data);
                if (organizations.size() > 0) {
                    currentOrganization = organizations.get(0);
                    // Only the first root is used: its children fill the middle list and its id
                    // drives the first teacher request.
                    currentOrganizations = response.body().data.get(0).getChildren();
                    originalOrganizations = response.body().data;
                    organizationAdapter.setList(currentOrganizations);
                    organizationAdapter.notifyDataSetChanged();
                    organizationTitleAdapter.notifyDataSetChanged();
                    fillTeacherData(currentOrganization.getId());
                    orgId = currentOrganization.getId();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @OnClick({R.id.layout_search, R.id.tv_contact})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search://搜索
                Bundle bundle = new Bundle();
                bundle.putInt("flag", flag);//判断选择框形式
                startActivity(MailColleaguesSearchActivity.class, bundle);
                break;
            case R.id.tv_contact://机构列表
                // The reset does nothing until the organization tree has loaded.
                if (originalOrganizations == null) {
                    break;
                }
                if (stack.size() > 0) {
                    stack.clear();
                }
                organizationTitleAdapter.notifyDataSetChanged();
                // Clearing a non-empty teacher list also shows both lists and hides the sidebar
                // until the new response decides its visibility.
                if (null != list && list.size() > 0) {
                    list.clear();
                    listView.setVisibility(View.VISIBLE);
                    lv_teacher.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.GONE);
                }
                // Returns to the first root's children and reloads that root's teachers, matching
                // the state right after the initial load.
                currentOrganizations = originalOrganizations.get(0).getChildren();
                organizationAdapter.setList(currentOrganizations);
                organizationAdapter.notifyDataSetChanged();
                teacherAdapter.setMark(0);
                teacherAdapter.notifyDataSetChanged();
                fillTeacherData(originalOrganizations.get(0).getId());
                break;
        }
    }


    /**
     * 加载机构下的教职工
     */
    private void fillTeacherData(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orgId", id);
        params.put("userId", userId);
        Call<BaseListDataModel<MailTeacherInfo>> call = RetrofitClient.getApiInterface(me).getTeachers(params);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MailTeacherInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MailTeacherInfo>> response) {
                // When the response carries no data, the previous list is kept and shown again.
                if (response != null && response.body() != null && response.body().data != null) {
                    list = response.body().data;
                }
                // The letter sidebar appears only at a leaf, when the organization has teachers
                // and currentOrganizations is empty.
                if (list.size() > 0 && currentOrganizations.size() == 0) {
                    sidebar.setVisibility(View.VISIBLE);
                    teacherAdapter.setMark(1);
                } else {
                    sidebar.setVisibility(View.GONE);
                }
                // Each teacher gets an index letter before sorting, so LettersSorting can order
                // rows by it and the sidebar positions line up with the rows.
                list = parsingData(list);
                Collections.sort(list, new LettersSorting());
                teacherAdapter.setList(list);
                teacherAdapter.notifyDataSetChanged();
            }

            @Override
            public void onField() {

            }
        });
    }

    private ArrayList<MailTeacherInfo> parsingData(ArrayList<MailTeacherInfo> list) {
        MailTeacherInfo model = null;
        for (int i = 0; i < list.size(); i++) {
            model = list.get(i);
            String name = model.getUserName();
            // The letter is the first character of the name's pinyin, upper-cased; a name whose
            // pinyin starts with "z" gets "Z".
            String letter = Trans2PinYin.trans2PinYin(name).substring(0, 1).toUpperCase();
            model.setLetter(letter);
        }
        return list;
    }

    /**
     * Sets a ListView's height to the sum of its rows plus dividers, so the whole list can sit
     * inside another scrolling container.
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
            // measure(0, 0) passes unspecified specs, so each row reports its natural height
            // whatever the parent allows.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows; three 50px rows with a 2px divider give 150 + 2 × 2 =
        // 154px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.invalidate();
    }


}
