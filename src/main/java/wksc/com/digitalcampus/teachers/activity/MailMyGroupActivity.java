/*
 * Shows the members of one mail group in a list, lets the user search them by name, and opens a
 * member's contact page. onCreate binds the views, then initView builds the adapter and reads the
 * user ID and the group's contactId. fillData requests the members for those values plus the
 * keyWord filter, and setListener wires the item clicks and the search box. The shared list field
 * is the adapter's data: each successful response replaces its contents and notifies the adapter.
 * A search stores its text in keyWord before calling fillData again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailMyGroupAdapter;
import wksc.com.digitalcampus.teachers.modul.GroupMemberInfo;
import wksc.com.digitalcampus.teachers.modul.MailGroupMenberResult;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MailMyGroupActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.filter_groups)
    ClearEditText filterGroups;
    @Bind(R.id.lv_groups)
    ListView lvGroups;
    @Bind(R.id.empty)
    TextView empty;

    MailMyGroupAdapter adapter;

    private Bundle bd;
    private String userId;
    /**
     * Name filter sent as fullName; it starts empty, so the first request sends an empty fullName,
     * and the search listener compares new input against it.
     */
    private String keyWord = "";
    private String groupId = "";

    private ArrayList<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_my_group);
        ButterKnife.bind(this);
        // initView must run before fillData, since it sets the userId and groupId that the request
        // sends and creates the adapter that the response callback notifies.
        initView();
        fillData("");
        setListener();
    }


    /**
     * The request always sends the keyWord field as fullName, so a caller sets keyWord first, as
     * the search listener does; results arrive later in the callback.
     */
    private void fillData(String keyword) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("contactId", groupId);
        params.put("fullName", keyWord);
        Call<MailGroupMenberResult> call = RetrofitClient.getApiInterface(me).groupmenber(params);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<MailGroupMenberResult>(call, me, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<MailGroupMenberResult> response) {
                if (response != null) {
                    MailGroupMenberResult result = response.body();
                    // replace earlier results so a search shows only its matches
                    list.clear();
                    list.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }

                // The empty view is attached only once a response leaves the list empty; from then
                // on the ListView shows it whenever the adapter has no rows.
                if (list.size() == 0) {
                    lvGroups.setEmptyView(empty);
                }
            }
        });
    }

    private void initView() {

        adapter = new MailMyGroupAdapter(me);
        lvGroups.setAdapter(adapter);
        adapter.setList(list);

        headerTitle.setTitle("我的群组");
        // A missing preference gives an empty userId rather than null.
        userId = getGlobalApplication().getPreferenceConfig().getString("userid", "");

        Bundle bd = getIntent().getExtras();
        if (bd != null){
            // Without extras or a contactId key, groupId stays empty.
            groupId = bd.getString("contactId","");
        }

        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberInfo item = (GroupMemberInfo) parent.getItemAtPosition(position);
                // The Bundle is created on the first click and reused, so each later click
                // overwrites the same type and item keys before starting TeacherContactActivity.
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putString("type", "2");
                bd.putParcelable("item", item);
                startActivity(TeacherContactActivity.class, bd);
            }
        });

        filterGroups.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Search, send and done IME actions and a hardware Enter press all count as
                // submitting; the null test is needed because IME actions can arrive without a
                // KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A request is made only for non-empty text that differs from the last search.
                    // For example, submitting "Li" twice sends one request, and clearing the box
                    // sends none, so the list keeps the last results.
                    if (!StringUtils.isEmpty(String.valueOf(v.getText())) && !keyWord.equals(String.valueOf(v.getText()))) {
                        keyWord = String.valueOf(v.getText());
                        fillData(keyWord);
                    }
                    // The action is consumed even when no request is made, so the default IME
                    // handling for it does not run.
                    handled = true;
                }
                return handled;
            }
        });

    }
}
