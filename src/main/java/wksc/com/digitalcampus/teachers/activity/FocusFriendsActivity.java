/*
 * Lists the users the current user follows and narrows the list through a server-side search as
 * the user types. onCreate registers with EventBus, binds the views and calls initView, which
 * reads the userid preference, attaches the adapter to the activity's list and starts an
 * unfiltered load. Non-blank text in the search box runs lectUser with that text, while blank text
 * runs loadData for the full list. Both callbacks refill the same list in place and notify the
 * adapter. A FocusUpdateEvent reloads the full list, and the EventBus registration lasts until
 * onDestroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.FocusFriendsAdapter;
import wksc.com.digitalcampus.teachers.event.FocusUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.User;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class FocusFriendsActivity extends BaseActivity {


    @Bind(R.id.lmlv_teacher)
    ListView lmlvTeacher;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.title_bar)
    TitleHeaderBar headerTitle;
    private DisplayMetrics dm;
    private IConfig config;
    private LayoutInflater inflater;

    private String userId;
    private Bundle bd;
    ArrayList<User> list = new ArrayList<User>();
    FocusFriendsAdapter adapter;
    @Bind(R.id.clear_edit_text)
    ClearEditText editText;
    /**
     * Never reassigned in this class, because the text watcher declares its own local filter, so
     * initView and onEvent always pass an empty string.
     */
    private String filter = "";

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keep onEvent receiving updates for the
        // whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_focus_friends);
        ButterKnife.bind(me);
        initView();
    }



    private void initView() {
        headerTitle.setTitle("\u5173\u6ce8\u5217\u8868");
        adapter = new FocusFriendsAdapter(me, 0);
        inflater = LayoutInflater.from(this);
        // Falls back to an empty string when no userid preference is stored; both requests send
        // this value.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        this.getIntent().getExtras();

        lmlvTeacher.setOnItemClickListener(itemListener);
        lmlvTeacher.setAdapter(adapter);
        // The adapter is handed this list object once; the callbacks later refill that same object
        // rather than passing in a new one.
        adapter.setList(list);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String filter = s.toString();
                if (!StringUtils.isBlank(filter)) {
                    // Every keystroke starts its own request. Only a response for the text
                    // still in the box updates the list.
                    lectUser(filter, false);
                } else {
                    loadData(filter,true);
                }
            }
        });
        loadData(filter,true);
    }

    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
       finish();
    }


    private void loadData(final String filter,final Boolean show) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("account", filter);
        // The request carries only userId, so the filter argument does not narrow what the server
        // returns here.
        Call<BaseModel<DataModel<User>>> call = RetrofitClient.getApiInterface(me).loadweiboUserList(userId);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<User>>>(call, me, show, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<User>>> response) {
               // A full-list result is applied only if the box is still blank when it arrives. For
               // example, if the user clears the box and then types li before the response lands,
               // the result is discarded and the search results stay.
               if(response!= null && StringUtils.isBlank(editText.getText().toString())){
                   list.clear();
                   list.addAll(response.body().data.list);
                   adapter.notifyDataSetChanged();
               }
            }

            @Override
            public void onField() {

            }
        });
    }
    private void lectUser(final String filter,final Boolean show) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("account", filter);
        Call<BaseListDataModel<User>> call = RetrofitClient.getApiInterface(me).lectUser(userId, filter);
        call.enqueue(new ResponseCallBack<BaseListDataModel<User>>(call, me, show, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<User>> response) {
               // For example, typing a and then ab sends two requests; if the response for a
               // arrives last, the box reads ab, so that result is dropped.
               if(response!= null && filter.equals(editText.getText().toString())){
                   list.clear();
                   list.addAll(response.body().data);
                   adapter.notifyDataSetChanged();
               }
            }

            @Override
            public void onField() {

            }
        });
    }


    /**
     * Refetches the unfiltered list even if the search box holds text; the guard in loadData then
     * discards the result unless the box is blank.
     */
    @Subscribe
    public void onEvent(FocusUpdateEvent event) {
        loadData(filter,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
