/*
 * Hosts two announcement lists, received and sent, as fragments swapped in one container by a
 * radio group, and runs an edit mode for the received list. The received fragment reports its
 * selection count through NumListener.changeNum, which updates the received tab's label only while
 * edit mode is on. Both fragments are created once in onCreate and reused on every tab switch.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.AnnouncementRFragment;
import wksc.com.digitalcampus.teachers.fragment.AnnouncementSFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;

public class AnnouncementListActivity extends BaseActivity implements AnnouncementRFragment.NumListener {
    @Bind(R.id.radiogroup)
    RadioGroup group;
    @Bind(R.id.ic_back)
    ImageView imBack;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.radio_recave)
    RadioButton radioRecave;
    @Bind(R.id.frame)
    FrameLayout frameLayout;

    AnnouncementRFragment announcementRFragment;
    AnnouncementSFragment announcementSFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_new);
        ButterKnife.bind(this);

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sizes the status placeholder to the system status bar height on Lollipop and newer and
        // hides it on older versions; the height stays -1 if the dimen resource is not found.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        announcementRFragment = new AnnouncementRFragment();
        announcementSFragment = new AnnouncementSFragment();

        // Each tab switch replaces the container's content under the same MainFragment.Tag, so
        // only one list is attached at a time.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_recave:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, announcementRFragment, MainFragment.Tag).commit();
                        break;
                    case R.id.radio_send:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, announcementSFragment, MainFragment.Tag).commit();
                        break;
                }
            }
        });
        // The received list is shown at start without waiting for a check change.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, announcementRFragment, MainFragment.Tag).commit();
        initView();
    }

    private void initView() {
        // The label's own text acts as the edit-mode flag: when it reads "编辑", edit mode starts,
        // and otherwise it ends. Starting is ignored unless the received list is visible. The tab
        // then shows main_choose_num formatted with 0 until changeNum reports a new count. Ending
        // restores the edit text and the tab's normal title.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tvEdit.getText().toString().trim().equals("编辑")){
                    if(!announcementRFragment.isVisible()){
                        return;
                    }
                    tvEdit.setText(getResources().getString(R.string.cancel));
                    radioRecave.setText(getResources().getString(R.string.main_choose_num,0));
                    if(announcementRFragment.isVisible()){
                        announcementRFragment.showViewEdit(true);
                    }
                }else {
                        tvEdit.setText(getResources().getString(R.string.main_pop_edit));
                    radioRecave.setText(getResources().getString(R.string.main_system_notice));
                        if(announcementRFragment.isVisible()){
                            announcementRFragment.showViewEdit(false);
                        }
                }
            }
        });

    }

    @Override
    public void changeNum(int num) {
        if(tvEdit.getText().toString().trim().equals("取消")){
            radioRecave.setText(getResources().getString(R.string.main_choose_num,num));
        }
    }
}
