/*
 * Screen that finds groups by name and applies to join one. A search sends the stored user id and
 * the trimmed name to getGroup, then replaces the adapter's rows and shows the empty view when
 * nothing came back. Each row's join button sends that row's group id to applyJoinGroup. Only a
 * "0" result posts GroupUpdateEvent; the search results themselves are not changed after a join.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.event.GroupUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MyGroupListModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 加入群：searches groups by name (getGroup) and applies to join one (applyJoinGroup). A joined
 * group posts GroupUpdateEvent, so the group list reloads.
 */
public class SearchTribeActivity extends BaseActivity {
    private EditText etSearch;
    private TextView empty;
    private TribeListAdapter adapter;
    /**
     * Read once in onCreate; an empty string is used when no user id is stored.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tribe);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        TitleHeaderBar titleHeadBar = (TitleHeaderBar) findViewById(R.id.title_head_bar);
        titleHeadBar.setTitle("加入群");
        titleHeadBar.hideRightButton();
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        empty = (TextView) findViewById(R.id.empty);
        adapter = new TribeListAdapter();
        ((ListView) findViewById(R.id.lv_tribe)).setAdapter(adapter);
        // Both the search button and the keyboard action lead to the same search call.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends both a down and an up event; acting only on the down
                // event, or on a null event from a soft-keyboard action, runs the search once per
                // press. Returning true consumes every action.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
        });
    }

    private void search() {
        // The keyboard is hidden before the request so the results list is not covered.
        hideKeyboard(etSearch);
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The name is trimmed but not checked, so an empty search is sent as an empty groupName.
        params.put("groupName", etSearch.getText().toString().trim());
        Call<BaseListDataModel<MyGroupListModel>> call = RetrofitClient.getApiInterface(this).getGroup(params);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroupListModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MyGroupListModel>> response) {
                // Each search replaces the whole list rather than adding to it.
                adapter.setList(response.body().data);
                // The empty view follows the adapter count after setList, so zero results show it
                // and any result hides it.
                empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
            }
        });
    }

    private void join(MyGroupListModel group) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).applyJoinGroup(userId, group.id);
        call.enqueue(new ResponseCallBack<BaseModel>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                showToast(response.body().message);
                // A refused application only shows the server's message; nothing is posted.
                if ("0".equals(response.body().code)) {
                    EventBus.getDefault().post(new GroupUpdateEvent());
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private class TribeListAdapter extends BaseListAdapter<MyGroupListModel> {
        TribeListAdapter() {
            super(SearchTribeActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views, so only the text and listener are reset below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search_tribe, parent, false);
            }
            final MyGroupListModel group = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(group.groupName);
            // The listener is set again on every bind, so a recycled row always joins the group
            // now at its position, not the one it showed before.
            convertView.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    join(group);
                }
            });
            return convertView;
        }
    }
}
