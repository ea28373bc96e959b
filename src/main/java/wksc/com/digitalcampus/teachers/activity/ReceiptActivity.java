/*
 * Shows the receipt status of one message in two tabs, receipted ("1") and not receipted ("0"),
 * both built for the same msgId. Both fragments are added at once and switched with show and hide,
 * so each keeps its list while the other tab is showing. onResumeFragments asks each one for its
 * data a single time.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ReceiptFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 查看回执（通知发布人）：extra "msgId"；两页 ReceiptFragment，value "1" 为已回执，"0" 为未回执。
 */
public class ReceiptActivity extends BaseActivity {

    private ReceiptFragment receipted;
    private ReceiptFragment unreceipted;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_frame);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("回执详情");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_tab);
        tabs.setVisibility(View.VISIBLE);
        ((RadioButton) findViewById(R.id.rb_left)).setText("已回执");
        ((RadioButton) findViewById(R.id.rb_right)).setText("未回执");
        String msgId = getIntent().getStringExtra("msgId");
        receipted = ReceiptFragment.newInstance(msgId, "1");
        unreceipted = ReceiptFragment.newInstance(msgId, "0");
        // The receipted list is visible first, matching rb_left; the other fragment is added but
        // hidden.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, receipted).add(R.id.frame, unreceipted)
                .hide(unreceipted).commit();
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_left shows the unreceipted list.
                boolean left = checkedId == R.id.rb_left;
                getSupportFragmentManager().beginTransaction().show(left ? receipted : unreceipted)
                        .hide(left ? unreceipted : receipted).commit();
            }
        });
    }

    /**
     * ReceiptFragment 不自己加载，视图建好（onStart 之后）才调 getData。
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag keeps later resumes, such as coming back from another screen, from fetching
        // both lists again.
        if (!loaded) {
            loaded = true;
            receipted.getData();
            unreceipted.getData();
        }
    }
}
