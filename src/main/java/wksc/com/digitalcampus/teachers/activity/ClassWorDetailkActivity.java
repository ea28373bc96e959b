/*
 * Displays a single class assignment passed in through the launch intent. It shows the title in
 * the header and in the body, a status badge, the correction state, requirement text and answer
 * text for submitted work, and a list of attachments. initView fills everything once from the
 * ClassWork object, and nothing is fetched or refreshed later.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.TrainStudyAttsAdapter;
import wksc.com.digitalcampus.teachers.modul.ClassWork;
import wksc.com.digitalcampus.teachers.utils.HTMLUtil;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ClassWorDetailkActivity extends BaseActivity {
    ClassWork classWork;

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;

    @Bind(R.id.tv_status)
    TextView tvStatus;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_requireContent)
    TextView tv_requireContent;
    @Bind(R.id.tv_check_status)
    TextView tv_check_status;
    @Bind(R.id.tv_check_data)
    TextView tv_check_data;

    @Bind(R.id.atts)
    ListView atts;

    @Bind(R.id.rl_content)
    View rl_content;

    @Bind(R.id.tv_answer_content)
    TextView tv_answer_content;

    String answer_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_class_work);
        ButterKnife.bind(this);
        initView();
        // Keeps the soft keyboard hidden when the screen opens.
        me.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        // Requires an extras bundle holding a ClassWork under this key. getExtras returns null for
        // an intent without extras, so the screen cannot open without one.
        classWork = getIntent().getExtras().getParcelable("ClassWork");
        headerTitle.setTitle(classWork.getWorkTitle());
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Status 0 shows "not started" and hides the requirement and answer texts. Status 1 shows
        // "submitted" and fills the correction state and both texts. Any other non-empty value
        // shows the badge with its layout text, and an empty value hides the badge.
        if (!StringUtils.isEmpty(classWork.getCompleteStatus())) {
            tvStatus.setVisibility(View.VISIBLE);
            if (classWork.getCompleteStatus().equals("0")) {
                tvStatus.setText("未开始");
                tvStatus.setBackgroundResource(R.drawable.green_strock_solid);
                tv_requireContent.setVisibility(View.GONE);
                tv_answer_content.setVisibility(View.GONE);
            } else if (classWork.getCompleteStatus().equals("1")) {
                tvStatus.setText("已提交");
                tvStatus.setBackgroundResource(R.drawable.green_strock_solid);
                // Only check status 2 counts as corrected: it sets the yellow badge and the
                // correction date. Any other value, or an empty one, shows "not corrected".
                if (!StringUtils.isEmpty(classWork.getCheckStatus()) && classWork.getCheckStatus().equals("2")) {
                    tv_check_status.setBackgroundResource(R.drawable.yello_stroke_solid);
                    tv_check_status.setText("已批改");
                    tv_check_data.setText("批改时间:" + classWork.getCheckDate());
                } else {
                    tv_check_status.setText("未批改");
                }
                // Content that StringUtils reports as empty is replaced with an empty string
                // before it goes through HTMLUtil.delHTMLTag, so the label is still shown with
                // nothing after it.
                String requireContent = StringUtils.isEmpty(classWork.getRequireContent()) ? "" : classWork.getRequireContent();
                CharSequence requireText = HTMLUtil.delHTMLTag(requireContent);
                tv_requireContent.setText("作业要求:" + requireText);

                String answerContent = StringUtils.isEmpty(classWork.getAnswerContent()) ? "" : classWork.getAnswerContent();
                CharSequence answerText = HTMLUtil.delHTMLTag(answerContent);
                tv_answer_content.setText("作业内容:" + answerText);


            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // The attachment list is filled for every status, including an empty one.
        TrainStudyAttsAdapter attsAdapter = new TrainStudyAttsAdapter(me);
        attsAdapter.setList(classWork.getAttachments());
        atts.setAdapter(attsAdapter);

        tvTitle.setText(classWork.getWorkTitle());
    }


}
