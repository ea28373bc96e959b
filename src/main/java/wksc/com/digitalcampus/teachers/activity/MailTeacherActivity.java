/*
 * Lists the teachers of one organization for the current user, fetched once in onCreate and shown
 * through MailTeacherAdapter. In INVITETOTRIBE mode the adapter is switched to type 1 and the
 * header's right button posts an InvitetribeEvent with the adapter's checked ids. In other modes
 * the adapter's default rows are used and there is no right-button action. The organization comes
 * from extra "id" and the user from the stored "userid" preference.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailTeacherAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 一个组织（extra "id"）下的老师。pageType 为 "INVITETOTRIBE" 时勾选老师，“添加”发出 InvitetribeEvent；
 * 否则点行看名片、点加号加好友（MailTeacherAdapter）。
 */
public class MailTeacherActivity extends BaseActivity {

    private MailTeacherAdapter teacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("老师");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_list);
        // The empty view shows while the adapter has no rows, which includes the time before the
        // response arrives.
        listView.setEmptyView(findViewById(R.id.empty));
        teacherAdapter = new MailTeacherAdapter(me);
        listView.setAdapter(teacherAdapter);
        // Calling equals on the literal means a missing pageType just selects the normal mode.
        if ("INVITETOTRIBE".equals(getIntent().getStringExtra("pageType"))) {
            // The mode is set before any data arrives, so the first rows are already drawn for
            // selection.
            teacherAdapter.setType(1);
            titleBar.setRightText("添加");
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero-length checked-id value means nobody is ticked, so a toast is shown
                    // instead of an event.
                    if (teacherAdapter.getCheckedIds().length() == 0) {
                        ToastUtil.showShortMessage(me, "请选择要添加的人");
                    } else {
                        // The event goes to the default EventBus for other screens to handle; this
                        // screen stays open.
                        EventBus.getDefault().post(new InvitetribeEvent(teacherAdapter.getCheckedIds()));
                    }
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", getIntent().getStringExtra("id"));
        // Falls back to "" when no user id is stored.
        params.put("userId", CustomApplication.getApplication().getPreferenceConfig().getString("userid", ""));
        Call<BaseListDataModel<MailTeacherInfo>> call = RetrofitClient.getApiInterface(me).getTeachers(params);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MailTeacherInfo>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MailTeacherInfo>> response) {
                // A null data list leaves the adapter unchanged, so the empty view stays.
                if (response.body().data != null) {
                    teacherAdapter.setList(response.body().data);
                    teacherAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
            }
        });
    }
}
