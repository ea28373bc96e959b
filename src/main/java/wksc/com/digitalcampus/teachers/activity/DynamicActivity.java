/*
 * Hosts a two-tab screen whose radio group swaps one frame between a class-dynamic fragment and a
 * personal-dynamic fragment. onCreate inflates the layout, applies AndroidBug5497Workaround to the
 * content view, binds the fields and then calls initView. initView sizes a status-bar spacer,
 * creates both fragments once, wires the listeners and shows the class fragment. The more icon
 * forwards to whichever fragment matches the checked tab, so the tab state and the displayed
 * fragment have to stay in step.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ClassDynamicFragment;
import wksc.com.digitalcampus.teachers.fragment.PersonalDynamicFragment;
import wksc.com.digitalcampus.teachers.fragment.TrainVideoCommentsFragment;
import wksc.com.digitalcampus.teachers.widget.AndroidBug5497Workaround;

public class DynamicActivity extends BaseActivity {

    @Bind(R.id.frame)
    FrameLayout frameLayout;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rg_dynamic)
    RadioGroup radioGroup;
    @Bind(R.id.rb_class_dynamic)
    RadioButton rbClassDynamic;
    ClassDynamicFragment classDynamicFragment;
    PersonalDynamicFragment personalDynamicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Binding must follow setContentView because the fields are found in the inflated layout,
        // and initView must follow binding because it uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Stays -1 when the framework has no status_bar_height dimension, since getIdentifier then
        // returns 0.
        int statusBarHeight2 = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
        }
        // From API 21 on, the spacer is sized to the status bar height; on older versions it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight2;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each fragment instance is made once here and reused by every tab switch.
        classDynamicFragment = new ClassDynamicFragment();
        personalDynamicFragment = new PersonalDynamicFragment();
        classDynamicFragment.setTitleBar(rbClassDynamic);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_class_dynamic:
                        // Both tabs use the same tag, so a lookup by that tag finds whichever
                        // fragment is showing.
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame,classDynamicFragment,TrainVideoCommentsFragment.Tag).commit();
                        break;
                    case R.id.rb_personal_dynamic:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame,personalDynamicFragment, TrainVideoCommentsFragment.Tag).commit();
                        break;

                }
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than the class tab being checked goes to the personal fragment.
                if(rbClassDynamic.isChecked()){
                    classDynamicFragment.showRightPopWindow(iv_more);
                }else{
                    personalDynamicFragment.showRightPopWindow(iv_more);
                }
            }
        });
        // Shows the class fragment directly rather than by checking its button, so the
        // check-change listener does not run for this first display.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,classDynamicFragment,TrainVideoCommentsFragment.Tag).commit();

    }
}
