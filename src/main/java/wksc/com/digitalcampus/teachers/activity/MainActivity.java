/*
 * Swaps fragments in one container using a bottom radio group and a separate home button. A shared
 * flag decides whether radio changes are acted on. The home button sets the flag so that clearing
 * the radio selection does not replace anything, and showHomeFragment restores it. The home icon's
 * pressed image shows whether the home fragment is in the container.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.ExpetingFragment;
import wksc.com.digitalcampus.teachers.fragment.MailFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;
import wksc.com.digitalcampus.teachers.fragment.MineFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup radioGroup;
    private static final int HOME = 0;
    private static final int OTHER = 1;
    private ImageView home;
    private Intent intent;
    /**
     * Last fragment created. onCheckedChanged reuses this previous instance if the checked id
     * matches none of its cases.
     */
    Fragment fragment = null;
    /**
     * Holds HOME or OTHER; only HOME lets onCheckedChanged swap fragments.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On Lollipop and later the layout is drawn behind the status bar, which is tinted with
        // the half_transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.half_transparent));
        }

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        home = (ImageView) findViewById(R.id.btn_home);

        /***
         * set the default view choosed
         */
        showHomeFragment();

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting OTHER first turns the onCheckedChanged call fired by clearCheck (with id
                // -1) into a no-op, so the home fragment below is the only replacement.
                flag = OTHER;
                radioGroup.clearCheck();
                showHomeFragment();
            }
        });

    }
    /**
     * Resets flag to HOME so later radio taps work again, shows the pressed home icon, and puts a
     * new MainFragment in the container on every call.
     */
    private void showHomeFragment() {
        flag = HOME;
        home.setImageResource(R.drawable.ic_home_press);
        fragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.details_layout, fragment, MainFragment.Tag)
                .commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While flag is HOME each tab gets a new fragment instance; the msg and find tabs both
        // show ExpetingFragment.
        if (flag == HOME){
            switch (checkedId) {
                case R.id.btn_msg:
                    fragment = new ExpetingFragment();
                    break;
                case R.id.btn_mail:
                    fragment = new MailFragment();
                    break;
                case R.id.btn_find:
                    fragment = new ExpetingFragment();
                    break;
                case R.id.btn_mine:
                    fragment = new MineFragment();
                    break;
            }
            // Leaving home switches the icon to its unpressed image; the replacement reuses
            // MainFragment.Tag as the tag for every tab.
            home.setImageResource(R.drawable.ic_home);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.details_layout, fragment, MainFragment.Tag).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //使得主界面不能按返回键退出
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
