/*
 * Runs a tabbed resource classification screen in which a radio group picks which of three
 * fragments fills the frame container. initView reads the user id, sets up the title bar and
 * status bar spacer, and creates the three fragments once. It then listens for radio changes and
 * shows the filter fragment first. Switching tabs swaps the same fragment instances in and out of
 * the frame. Leaving the filter tab first calls clearCheck on the filter fragment.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ResourceAllPeriodFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourceAllTypeFragment;
import wksc.com.digitalcampus.teachers.fragment.ResourceTypeFilterFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class ResourcesClassifyActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.rg_resources)
    RadioGroup radioGroup;
    @Bind(R.id.rb_all_type)
    RadioButton all_type;
    @Bind(R.id.rb_all_period)
    RadioButton all_period;
    @Bind(R.id.frame)
    FrameLayout frameLayout;
    @Bind(R.id.status)
    View status;
    private String userId;

    private int page = 1;
    private int size = 6;

    private ResourceTypeFilterFragment filterFragment;
    private ResourceAllTypeFragment allTypeFragment;
    private ResourceAllPeriodFragment allPeriodFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_classify);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");

        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeaderBar.setTitle("分类");

        //获取状态栏高度
        int statusBarHeight = -1;
        // If the dimen is not found, resourceId is 0 and the height keeps -1. The spacer only
        // takes that height on Lollipop and later, and is hidden on older versions.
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

        // The fragments are built once here and kept in fields, so each tab switch replaces the
        // frame's content with the same instance instead of a new one.
        filterFragment = new ResourceTypeFilterFragment();
        allTypeFragment = new ResourceAllTypeFragment();
        allPeriodFragment = new ResourceAllPeriodFragment();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the three listed fall through without any change to the frame.
                switch (checkedId) {
                    case R.id.rb_filter:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, filterFragment).commit();
                        break;
                    case R.id.rb_all_type:
                        // The filter fragment's clearCheck is called before it is replaced, on
                        // both the all type and the all period branches. The filter branch itself
                        // skips this call.
                        filterFragment.clearCheck();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, allTypeFragment).commit();
                        break;
                    case R.id.rb_all_period:
                        filterFragment.clearCheck();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, allPeriodFragment).commit();
                        break;
                }
            }
        });

        // This shows the filter fragment directly when the screen opens, without waiting for a
        // radio change. The listener registered above only reacts to later changes in the checked
        // button.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, filterFragment).commit();

    }

}
