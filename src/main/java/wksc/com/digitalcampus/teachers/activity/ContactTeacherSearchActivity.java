/*
 * Searches teachers by the typed keyword and lists the matches. initView wires the title bar and
 * cancel button to close the screen and sizes the status-bar spacer. It also attaches a text
 * watcher that sends a query through fillTeacherData on each non-empty edit. Replies update the
 * shared list the adapter was given at setup, and a reply is dropped if the text box has changed
 * since its query was sent.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.QueryUserAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.QueryUser;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ContactTeacherSearchActivity extends BaseActivity {

    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.btn_cancel)
    TextView tvCancel;
    @Bind(R.id.list_view)
    ListView listView;
    QueryUserAdapter adapter;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    ArrayList<QueryUser> list = new ArrayList<>();
    @Bind(R.id.status)
    View status;
    public Bundle bd;


    private String keyWord = "";//搜索的关键字
    /**
     * Read from preferences in initView; it is empty when nothing is stored.
     */
    private String account;//登录的账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        ButterKnife.bind(this);//绑定黄油刀
        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle(getString(R.string.mail_search));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearEditText.setHint("请输入教师账号");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ////A resource ID to retrieve -- 状态栏资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and then -1 is kept.
        int height = -1;//默认返回 
        if (resourceId > 0){
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // On Lollipop and later the spacer takes the status bar's height; on older versions it is
        // hidden and takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置沉浸式 状态栏的高度
            status.getLayoutParams().height = height;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }


        //拿到登录时输入的账号
        account = CustomApplication.getApplication().getPreferenceConfig().getString("account","");

        // 编辑框的监听事件
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Typing one's own account only shows a toast and leaves
                // the previous results in place. Any other non-empty string starts a new query, so
                // typing "abc" sends three queries. Clearing the box empties the list.
                String string = s.toString();
                if(string.equals(account)){//如果输入的账号等于自己的账号
                    ToastUtil.showShortMessage(me,"不能搜索自己");
                }else if(!StringUtils.isEmpty(string)){
                    keyWord = String.valueOf(s.toString());
                    fillTeacherData(keyWord);
                }else{
                    list.clear();
                    // The adapter is assigned at the end of initView, before the user can edit, so
                    // it is set whenever this watcher fires.
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShortMessage(me,"请输入您的搜索关键字");
                }
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND||actionId == EditorInfo.IME_ACTION_SEARCH
                        ||actionId==EditorInfo.IME_ACTION_DONE||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
                    // Returning true consumes send, search, done and Enter, so these keys trigger
                    // no further action; searching already happens from the text watcher.
                    return true;
                }else{
                    return false;
                }
            }
        });

        //实例化适配器
        adapter = new QueryUserAdapter(me);
        // The adapter receives this same list object, which later replies clear and refill instead
        // of replacing.
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    /**
     *根据keyword 寻找教师
     * @param name
     */
    private void fillTeacherData(final String name) {
        Map<String,String> params = new HashMap<>();
        params.put("teacherName",name);
        //得到用户id
        String userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        Call<BaseListDataModel<QueryUser>> call = RetrofitClient.getApiInterface(me).queryUser(name, userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<QueryUser>>(call, me, false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<QueryUser>> response) {
                // A reply for a keyword that no longer matches the input is ignored.
                if (!name.equals(clearEditText.getText().toString())) {
                    return;
                }
                // For example, if the box reads "abc" when the reply for "ab" arrives, that reply
                // stops above and the results for "abc" are awaited. A matching reply clears the
                // old results and adds the new data. It leaves the list empty when the body or its
                // data is null.
                list.clear();
                if (response != null && response.body() != null) {
                    if (response.body().data != null) {
                        list.addAll(response.body().data);
                    }
                }
                adapter.notifyDataSetChanged();
                // Once set, the list view shows the empty text whenever the adapter has no rows.
                if (list.size() == 0 && null != listView) {
                    listView.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
