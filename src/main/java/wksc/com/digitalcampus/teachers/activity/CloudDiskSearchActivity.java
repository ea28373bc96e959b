/*
 * Searches the user's cloud disk by file name as the user types and shows the hits in an
 * expandable list. Each change to the search box sends a request when the text is non-blank, or
 * clears the list when it is blank. The response handler drops results whose query no longer
 * matches the box, then replaces items and refreshes the adapter. The activity also listens on the
 * default EventBus for CloudSearchEvent and removes the entry at the event's position, so the
 * register in onCreate must be paired with the unregister in onDestroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import wksc.com.digitalcampus.teachers.adapter.CloudDiskSearchAdapter;
import wksc.com.digitalcampus.teachers.modul.CloudDiskSearchInfo;
import wksc.com.digitalcampus.teachers.modul.CloudDiskSearchMiodel;
import wksc.com.digitalcampus.teachers.modul.CloudSearchEvent;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.CloudDiskPopupWindow;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskSearchActivity extends BaseActivity{


    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;


    @Bind(R.id.expandable)
    ExpandableListView expandableListView;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.btn_cancel)
    TextView tvCancel;
    @Bind(R.id.empty)
    TextView empty;

    private CloudDiskPopupWindow popWindow;
    CloudDiskSearchAdapter cloudDiskAdapter;


    private String userName;

    /**
     * Each change made to this list here is followed by notifyDataSetChanged so the list view
     * redraws.
     */
    ArrayList<CloudDiskSearchMiodel> items = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cloud_disk_search);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that call the bus would keep this
        // finished activity as a subscriber.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    private void initView() {
        // Read before the adapter is built, because the adapter receives the user name; an unset
        // preference yields the empty default.
        userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        titleHeaderBar.setTitle("搜索");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cloudDiskAdapter = new CloudDiskSearchAdapter(me,userName);
        cloudDiskAdapter.setList(items);
        expandableListView.setAdapter(cloudDiskAdapter);
        expandableListView.setGroupIndicator(null);
        // Returning true marks group clicks as handled, so tapping a group header neither expands
        // nor collapses it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs once per edit, so typing "abc" sends three requests; blank text clears the
            // results locally instead of querying.
            @Override
            public void afterTextChanged(Editable s) {
                String searchTxt = s.toString();
                if(!StringUtils.isBlank(searchTxt)) {
                    search(searchTxt);
                }else {
                    items.clear();
                    cloudDiskAdapter.notifyDataSetChanged();
                }
            }
        });



    }


    /**
     * Removes the entry at the position carried by the event from items and redraws the list.
     */
    @Subscribe
    public void onEvent(CloudSearchEvent event){
        items.remove(event.position);
        cloudDiskAdapter.notifyDataSetChanged();
    }

    private void search(final String fileName) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("fileName", fileName);

        Call<CloudDiskSearchInfo> call = RetrofitClient.getApiInterface(me).cloudSearch(userName,fileName);
        call.enqueue(new wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack<CloudDiskSearchInfo>(call, me, false, "") {
            @Override
            public void onSuccess(Response<CloudDiskSearchInfo> response) {
                // Drops stale responses: if "ab" was sent and the box now reads "abc",
                // "ab".equals("abc") is false and the older result is ignored, so only the query
                // matching the current text can fill the list.
                if (!fileName.equals(clearEditText.getText().toString())) {
                    return;
                }
                if(response.body()!=null&&response.body().data!=null) {
                    ArrayList<CloudDiskSearchMiodel> infos = response.body().data;
                    // Each hit is given type 2 and one extra empty string in its list before it
                    // reaches the adapter.
                    for(CloudDiskSearchMiodel file :infos){
                        file.type=2;
                        file.list.add("");
                    }
                    // Clearing before adding replaces the previous results rather than appending
                    // to them.
                    items.clear();
                    items.addAll(response.body().data);
                    cloudDiskAdapter.notifyDataSetChanged();
                    // The empty label reflects only the latest accepted search; a null body or
                    // null data leaves both the list and the label as they were.
                    if (items.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onField() {

            }

        });
    }

}
