/*
 * Screen for creating a group of the user's choosing. It has a name field, a grid of chosen
 * members ending in an add tile, and a save action. It works like the master-apprentice screen,
 * but also sizes a status-bar spacer and receives the existing groups under "data". Picker
 * launches pass the current selection under "selectList"; results return as an AddGroupMemberEvent
 * and refresh the grid (at most nine members plus the add tile) and the count. Save first rejects
 * a name equal to an existing group's name. Otherwise doCommit checks for spaces and emptiness,
 * then calls createGroup with the stored user id and the name, posting UpdateClassGroupEvent and
 * closing on a response.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.NestedGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.AddGroupAdapter;
import wksc.com.digitalcampus.teachers.event.AddGroupMemberEvent;
import wksc.com.digitalcampus.teachers.event.UpdateClassGroupEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SetAdminInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddMyGroupActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.et_groupName)
    EditText etGroupName;
    @Bind(R.id.ic_right)
    ImageView icRight;
    @Bind(R.id.gv_add)
    NestedGridView gvAdd;
    @Bind(R.id.et_describe)
    EditText etDescribe;
    @Bind(R.id.member_num)
    TextView memberNum;
    public AddGroupAdapter adapter;
    /**
     * The full selection from the last event; it is passed to the pickers as "selectList".
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    /**
     * Grid contents: up to nine members, with defaltItem always appended last.
     */
    private ArrayList<MyGroupMember> gvList = new ArrayList<>();
    private MyGroupMember defaltItem;
    private Bundle bd;
    private ArrayList<SetAdminInfo> addList = new ArrayList<>();
    /**
     * Existing groups supplied by the launcher; read only by the duplicate-name check on save.
     */
    private ArrayList<MyGroup> data;
    /**
     * Spacer shown on API 21 and later, with its height set to the status bar's height.
     */
    @Bind(R.id.status)
    View status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        initView();
        setListener();
        // Registered after initView, so adapter and defaltItem exist before onEvent can run.
        EventBus.getDefault().register(this);
        // Read through getExtras() without a null check, so the launcher is expected to supply
        // extras containing "data". The list is only read when save is tapped.
        data = getIntent().getExtras().getParcelableArrayList("data");
    }

    private void initView() {
        headerTitle.setTitle("创建分组");
        headerTitle.setRightText("保存");
        etDescribe.setVisibility(View.GONE); //隐藏分组描述
        String imgAddBtn = String.valueOf(R.drawable.image_normal);
        defaltItem = new MyGroupMember();
        defaltItem.isAddBtn = true;
        defaltItem.avatar = imgAddBtn;
        gvList.add(defaltItem);
        adapter = new AddGroupAdapter(me);
        gvAdd.setAdapter(adapter);
        adapter.setList(gvList);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The lookup returns 0 when the platform has no such dimen, in which case height stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int height = -1;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // If the dimen was not found, the -1 assigned here is the value LayoutParams uses for
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0及以后版本,设置状态栏
            status.getLayoutParams().height = height;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        icRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bd is reused across taps, so keys put earlier, such as "fromAddGroup", stay in
                // it for this launch.
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putParcelableArrayList("selectList", list);
                startActivity(AddGroupMemberListActivity.class, bd);
            }
        });

        gvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyGroupMember item = (MyGroupMember) parent.getItemAtPosition(position);
                // Only the add tile opens the picker; member cells ignore taps.
                if (item.isAddBtn) {
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    bd.putParcelableArrayList("selectList", list);
                    bd.putBoolean("fromAddGroup", true);
                    startActivity(AddMemberListActivity.class, bd);
                }
            }
        });

        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact and case-sensitive. For example, with an existing group
                // "Math", typing "Math" is blocked and "math" proceeds. This runs before
                // doCommit's space and empty checks.
                boolean flag = false;
                String groupName = String.valueOf(etGroupName.getEditableText());
                for (MyGroup group : data) {
                    if (group.groupName.equals(groupName)) {
                        showToast("不能新建相同的分组");
                        flag = true;
                        break;
                    }
                }
                if (!flag)
                    doCommit();
            }
        });
    }

    /**
     * from 分组成员列表
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AddGroupMemberEvent event) {
        // Example: 12 members give the first 9 plus the add tile and the text "12人"; an empty list
        // shows only the add tile and "0人".
        gvList.clear();
        list = event.getList();
        if (list.size() > 9) {
            gvList.addAll(list.subList(0, 9));
        } else {
            gvList.addAll(list);
        }
        gvList.add(defaltItem);
        adapter.notifyDataSetChanged();
        memberNum.setText(list.size() + "人");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The EventBus unregister above pairs with the register call in onCreate.
        DataUtils.clearList(addList);
    }

    private void doCommit() {
        addList.clear();//清除上一列表；
        String groupName = String.valueOf(etGroupName.getEditableText());
        // Any space, anywhere in the name, rejects it with a toast before the empty check is
        // reached.
        if (groupName.contains(" ")) {
            ToastUtil.showShortMessage(me, "分组名称不能包含空格");
        } else if (!StringUtils.isEmpty(groupName)) {
            String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).createGroup(userId, groupName);
            // On failure the callback does nothing, so the screen stays open for another try.
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在提交...") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (response != null) {
                        EventBus.getDefault().post(new UpdateClassGroupEvent(true));
                        finish();
                    }
                }

                @Override
                public void onField() {

                }
            });
        } else {
            showMessage("请输入群组名称");
        }
    }
}
