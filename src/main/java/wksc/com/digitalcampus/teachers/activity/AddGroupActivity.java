/*
 * Builds a new group from a typed name and description plus members chosen on another screen. That
 * screen sends them back through an AddGroupMemberEvent. The activity registers with EventBus
 * after its views and adapter exist, and it unregisters in onDestroy. Each event replaces the
 * selection and refills a grid of at most nine member tiles, followed by a fixed add tile. Saving
 * sends a createGroup request with only the member ids. On success it posts UpdateClassGroupEvent
 * so the group list can refresh, then closes.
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
import wksc.com.digitalcampus.teachers.modul.AddGroupRequest;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SetAdminInfo;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddGroupActivity extends BaseActivity {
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
    @Bind(R.id.status)
    View status;
    public AddGroupAdapter adapter;
    /**
     * The full current selection. It is replaced by each event and handed to the member screens
     * under "selectList".
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    /**
     * Grid contents: up to nine members, always followed by defaltItem as the last tile.
     */
    private ArrayList<MyGroupMember> gvList = new ArrayList<>();
    private Bundle bd;
    /**
     * Placeholder tile marked isAddBtn. Its avatar holds a drawable resource id written out as
     * text.
     */
    private MyGroupMember defaltItem;
    /**
     * Member ids for the request. It is rebuilt on every save.
     */
    private ArrayList<SetAdminInfo> addList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        initView();
        setListener();
        // Registering last means onEvent can only run once the adapter and grid are set up.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        headerTitle.setTitle("创建群组");
        headerTitle.setRightText("保存");
        int statusBarHeight = -1;
        // The platform's status_bar_height dimen is looked up by name. On Lollipop and newer the
        // spacer view takes that height and is shown; on older versions it is hidden.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        String imgAddBtn = String.valueOf(R.drawable.image_normal);
        defaltItem = new MyGroupMember();
        defaltItem.isAddBtn = true;
        defaltItem.avatar = imgAddBtn;
        // The grid starts with just the add tile until members arrive by event.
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
                // One Bundle is created lazily and reused by both click handlers. Putting
                // "selectList" again replaces the earlier value.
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
                // Only the add tile opens member selection; taps on member tiles do nothing.
                if (item.isAddBtn) {
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    bd.putParcelableArrayList("selectList", list);
                    // The flag travels with the selection into AddMemberListActivity.
                    bd.putBoolean("fromAddGroup",true);
                    startActivity(AddMemberListActivity.class, bd);
                }
            }
        });
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's save action runs the whole validation and request path.
                doCommit();
            }
        });
    }

    @Subscribe
    public void onEvent(AddGroupMemberEvent event) {
        gvList.clear();
        list = event.getList();
        if (list.size()>9){
            gvList.addAll(list.subList(0,9));
        }else {
            gvList.addAll(list);
        }
        gvList.add(defaltItem);
        adapter.notifyDataSetChanged();
        memberNum.setText(list.size() + "人");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later member events from reaching a closed screen.
        EventBus.getDefault().unregister(this);
        DataUtils.clearList(list);
        DataUtils.clearList(gvList);
        DataUtils.clearList(addList);
    }

    private void doCommit() {
        // Cleared first so repeated saves do not pile up ids from earlier attempts.
        addList.clear();
        String groupName = String.valueOf(etGroupName.getEditableText());
        // An empty name shows "请输入群组名称" and sends nothing.
        if (!StringUtils.isEmpty(groupName)) {
            String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
            AddGroupRequest addGroupVo = new AddGroupRequest();
            addGroupVo.userId = userId;
            addGroupVo.groupName = String.valueOf(etGroupName.getEditableText());
            addGroupVo.description = String.valueOf(etDescribe.getEditableText());
            // Each selected member is reduced to a SetAdminInfo holding only its id.
            for (int i = 0; i < list.size(); i++) {
                SetAdminInfo item = new SetAdminInfo();
                item.id = list.get(i).id;
                addList.add(item);
            }
            addGroupVo.members = addList;
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).createGroup(addGroupVo);
            // enqueue runs the request off the UI thread. The result comes back in the callback
            // below.
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在提交...") {


                @Override
                public void onField() {

                }

                @Override
                public void onSuccess(Response<BaseModel> response) {
                  // The screen closes only on a non-null response. The UpdateClassGroupEvent is
                  // posted first so the group list can reload.
                  if (response!=null){
                      //通知groupList界面刷新数据
                      EventBus.getDefault().post(new UpdateClassGroupEvent(true));
                      finish();
                  }
                }
            });
        } else {
            showMessage("请输入群组名称");
        }
    }

}
