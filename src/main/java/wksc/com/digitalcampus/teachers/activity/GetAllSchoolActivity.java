/*
 * Lets the user pick a school from a searchable list. The choice is posted as a SetSchoolEvent on
 * the default EventBus, and then the screen closes. On start, every school is loaded by querying
 * with an empty name. The search icon clears the list and queries with the filter text. Emptying
 * the filter to blank reloads the full list. latestCall records the newest request, so responses
 * from older requests are dropped and results from different queries do not mix.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.AllSchoolListAdapter;
import wksc.com.digitalcampus.teachers.event.SetSchoolEvent;
import wksc.com.digitalcampus.teachers.modul.SchoolModel;
import wksc.com.digitalcampus.teachers.modul.SchoolRsult;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class GetAllSchoolActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar headerTitle;
    @Bind(R.id.filter_leader)
    ClearEditText filterLeader;
    @Bind(R.id.lv_teacher)
    ListView lvTeacher;
    @Bind(R.id.empty)
    TextView empty;
    SchoolModel school;
    AllSchoolListAdapter schoolAdapter;
    /**
     * The same list object is given to the adapter, so clearing or filling it here changes what
     * the list shows.
     */
    ArrayList<SchoolModel> schools;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Written on each request and compared in the callback to ignore superseded responses.
     */
    private Call<SchoolRsult> latestCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_leader);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        headerTitle.setTitle("选择学校");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        school = new SchoolModel();
        schools = new ArrayList<>();
        schoolAdapter = new AllSchoolListAdapter(me);

        lvTeacher.setAdapter(schoolAdapter);
        schoolAdapter.setList(schools);
        // An empty name asks for all schools.
        getAllGradutionSchool("");

        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SetSchoolEvent event = new SetSchoolEvent();
                // The position indexes schools directly, because the adapter shows that same list.
                event.schoolModel = schools.get(position);
                EventBus.getDefault().post(event);
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied first so the new results replace the old ones instead of
                // being added to them.
                schools.clear();
                schoolAdapter.notifyDataSetChanged();
                getAllGradutionSchool(filterLeader.getText().toString());
            }
        });

        filterLeader.setHint("搜索学校");
        filterLeader.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query fires only when the text becomes blank, for example after it is cleared.
                // Typing non-blank text does not search; the search icon does.
                if (StringUtils.isBlank(s.toString())) {
                    schools.clear();
                    schoolAdapter.notifyDataSetChanged();
                    getAllGradutionSchool(s.toString());
                }
            }
        });


    }

    private void getAllGradutionSchool(String name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("schoolName", name);
        final Call<SchoolRsult> call = RetrofitClient.getApiInterface(me).loadAllGraduationSchool(param);
        // The newest call is stored before it is enqueued, so any earlier callback already sees it
        // as stale.
        latestCall = call;
        call.enqueue(new ResponseCallBack<SchoolRsult>(call, me, true, "") {
            @Override
            public void onSuccess(Response<SchoolRsult> response) {
                // For example, when search is tapped twice quickly, the first call's response
                // arrives after the second call was stored, so it is discarded rather than
                // appended.
                if (call != latestCall) {
                    return;
                }
                if (response != null) {
                    SchoolRsult rsult = response.body();
                    if (rsult != null && rsult.data != null) {
                        schools.addAll(rsult.data);
                        schoolAdapter.notifyDataSetChanged();
                    }
                }
            }

            // On failure the list stays empty from the earlier clear.
            @Override
            public void onField() {

            }
        });
    }
}
