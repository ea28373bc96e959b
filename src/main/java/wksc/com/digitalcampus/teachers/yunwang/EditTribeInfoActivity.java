/*
 * Screen that creates a group. The title bar's 完成 reads the trimmed name and refuses an empty one
 * with a toast. Otherwise it sends the stored user id, the name and the trimmed notice to
 * addGroups. Only a result code of "0" closes the screen; any other code shows the server's
 * message and leaves the form open for another try.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 创建群 (started with extras tribe_op "tribe_create" and tribe_type): the name and notice go to
 * addGroups; on success the screen closes with RESULT_OK, so the group list reloads.
 */
public class EditTribeInfoActivity extends BaseActivity {
    private EditText etName;
    private EditText etNotice;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tribe_info);
        // Falls back to an empty string when no user id has been stored; the request is still sent
        // with it.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        etName = (EditText) findViewById(R.id.et_tribe_name);
        etNotice = (EditText) findViewById(R.id.et_tribe_notice);
        TitleHeaderBar titleHeadBar = (TitleHeaderBar) findViewById(R.id.title_head_bar);
        titleHeadBar.setTitle("创建群");
        titleHeadBar.setRightText("完成");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces counts as empty and is
                // refused.
                if (StringUtils.isEmpty(name)) {
                    showToast("请输入群名称");
                } else {
                    createTribe(name, etNotice.getText().toString().trim());
                }
            }
        });
    }

    private void createTribe(String name, String notice) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).addGroups(userId, name, notice);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // The server's message is shown for both outcomes, success or refusal.
                showToast(response.body().message);
                // The code comes back as a string, so it is compared with "0" through equals on
                // the literal, which also copes with a null code.
                if ("0".equals(response.body().code)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onField() {
            }
        });
    }
}
