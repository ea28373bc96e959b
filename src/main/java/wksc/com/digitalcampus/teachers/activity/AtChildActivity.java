/*
 * Lets the user choose which members of a class or group to @-mention, and posts the choice on
 * EventBus when the header's right button is pressed. The caller's extras supply the class or
 * group id, the previously chosen members and whether everyone was chosen. loadData then fetches
 * the members and either selects all of them or re-selects those whose id appears in the earlier
 * list. Three pieces of state belong together, each member's isSelect flag, selectList and
 * isAtAll, and the handlers below update them together.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.AtChildAdapter;
import wksc.com.digitalcampus.teachers.event.AtChildEvent;
import wksc.com.digitalcampus.teachers.modul.ClsOrGpMenberResult;
import wksc.com.digitalcampus.teachers.modul.ClsOrGroupMenberInfo;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 选择@联系人界面
 */
public class AtChildActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lv_child)
    ListView lvChild;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_selectAll)
    Button btnSelectAll;
    /**
     * All members loaded from the server; handed to the adapter in initView, and after that items
     * are only appended or have isSelect changed, each time followed by notifyDataSetChanged.
     */
    private ArrayList<ClsOrGroupMenberInfo> list = new ArrayList<>();
    private ArrayList<ClsOrGroupMenberInfo> selectList = new ArrayList<>();  //选择的@列表
    private AtChildAdapter adapter;
    private String clsOrGpId, type;
    /**
     * Previously chosen members from the caller, matched to loaded members by id; null when none
     * were passed.
     */
    private ArrayList<ClsOrGroupMenberInfo> AtList = null;
    /**
     * Starts true, so opening without extras selects everyone once the list arrives; with extras,
     * a missing "isAtAll" reads as false.
     */
    private boolean isAtAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_child);
        ButterKnife.bind(this);
        initView();
        loadData();

    }

    private void initView() {
        headerTitle.setTitle("选择联系人");
        headerTitle.setRightText("完成");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The 完成 button posts the selection through overListener, declared at the end of the
        // class.
        headerTitle.setRightImageClickListener(overListener);
        adapter = new AtChildAdapter(me);
        lvChild.setAdapter(adapter);
        adapter.setList(list);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            AtList = bd.getParcelableArrayList("AtList");
            isAtAll = bd.getBoolean("isAtAll");
            // Both ids default to empty strings, so a missing extra never reaches the request as
            // null.
            type = bd.getString("type", "");
            clsOrGpId = bd.getString("clsOrGroupId", "");
        }

        lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClsOrGroupMenberInfo info = list.get(position);
                info.isSelect = !info.isSelect;
                adapter.notifyDataSetChanged();
                if (info.isSelect)
                    selectList.add(info);
                else selectList.remove(info);

                // With 5 members and 4 already chosen, selecting the fifth makes selectList size 5
                // and isAtAll true; deselecting any one turns it back to false.
                isAtAll = (selectList.size() == list.size());
            }
        });
        btnClear.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);

    }

    private void loadData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("clsOrGroupId", clsOrGpId);
        // Only clsOrGpId is sent; the call is registered with RequestManager before it is
        // enqueued.
        Call<ClsOrGpMenberResult> call = RetrofitClient.getApiInterface(me).classGroupMb(clsOrGpId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<ClsOrGpMenberResult>(call, me, true, "") {
            @Override
            public void onSuccess(Response<ClsOrGpMenberResult> response) {
                if (response != null) {
                    ClsOrGpMenberResult baseMdoel = response.body();
                    list.addAll(baseMdoel.data);
                    // If everyone was chosen before, every member is selected; otherwise each
                    // earlier entry is compared by id with each member, so 3 earlier entries and
                    // 20 members mean 60 comparisons.
                    if (isAtAll) {
                        setSelectAll();
                    } else {
                        if (AtList != null && AtList.size() > 0 && list.size() > 0) {
                            for (int i = 0; i < AtList.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (AtList.get(i).id.equals(list.get(j).id)) {
                                        list.get(j).isSelect = true;
                                        selectList.add(list.get(j));
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

                // The empty view is attached only when nothing was loaded, which includes a null
                // response.
                if (list.size() == 0) {
                    lvChild.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 设置全选
     */
    private void setSelectAll() {
        // Marks every member and appends the whole list to selectList, so callers must empty
        // selectList first, as the select-all button does, or members already chosen would be
        // listed twice.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = true;
        }
        selectList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置全不选
     */
    private void clearSelectAll() {
        isAtAll = false;
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = false;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clearing is skipped when nothing is selected, which also leaves isAtAll
                // untouched.
                if (selectList.size() > 0) {
                    clearSelectAll();
                }
                break;
            case R.id.btn_selectAll:
                // Runs only when at least one member is unselected; selectList is emptied first
                // because setSelectAll appends the whole list.
                if (selectList.size() < list.size()) {
                    selectList.clear();
                    isAtAll = true;
                    setSelectAll();
                }
                break;
        }
    }

    private View.OnClickListener overListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends selectList and isAtAll as they stand, then closes without setting an activity
            // result.
            EventBus.getDefault().post(new AtChildEvent(selectList, isAtAll));
            finish();
        }
    };
}
