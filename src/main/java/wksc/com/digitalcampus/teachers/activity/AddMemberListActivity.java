/*
 * Screen for adding members to a group. It reads the current user id from preferences, and the
 * group id and a "fromAddGroup" flag from the launching intent's extras. When opened from group
 * creation, it takes the members already chosen under "selectList", shows their count in the title
 * bar's confirm text, and copies them back into the same bundle under "list". doCommit joins the
 * selected member ids into a comma-separated string and posts them with the user and group ids; on
 * a non-null response it publishes an AddMemberEvent on EventBus and closes. The nested receiver
 * keeps parent and teacher counts in static fields and writes their sum into the static title bar.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.AddMemberEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModleResult;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AddMemberListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the nested static receiver can reach it; it is set in initView and set back to
     * null in onDestroy.
     */
    private static TitleHeaderBar headerTitle;
    private Context context;
    private Bundle bd;
    /**
     * Source of the ids that doCommit sends, and the payload of the AddMemberEvent posted on
     * success; emptied in onDestroy.
     */
    private ArrayList<MyGroupMember> selectList = new ArrayList<>(); //已选中列表
    /**
     * Replaced in initView by the "selectList" extra when opened from group creation.
     * getParcelableArrayList returns null when that key is absent, which is why initView checks
     * for null before using it.
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    /**
     * Static and shared with the receiver: each broadcast updates one of these two counts, and the
     * other keeps its last value.
     */
    private static int parentNum;
    private static int teacherNum;
    private boolean isFromAddGroup;
    private String groupId;
    private String userId;

    private View.OnClickListener overListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        context = this;
        // Falls back to an empty string when no "userid" preference is stored.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        headerTitle.setTitle("添加成员");
        headerTitle.setRightImageClickListener(overListener);

        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bd = getIntent().getExtras();
        // Without extras, groupId stays null and isFromAddGroup stays false, so the plain "确定"
        // label is used.
        if (bd != null) {
            groupId = bd.getString("groupId", "");
            isFromAddGroup = bd.getBoolean("fromAddGroup", false);   //标记是否来自添加分组
        }
        if (isFromAddGroup) {
            if (bd != null) {
                list = bd.getParcelableArrayList("selectList");   //接收已选成员列表
            }
            if (list != null) {
                // The confirm text carries the incoming count, for example three preselected
                // members give "确定(3)".
                headerTitle.setRightText("确定" + "(" + list.size() + ")");
            }
            setPager();
        } else {
            headerTitle.setRightText("确定");
        }
    }

    /**
     * 来自于添加分组
     */
    private void setPager() {
        // A fresh bundle covers an intent that had no extras, so the puts below never run on null.
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putParcelableArrayList("list", list);
        bd.putBoolean("fromAddGroup", isFromAddGroup);
    }

    private void doCommit() {
        StringBuffer buffer = new StringBuffer();
        HashMap<String, String> param = new HashMap<>();
        param.put("userId",userId);
        param.put("groupId",groupId);
        for (int i = 0; i < selectList.size(); i++) {
            // Each id is prefixed with a comma, so ids 5 and 8 build ",5,8".
            buffer = buffer.append(",").append(selectList.get(i).id);
        }
        if (buffer.length() > 0) {
            // Turns ",5,8" into "5,8". With nothing selected the buffer stays empty and memberIds
            // is sent as an empty string.
            buffer = buffer.deleteCharAt(0);//去掉第一个”,“
        }
        param.put("memberIds", String.valueOf(buffer));
        Call<BaseModleResult> call =  RetrofitClient.getApiInterface(me).add(param);
        RequestManager.addCall(call);
        // The call is registered with RequestManager before it is enqueued. Failures (onField) do
        // nothing, so the screen stays open.
        call.enqueue(new ResponseCallBack<BaseModleResult>(call, this, true, "正在提交...") {
            @Override
            public void onSuccess(Response<BaseModleResult> response) {
                if(response!= null){
                    // Subscribers receive selectList before the screen finishes.
                    EventBus.getDefault().post(new AddMemberEvent(selectList));
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the left title-bar id is handled; any other view falls through without action.
        switch (v.getId()) {
            case R.id.ly_title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it no longer holds the destroyed screen's title bar.
        headerTitle = null;
        DataUtils.clearList(list);
        DataUtils.clearList(selectList);
    }

    public static class MemberChangReceivier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An action matching neither branch leaves both counts unchanged, but the label is
            // still rewritten with their current sum.
            if (intent.getAction().equals("com.add.parent.member")) {
                parentNum = intent.getExtras().getInt("parentNum");   //家长人数
            } else if (intent.getAction().equals("com.add.teacher.member")) {
                teacherNum = intent.getExtras().getInt("teacherNum"); //老师人数
            }
            // For example, parentNum 2 and teacherNum 3 give "确定(5)".
            int selNum = teacherNum + parentNum;
            headerTitle.setRightText("确定" + "(" + selNum + ")");  //改变确定的数字
        }
    }
}
