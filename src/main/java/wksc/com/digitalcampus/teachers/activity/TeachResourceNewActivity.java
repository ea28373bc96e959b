/*
 * Hosts two resource tabs in one container. A radio group swaps a recommended-resources fragment
 * and a my-resources fragment into R.id.frame, and shows the record and search buttons only on the
 * second tab. Both fragments are created once in initView and reused on each switch. A placeholder
 * view is sized to the status bar height on Lollipop and later. The search button passes the
 * my-resources fragment's current page index to the search screen.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.MyResourcesFragment;
import wksc.com.digitalcampus.teachers.fragment.RecommendResourcesFragment;

public class TeachResourceNewActivity extends BaseActivity {
    //返回
    @Bind(R.id.iv_back)
    ImageView ivBack;
    //radiogroup
    @Bind(R.id.rg_resources)
    RadioGroup radioGroup;
    //推荐资源
    @Bind(R.id.rb_recommend_resources)
    RadioButton recommResources;
    //我的资源
    @Bind(R.id.rb_my_resources)
    RadioButton myResources;
    //学习记录
    @Bind(R.id.tv_record)
    TextView record;
    //搜索
    @Bind(R.id.iv_search)
    ImageView search;
    //容器
    @Bind(R.id.frame)
    FrameLayout frameLayout;
    @Bind(R.id.status)
    View status;
    //推荐资源页面
    private RecommendResourcesFragment recommendFragment;
    //我的资源页面
    private MyResourcesFragment myFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resources_new);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // At the end of this method the recommended fragment is committed directly, without
        // checking a radio button, so record and search keep their layout visibility until the
        // first tab change.
        recommendFragment = new RecommendResourcesFragment();
        myFragment = new MyResourcesFragment();

        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取状态栏高度
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension is not found, the height stays -1, and a layout height of -1
        // equals MATCH_PARENT.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // 设置状态栏占位视图的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        // 监听RadioGroup
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the two buttons fall through without any change.
                switch (checkedId) {
                    case R.id.rb_recommend_resources:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, recommendFragment).commit();
                        record.setVisibility(View.GONE);
                        search.setVisibility(View.GONE);
                        break;
                    case R.id.rb_my_resources:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, myFragment).commit();

                        record.setVisibility(View.VISIBLE);
                        search.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // 设置默认选项为推荐资源
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, recommendFragment).commit();
    }

    @OnClick({R.id.tv_record, R.id.iv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                startActivity(ResourcesRecordActivity.class);
                break;
            case R.id.iv_search:
                // The search button is made visible only when the my-resources tab is checked, so
                // the index read here is that fragment's current page, sent as "position".
                int position = myFragment.viewPager.getCurrentItem();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                startActivity(TeachResourcesSearchActivity.class, bundle);
                break;
        }
    }
}
