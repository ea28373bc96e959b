/*
 * Screen for editing a group notice. It reads the user id from preferences and the group id and
 * name from the intent. The publish button turns the switch into a top flag, requires at least 15
 * characters of content, and sends both through updateGroupInfo. On success it posts a
 * GroupNoticeEvent and closes.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.GroupNoticeEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.switchButton.SwitchButton;

public class EditNoticeActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.sw_top)
    SwitchButton swTop;
    @Bind(R.id.et_content)
    EditText etContent;
    private String userId;
    private Long groupId;
    /**
     * 1 when the switch is on, 0 when off. It is recomputed on every publish tap before sending.
     */
    private int isTop = 0;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notice);
        // Binding has to happen before initTitle, which uses titleHeadBar.
        ButterKnife.bind(this);
        initTitle();
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // A missing groupId becomes 0 and is later sent as the string "0".
        groupId = getIntent().getLongExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
    }

    private void initTitle() {
        titleHeadBar.setTitle("编辑群公告");
        titleHeadBar.setRightText("发布");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swTop.isChecked()){
                    isTop=1;
                }else {
                    isTop=0;
                }
                // Fewer than 15 characters only shows the toast. The 500 upper bound mentioned
                // there is not checked in this method.
                if (etContent.length()<15){
                    showToast("正文长度15—500字");
                }else {
                    updateTribe(groupName,etContent.getText().toString(),isTop);
                }
            }
        });
    }

    private void updateTribe(String groupName, String etContent, int isTop) {
        // The group name from the intent is sent back unchanged alongside the new content and top
        // flag.
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).updateGroupInfo(userId, groupName, etContent, String.valueOf(groupId), isTop);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                GroupNoticeEvent event=new GroupNoticeEvent();
                // The event is posted before finishing, so subscribers can refresh the notice
                // while this screen closes.
                EventBus.getDefault().post(event);
                EditNoticeActivity.this.finish();
            }

            @Override
            public void onField() {
            }
        });
    }


}
