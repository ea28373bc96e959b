/*
 * Detail screen for one research activity. It reads the id and name extras, sets up the title bar,
 * requests the activity using the stored user id and fills the text views from the reply. The
 * loaded model is kept in a field so the member row can pass its member list on. Until a reply
 * arrives, or when it carries no data, tapping that row does nothing.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.NetWorkEvaluationModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 评课议课 / 专家讲座等研修活动详情：extra "actionId" 的活动（getNetWorkActivity），标题为 "actionName"；
 * 点“参与成员”进入EvaluationMemberActivity查看成员
 */
public class ClassEvaluationActivity extends BaseActivity {
    private TextView tvName, tvType, tvTime, tvCreator, tvMember;
    /**
     * Null until a successful reply; the member row's click handler reads it.
     */
    private NetWorkEvaluationModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_evaluation);
        // Both stay null when the intent has no extras, and a null id is still sent in the
        // request.
        String actionId = null, actionName = null;
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            actionId = bd.getString("actionId");
            actionName = bd.getString("actionName");
        }
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        // Falls back to "活动详情" when no name was passed.
        headerTitle.setTitle(StringUtils.isEmpty(actionName) ? "活动详情" : actionName);
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvMember = (TextView) findViewById(R.id.tv_member);
        tvMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against both a model that has not loaded yet and a missing member list.
                if (model != null && model.activityMembers != null) {
                    Bundle bd = new Bundle();
                    // The member list goes to the next screen as parcelables under the key
                    // "member".
                    bd.putParcelableArrayList("member", model.activityMembers);
                    startActivity(EvaluationMemberActivity.class, bd);
                }
            }
        });
        // The user id is read from the preferences key "userid", with an empty string when none is
        // stored.
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Call<BaseModel<NetWorkEvaluationModel>> call = RetrofitClient.getApiInterface(me).getNetWorkActivity(userId, actionId);
        // The flag goes to the showDialog parameter, matching the constructor signature
        // BaseCallback passes on.
        call.enqueue(new ResponseCallBack<BaseModel<NetWorkEvaluationModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<NetWorkEvaluationModel>> response) {
                // The reply body is used directly. If its data is null, the server's message is
                // shown and the views keep their layout text.
                model = response.body().data;
                if (model == null) {
                    showMessage(response.body().message);
                    return;
                }
                tvName.setText(model.activityName);
                // Type, status and school year are joined by two spaces; a null field prints as
                // "null".
                tvType.setText(model.strOrganizationType + "  " + model.strStatus + "  " + model.schoolYearName);
                tvTime.setText("时间：" + model.startTime + " 至 " + model.endTime);
                tvCreator.setText("发起人：" + model.creatorName);
                // A null member list counts as 0; for example, three members show "参与成员（3人）".
                int count = model.activityMembers == null ? 0 : model.activityMembers.size();
                tvMember.setText("参与成员（" + count + "人）");
            }

            // Failures are ignored here, so model stays null and the member row stays inert.
            @Override
            public void onField() {
            }
        });
    }
}
