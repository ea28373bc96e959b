/*
 * Colleague search screen that queries the server as the user types and lists the results through
 * MailTeacherAdapter. Text changes in the ClearEditText decide whether to search, skip or clear.
 * searchTeacher refills the shared list, which the adapter was given in initView. When started
 * with extras whose flag is 1, an add button posts the adapter's checked ids in an
 * InvitetribeEvent over EventBus and closes the screen. A status view at the top is sized to the
 * system status bar height on Lollipop and later.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailTeacherAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.InvitetribeEvent;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class MailColleaguesSearchActivity extends BaseActivity {
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv)
    ListView listView;
    @Bind(R.id.tv_cancel)
    TextView cancel;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.tv_add)
    TextView add;
    private String key;
    private int flag;
    private MailTeacherAdapter adapter;
    private String keyWord = "";
    private String account = "";
    /**
     * list is the single object handed to the adapter; searches clear and refill it in place and
     * never assign a new list.
     */
    private List<MailTeacherInfo> list = new ArrayList<>();
    private String userId;
    private String orgId;
    List<String> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_colleagues_search);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // The status bar height is read from the platform's own dimen resource; if that resource
        // is not found, statusBarHeight stays −1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        account = config.getString("account", "");
        Bundle bd = getIntent().getExtras();
        // The adapter is created and attached to the list view only when the intent carries
        // extras.
        if (bd != null) {
            flag = bd.getInt("flag", 0);
            adapter = new MailTeacherAdapter(me);
            adapter.setType(flag);
            adapter.setList(list);
            listView.setAdapter(adapter);
            // Only flag 1 shows the add button; for any other value it keeps its layout visibility
            // and gets no click listener.
            if (flag == 1) {
                add.setVisibility(View.VISIBLE);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing checked yields a zero-length value, which shows a toast instead
                        // of posting an event.
                        if (adapter.getCheckedIds().length() == 0) {
                            ToastUtil.showShortMessage(me, "请选择要添加的人");
                        } else {
                            EventBus.getDefault().post(new InvitetribeEvent(adapter.getCheckedIds()));
                            finish();
                        }
                    }
                });
            }
        }

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Text equal to the signed-in user's own account shows a toast and never starts a
                // search.
                if (string.equals(account)) {
                    ToastUtil.showShortMessage(me, "不能搜索自己");
                } else {
                    // Example: typing "li" searches and sets keyWord to "li"; a repeated change
                    // with the same "li" skips the search. Deleting to "" resets keyWord, clears
                    // any shown results and hides the empty view.
                    if (keyWord.equals(string) || StringUtils.isEmpty(string)) {
                        if (StringUtils.isEmpty(string)) {
                            keyWord = "";
                        }
                        if (list != null && list.size() > 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            empty.setVisibility(View.GONE);
                            ToastUtil.showShortMessage(me, "请输入您的搜索关键字");
                        }
                    } else {
                        // keyWord records the last searched text, so an identical later change
                        // does not send the request again.
                        keyWord = String.valueOf(editable.toString());
                        searchTeacher(keyWord);
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void searchTeacher(final String userName) {
        HashMap<String, String> params = new HashMap<>();
        // orgId is sent empty, so the search is scoped only by the signed-in userId and the typed
        // name.
        params.put("orgId", "");
        params.put("userId", userId);
        params.put("userName", userName);
        Call<BaseListDataModel<MailTeacherInfo>> contacts = RetrofitClient.getApiInterface(me).searchMailTeachers(params);
        contacts.enqueue(new ResponseCallBack<BaseListDataModel<MailTeacherInfo>>(contacts, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<MailTeacherInfo>> response) {
                // A reply for a keyword that no longer matches the input is ignored.
                if (!userName.equals(clearEditText.getText().toString())) {
                    return;
                }
                // Results replace the previous ones. A null body or null data leaves the list
                // empty rather than keeping old entries.
                list.clear();
                if (response != null && response.body() != null && response.body().data != null) {
                    list.addAll(response.body().data);
                }
                adapter.notifyDataSetChanged();
                // The empty view is attached only once a search returns nothing. From then on, the
                // ListView shows it whenever the adapter has no items.
                if (list.size() == 0 && listView != null) {
                    listView.setEmptyView(empty);
                }
            }
        });
    }
}
