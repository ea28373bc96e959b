/*
 * Lets the user browse the school's organization tree and see the teachers of the organization
 * currently open. The stack list is the breadcrumb path shown in the horizontal orgTitle list, and
 * currentOrganization is its last entry. orgContent lists that organization's children, and
 * orgteacher lists its teachers as fetched from the server. Tapping a child pushes it onto the
 * stack and tapping an earlier crumb pops back to it; both refresh the children and reload
 * teachers through fillTeacherData. When started with pageType INVITETOTRIBE, the teacher list
 * becomes selectable and an add button posts the chosen IDs on the EventBus.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.NestedListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailOrgAdapter;
import wksc.com.digitalcampus.teachers.adapter.MailTeacherAdapter;
import wksc.com.digitalcampus.teachers.adapter.OrganizationTitleAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.Organization;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.OnRecyclerItemClickListener;

public class MailOrganization1Activity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.hor_title)
    RecyclerView orgTitle;
    @Bind(R.id.vir_content)
    NestedListView orgContent;
    @Bind(R.id.vir_teachers)
    NestedListView orgteacher;


    /**
     * Top-level organizations from the server; only the first becomes the root of the stack.
     */
    ArrayList<Organization> organizations = new ArrayList<>();
    /**
     * Breadcrumb path from the root to currentOrganization: index 0 is the root, and the last
     * entry is the organization whose children and teachers are shown.
     */
    ArrayList<Organization> stack = new ArrayList<Organization>();
    /**
     * Children of currentOrganization and the rows of orgContent; positions from its item clicks
     * index into this list.
     */
    ArrayList<Organization> currentOrganizations;
    Organization currentOrganization;

    private OrganizationTitleAdapter organizationTitleAdapter;
    private MailOrgAdapter organizationAdapter;
    private MailTeacherAdapter teacherAdapter;
    private String userId;


    /**
     * Last teacher list received; it is kept when a response carries no data.
     */
    ArrayList<MailTeacherInfo> list;
    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_organization1);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        titleHeaderBar.setTitle(getString(R.string.school));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        organizationTitleAdapter = new OrganizationTitleAdapter(me);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orgTitle.setLayoutManager(manager);
        orgTitle.setAdapter(organizationTitleAdapter);
        // The title adapter is given the stack list, and each change to the stack below is
        // followed by notifyDataSetChanged on this adapter.
        organizationTitleAdapter.setList(stack);
        /**
         * 设置标题组织样式，并实现标题点击事件
         *
         * */
        orgTitle.addOnItemTouchListener(new OnRecyclerItemClickListener(orgTitle) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getAdapterPosition();
                // Tapping the last crumb does nothing, since that organization is already shown.
                if (pos != stack.size() - 1) {
                    currentOrganization = stack.get(pos);
                    currentOrganizations = currentOrganization.getChildren();

                    organizationAdapter.setList(currentOrganizations);
                    organizationAdapter.notifyDataSetChanged();

                    fillTeacherData(currentOrganization.getId());


                    // Removes every crumb after pos, working from the end so the remaining indices
                    // stay valid. For example, with stack [root, grade, class] and pos 0, indices
                    // 2 then 1 are removed, leaving [root].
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

        organizationAdapter = new MailOrgAdapter(me);
        orgContent.setAdapter(organizationAdapter);
        orgContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped child is read from currentOrganizations before that list is replaced
                // two steps below, so this push and the next read must stay ahead of the
                // reassignment.
                stack.add(currentOrganizations.get(position));
                organizationTitleAdapter.notifyDataSetChanged();


                currentOrganization = currentOrganizations.get(position);
                currentOrganizations = currentOrganization.getChildren();


                organizationAdapter.setList(currentOrganizations);
                organizationAdapter.notifyDataSetChanged();
                fillTeacherData(currentOrganization.getId());

            }
        });
        teacherAdapter = new MailTeacherAdapter(me);

        orgteacher.setAdapter(teacherAdapter);


        // The adapters above are created before this request starts, and its callback fills them.
        getOrganizationList();

        Intent intent = getIntent();
        // Without a pageType extra, neither setType call runs and the teacher adapter keeps its
        // own default type.
        if (intent.hasExtra("pageType")) {
            String type = intent.getStringExtra("pageType");

            if (!StringUtils.isEmpty(type) && type.equals("INVITETOTRIBE")) {
                teacherAdapter.setType(1);
                titleHeaderBar.setRightText("添加");
                titleHeaderBar.setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty checked-ID value means nothing is selected, so a toast asks the
                        // user to choose someone; otherwise the IDs go to EventBus subscribers of
                        // InvitetribeEvent.
                        if (teacherAdapter.getCheckedIds().length() == 0) {
                            ToastUtil.showShortMessage(me, "请选择要添加的人");
                        } else {
                            EventBus.getDefault().post(new InvitetribeEvent(teacherAdapter.getCheckedIds()));
                        }
                    }
                });
            } else {
                teacherAdapter.setType(0);
            }
        }
    }


    /**
     * 获取组织结构数据
     */
    private void getOrganizationList() {
        HashMap<String, String> param = new HashMap<String, String>();
        config = CustomApplication.getApplication().getPreferenceConfig();
        // userId is stored in the field here and fillTeacherData sends it. Each call to
        // fillTeacherData comes from this response or from a click on rows it filled, so the ID is
        // already set.
        userId = config.getString("userid", "");
        param.put("userId", userId);
        Call<BaseListDataModel<Organization>> call = RetrofitClient.getApiInterface(me).getOrganization(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Organization>>(call, me, true, "") {
            @Override
            public void onField() {


            }

            @Override
            public void onSuccess(Response<BaseListDataModel<Organization>> response) {
                if (response != null && (response.body()) != null && (response.body()).data != null) {
                    // Data is appended to organizations, and the root is then taken from index 0.
                    organizations.addAll((response.body()).data);
                    if (organizations.size() > 0) {

                        // The first top-level organization becomes the root crumb, and the
                        // content list shows its children.
                        currentOrganization = organizations.get(0);
                        stack.add(currentOrganization);

                        currentOrganizations = currentOrganization.getChildren();
                        organizationAdapter.setList(currentOrganizations);
                        organizationAdapter.notifyDataSetChanged();

                        organizationTitleAdapter.notifyDataSetChanged();

                        fillTeacherData(currentOrganization.getId());

                    }



                }
            }
        });

    }

    /**
     * 获取老师数据
     *
     * @param id
     */
    private void fillTeacherData(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", id);
        params.put("userId", userId);
        Call<BaseListDataModel<MailTeacherInfo>> call = RetrofitClient.getApiInterface(me).getTeachers(params);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MailTeacherInfo>>(call, me, true, "") {
            @Override
            public void onField() {


            }

            @Override
            public void onSuccess(Response<BaseListDataModel<MailTeacherInfo>> response) {
                // When the response has no data, list keeps its previous value; if no list was
                // received before, the method returns and nothing changes.
                if (response != null && (response.body()) != null && (response.body()).data != null) {
                    list = response.body().data;
                }

                if (list == null) {
                    return;
                }

                ArrayList<MailTeacherInfo> temp = new ArrayList<MailTeacherInfo>();
                // At most 100 teachers are handed to the adapter. With 250 received, indices 0 to
                // 99 are copied into temp and the rest are not shown, while a list of 100 or fewer
                // is passed whole.
                if (list.size() > 100) {

                    for (int i = 0; i < 100; i++) {
                        temp.add(list.get(i));
                    }

                    teacherAdapter.setList(temp);
                } else {
                    teacherAdapter.setList(list);
                }

                teacherAdapter.notifyDataSetChanged();

            }
        });
    }
}
