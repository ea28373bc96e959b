/*
 * Lets the user pick group members to remove and submits the removal. The first members, the group
 * id and the next page number arrive in the intent, and more pages are fetched as the list
 * scrolls. Item taps and the select-all box both edit deleteList and each member's delete flag,
 * with isFromItemClick keeping the two from undoing each other. The delete button joins the
 * selected ids and sends them with the user and group id. On success it posts a DeleteMenberEvent
 * and closes.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.DeleteMemberAdapter;
import wksc.com.digitalcampus.teachers.event.DeleteMenberEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModleResult;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberInfo;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberResult;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pagerlist.LoadMoreListView;

/**
 * 删除群聊成员
 */
public class DeleteGroupMemberActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lmlv_member)
    LoadMoreListView lmlvMember;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.check_all)
    CheckBox checkAll;
    @Bind(R.id.delete)
    TextView delete;

    /**
     * Members shown in the list. The select-all code treats index 0 as never selectable, so a full
     * selection has list.size() - 1 entries.
     */
    private ArrayList<ClassGroupMemberInfo> list = new ArrayList<>();
    /**
     * Members marked for removal, kept in step with each member's delete flag.
     */
    private ArrayList<ClassGroupMemberInfo> deleteList = new ArrayList<>();
    private String groupId = "";
    private static final int pageSize = 20;// 单页数量
    /**
     * Next page to request. It is replaced by the intent's pageNumber (default -1) whenever extras
     * exist, and is advanced only after a non-empty page arrives.
     */
    private int pageNum = 1;// 页码序号
    private DeleteMemberAdapter adapter;
    private String userId;
    /**
     * Set just before an item tap unchecks select-all, so the resulting listener call keeps the
     * current selection instead of clearing it.
     */
    private boolean isFromItemClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_member);
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void initView() {
        headerTitle.setTitle("删除成员");
        headerTitle.hideLeftButton();
        headerTitle.setRightText("取消");
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Current user's id from preferences, or an empty string if none is stored.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            list = bd.getParcelableArrayList("selectList");
            groupId = bd.getString("groupId", "");
            pageNum = bd.getInt("pageNumber", -1);
        }
        adapter = new DeleteMemberAdapter(me);
        lmlvMember.setAdapter(adapter);
        adapter.setList(list);
        lmlvMember.onLoadMoreComplete();
        // Stops further loading when the passed list is shorter than the full pages before pageNum
        // would hold. For example, with pageNum 3 the threshold is 2 * 20 = 40, so a list of 35
        // disables loading more.
        if (list.size() < (pageNum - 1) * pageSize) {
            lmlvMember.setCanLoadMore(false);
        }
    }


    private void setListener() {
        lmlvMember.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // listview item点击事件
        lmlvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassGroupMemberInfo item = (ClassGroupMemberInfo) parent.getItemAtPosition(position);
                // Members whose role is "99" cannot be toggled by a tap.
                if (!item.role.equals("99")) {
                    item.delete = !item.delete;
                    adapter.notifyDataSetChanged();
                    if (item.delete) {
                        deleteList.add(item);
                    } else {
                        deleteList.remove(item);
                    }
                    // With five members, selecting four makes the count 4 == 5 - 1 and checks
                    // select-all. Its listener then rebuilds deleteList from indices 1 to 4.
                    if (deleteList.size() == list.size() - 1) {
                        checkAll.setChecked(true);
                    } else {
                        // setChecked only calls the listener when the state actually changes, so
                        // the flag may stay true until select-all is next checked.
                        isFromItemClick = true;
                        checkAll.setChecked(false);
                    }
                    delete.setText("删除(" + deleteList.size() + ")");
                }
            }
        });

        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFromItemClick = false;
                    deleteList.clear();
                    for (int i = 1; i < list.size(); i++) {
                        list.get(i).delete = true;
                        deleteList.add(list.get(i));
                    }
                } else {
                    // Only a direct uncheck of the box clears all selections and flags.
                    if (!isFromItemClick) {
                        deleteList.clear();
                        for (int i = 1; i < list.size(); i++) {
                            list.get(i).delete = false;
                        }
                    }
                }
                delete.setText("删除(" + deleteList.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteList.size() > 0) {
                    doDelete();
                } else {
                    showMessage("请先选择要删除的人员...");
                }
            }
        });
    }

    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("pageNumber", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        Call<ClassGroupMemberResult> call = RetrofitClient.getApiInterface(me).groupMbList(param);
        call.enqueue(new ResponseCallBack<ClassGroupMemberResult>(call, me, false, "") {
            @Override
            public void onSuccess(Response<ClassGroupMemberResult> response) {
                if (response != null) {
                    ClassGroupMemberResult result = response.body();
                    ArrayList<ClassGroupMemberInfo> memberList = result.data.elements;
                    lmlvMember.onLoadMoreComplete();
                    if (memberList != null && memberList.size() > 0) {
                        // Advanced only when a page has members, so a failed call leaves the same
                        // page to be requested next time.
                        pageNum++;
                        list.addAll(memberList);
                        adapter.notifyDataSetChanged();
                        // A page shorter than pageSize is taken as the last one; for example, 12
                        // members on a 20-member page stops further loads.
                        if (memberList.size() < pageSize) {
                            lmlvMember.setCanLoadMore(false);
                        }
                    } else {
                        lmlvMember.setCanLoadMore(false);
                    }
                }
                // The empty view is attached only when nothing is loaded at all, including after a
                // null response.
                if (list.size() == 0) {
                    lmlvMember.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {
                lmlvMember.onLoadMoreComplete();
            }
        });
    }

    /**
     * Reused for each delete request and emptied at the start of each one.
     */
    StringBuffer buffer = new StringBuffer();

    private void doDelete() {
        buffer.delete(0, buffer.length());
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("groupId", groupId);
        for (int i = 0; i < deleteList.size(); i++) {
            buffer.append(",").append(deleteList.get(i).id);
        }
        if (buffer.length() > 0) {
            // Each id is written with a leading comma, so removing the first character turns
            // ",a,b" into "a,b". With no ids the buffer stays empty.
            buffer.deleteCharAt(0);
        }
        param.put("memberIds", String.valueOf(buffer));
        Call<BaseModleResult> call = RetrofitClient.getApiInterface(me).deleteMenber(userId, groupId, String.valueOf(buffer));
        call.enqueue(new ResponseCallBack<BaseModleResult>(call, me, true, "正在提交...") {
            @Override
            public void onSuccess(Response<BaseModleResult> response) {
                if (response != null) {
                    // Sends DeleteMenberEvent(true) on the default EventBus before closing. This
                    // runs for any non-null response, whatever its body holds.
                    EventBus.getDefault().post(new DeleteMenberEvent(true));
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

}
