/*
 * Feedback screen that lists members in a ListView through MailTeacherAdapter, shows a count
 * label, and closes when the back area of the title bar is tapped.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MailTeacherAdapter;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;

public class AnnouncementFeedBack extends BaseActivity {
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout backLayout;
    @Bind(R.id.tabs)
    RadioGroup group;
    @Bind(R.id.tv_feedbackNum)
    TextView tvFeedBackNumber;
    @Bind(R.id.lv_member)
    ListView listView;

    /**
     * Backing data handed to the adapter through setList after it has been filled.
     */
    List<MailTeacherInfo> list = new ArrayList<>();
    MailTeacherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_feedback);
        ButterKnife.bind(this);

        adapter = new MailTeacherAdapter(this);
        listView.setAdapter(adapter);

        // The list is filled with ten empty MailTeacherInfo entries, and the count label is set to
        // the fixed text "10" rather than taken from the list size.
        for (int i = 0;i < 10;i++){
            MailTeacherInfo info = new MailTeacherInfo();
            list.add(info);
        }
        adapter.setList(list);
        tvFeedBackNumber.setText("10");


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
