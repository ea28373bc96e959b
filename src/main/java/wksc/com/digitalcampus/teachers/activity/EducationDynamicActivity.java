/*
 * Shows education news under three radio tabs, building a new fragment for the checked tab and
 * placing it in the fram container each time the selection changes. onCreate registers the
 * activity as the group's listener before checking the news button, so that check is what loads
 * the first fragment.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseFragmentActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.NewsFragment;
import wksc.com.digitalcampus.teachers.fragment.PrimaryNewsFragment;
import wksc.com.digitalcampus.teachers.fragment.SeniorNewsFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class EducationDynamicActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.news)
    RadioButton radioButton;
    @Bind(R.id.headerTitle)
    TitleHeaderBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_dynamic);
        ButterKnife.bind(this);
        radioGroup.setOnCheckedChangeListener(this);
        // A change event fires only if the button was not already checked, so the first load
        // depends on the layout leaving it unchecked.
        radioButton.setChecked(true);
        titleBar.setTitle("教育动态");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Fragments are created afresh on every switch, so nothing from a previously shown tab is
        // kept.
        Fragment fragment = null;
        switch (checkedId){
            case R.id.news:
                fragment = new NewsFragment();
                break;
            case R.id.primary:
                fragment = new PrimaryNewsFragment();
                break;
            case R.id.senior:
                fragment = new SeniorNewsFragment();
                break;
        }
        // All three tabs share the NewsFragment tag, so a lookup by that tag finds whichever
        // fragment is current.
        getSupportFragmentManager().beginTransaction().replace(R.id.fram,fragment,NewsFragment.Tag).commit();
    }
}
