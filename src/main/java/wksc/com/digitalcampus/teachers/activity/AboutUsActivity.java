/*
 * Shows an about screen with the app's current version name and a row that starts a version check.
 * onCreate inflates the layout, binds the fields through ButterKnife, configures the title bar and
 * sets the listeners. The activity itself handles clicks on the check row, creating a new
 * Apkdetection and calling detection on every click.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.AppInfoUtils;
import wksc.com.digitalcampus.teachers.widget.Apkdetection;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.status)
    View status;
    @Bind(R.id.check_version)
    RelativeLayout checkVersion;
    @Bind(R.id.version_name)
    TextView versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_us);
        // Must follow setContentView, since binding looks the views up in the inflated layout; the
        // title bar and the other fields are null until this runs.
        ButterKnife.bind(this);
        titleHeaderBar.setTitle("关于我们");
        titleHeaderBar.setRightText("我们");
        titleHeaderBar.hideRightButton();
        titleHeaderBar.showStatus();
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkVersion.setOnClickListener(this);
        // The version name is read from AppInfoUtils once, at creation, and shown after a fixed
        // caption.
        versionName.setText("当前版本"+ AppInfoUtils.getCurVersionName(this));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_version:
                Apkdetection  apkdetection=new Apkdetection(me);
                apkdetection.detection();
                break;
        }
    }
}
