/*
 * Shows the students passed in the intent's "list" extra, under a title taken from the "name"
 * extra. Tapping a row opens ContactInfoActivity with that student and type "2". The search icon
 * and cancel button switch between a filter bar and a search bar. Cancelling also empties the
 * search text.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.GroupMenberAdapter;
import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class GroupMenberActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_teach)
    TextView tvTeach;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.layout_filter)
    LinearLayout layoutFilter;
    @Bind(R.id.filter_teacher)
    ClearEditText filterTeacher;
    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.lmlv_teacher)
    ListView lmlvTeacher;
    @Bind(R.id.empty)
    TextView empty;
    private GroupMenberAdapter adapter;
    private IConfig config;
    private DisplayMetrics dm;
    private LayoutInflater inflater;
    private PopupWindow mPopWin;
    private String userId;
    /**
     * Taken from the intent and used both as adapter data and for row lookups, so row positions
     * match indexes here.
     */
    ArrayList<ClassGroupInfo.Student> list;
    /**
     * Created on the first tap and reused after that, so each tap overwrites the same "type" and
     * "item" keys.
     */
    private Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_teacher);
        ButterKnife.bind(me);

        initView();
    }

    private void initView() {
        headerTitle.setTitle(getIntent().getStringExtra("name"));
        adapter = new GroupMenberAdapter(me);
        inflater = LayoutInflater.from(this);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // itemListener is a field initializer, so it already exists when initView runs.
        lmlvTeacher.setOnItemClickListener(itemListener);
        lmlvTeacher.setAdapter(adapter);
        // The list is null if the intent lacks the "list" extra.
        list = getIntent().getParcelableArrayListExtra("list");
        adapter.setList(list);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @OnClick({R.id.iv_search, R.id.btn_cancel})
    void searchClick(View v) {
        // Both ids reach this method through the bound click listeners, so the id decides the
        // mode.
        switch (v.getId()) {
            case R.id.iv_search:
                // Entering search mode shows the cancel button and the search bar, and hides the
                // filter bar and the search icon.
                btnCancel.setVisibility(View.VISIBLE);
                layoutFilter.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                // Leaving search mode reverses each visibility and clears the typed search text.
                btnCancel.setVisibility(View.GONE);
                layoutFilter.setVisibility(View.VISIBLE);
                layoutSearch.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                filterTeacher.setText("");
                break;
        }
    }

    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
        finish();
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes list directly, the same data the adapter shows.
            ClassGroupInfo.Student st =list.get(position);
            if (bd == null) {
                bd = new Bundle();
            }
            // The "2" type and the Parcelable student go to ContactInfoActivity in one Bundle.
            bd.putString("type", "2");
            bd.putParcelable("item", st);
            startActivity(ContactInfoActivity.class, bd);
        }
    };
}
