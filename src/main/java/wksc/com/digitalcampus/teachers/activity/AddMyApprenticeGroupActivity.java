/*
 * Screen for creating a master-apprentice group. It shows a name field, a grid of chosen members
 * ending in an add tile, and a save action in the title bar. Tapping the add tile or the right
 * icon opens a member picker with the current selection under "selectList". Picked members come
 * back as an AddGroupMemberEvent over EventBus; the event refreshes the grid (at most nine members
 * plus the add tile) and the member count. Save checks the name, then calls createMasAndApprGroup
 * with the stored user id and the name. On a response it posts UpdateClassGroupEvent and closes.
 */
package wksc.com.digitalcampus.teachers.activity;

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
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 添加我的师徒界面
 */
public class AddMyApprenticeGroupActivity extends BaseActivity {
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
     * The full selection as last received from the event; it is passed to the pickers as
     * "selectList".
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    /**
     * Grid contents: up to nine members followed by defaltItem as the last cell.
     */
    private ArrayList<MyGroupMember> gvList = new ArrayList<>();
    /**
     * The add tile. Its isAddBtn flag lets the grid click handler tell it apart from member cells.
     */
    private MyGroupMember defaltItem;
    private Bundle bd;
    private ArrayList<SetAdminInfo> addList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        initView();
        setListener();
        // onEvent uses adapter and defaltItem, both created in initView, so registering last
        // ensures they exist before any event is delivered.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        headerTitle.setTitle("创建师徒组");
        headerTitle.setRightText("保存");
        etDescribe.setVisibility(View.GONE); //隐藏分组描述
        // The add tile's avatar holds the drawable resource id written as a decimal string.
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
    }

    private void setListener() {
        icRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bd is reused across taps, so keys put earlier, such as "fromAddGroup" from a
                // grid tap, remain in it when this path starts the other screen.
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
                // Only the add tile reacts; tapping a member cell does nothing.
                if (item.isAddBtn) {
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    bd.putParcelableArrayList("selectList", list);
                    // Tells AddMemberListActivity to read "selectList" and show its size in the
                    // confirm label.
                    bd.putBoolean("fromAddGroup",true);
                    startActivity(AddMemberListActivity.class, bd);
                }
            }
        });

        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Example: 12 members give the first 9 plus the add tile (10 cells) and the text "12人"; an
        // empty list leaves only the add tile and "0人".
        gvList.clear();
        // Replaces the stored selection, so later picker launches receive it.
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
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        DataUtils.clearList(addList);
    }

    private void doCommit() {
        addList.clear();//清除上一列表；
        String groupName = String.valueOf(etGroupName.getEditableText());
        // Any space rejects the name, including leading and trailing ones. For example, "A B" is
        // refused, and a name of only spaces hits this branch before the empty check.
        if (groupName.contains(" ")) {
            ToastUtil.showShortMessage(me, "分组名称不能包含空格");
        } else if (!StringUtils.isEmpty(groupName)) {
            String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).createMasAndApprGroup(userId,groupName);
            // On failure the callback does nothing and the screen stays open for another try.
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
            // Reached when the name is empty.
            showMessage("请输入群组名称");
        }
    }
}
