/*
 * Offers two radio buttons, and each one opens TeachResourceShowActivity. onCreateView binds the
 * views, and initView reads the stored user id and attaches the checked-change listener. Checking
 * a button builds a filter for that user on either is_system_recommend or is_expert_recommend. The
 * filter and a caption are passed in a Bundle under the keys "filter" and "way". clearCheck lets
 * the host reset the selection without starting a launch.
 */
package wksc.com.digitalcampus.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.TeachResourceShowActivity;
import wksc.com.digitalcampus.teachers.base.BaseFragment;

/**
 * 资源分类过滤
 */

public class ResourceTypeFilterFragment extends BaseFragment {
    private Activity context;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.rb_system_recommend)
    RadioButton systemRecomm;
    @Bind(R.id.rb_expert_recommend)
    RadioButton expertRecomm;
    //用户id
    private String userId;
    //过滤条件
    private String filter;
    //方式
    private String way;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. The listener passes this reference to
        // startActivity.
        this.context = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_resource_type_filter, null);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // userId is read before the listener is attached, so every filter built in the listener
        // contains it.
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * 选中状态监听
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Any other id, such as -1 when a selection is cleared, matches no case and does
            // nothing.
            switch (checkedId) {
                case R.id.rb_system_recommend:
                    // For userId "42" this builds "userId=42;is_system_recommend=1". The filter
                    // and way fields keep the last values after the launch.
                    filter = "userId=" + userId + ";is_system_recommend=1";
                    way = "\u5728\u7cfb\u7edf\u63a8\u4f18\u4e0b\u627e\u5230\u4ee5\u4e0b\u8d44\u6e90";
                    Bundle bun = new Bundle();
                    bun.putString("filter",filter);
                    bun.putString("way",way);
                    startActivity(context, TeachResourceShowActivity.class,bun);
                    break;
                case R.id.rb_expert_recommend:
                    filter = "userId=" + userId + ";is_expert_recommend=1";
                    way = "\u5728\u4e13\u5bb6\u63a8\u4f18\u4e0b\u627e\u5230\u4ee5\u4e0b\u8d44\u6e90";
                    Bundle bundle = new Bundle();
                    bundle.putString("filter",filter);
                    bundle.putString("way",way);
                    startActivity(context, TeachResourceShowActivity.class,bundle);
                    break;
            }
        }
    };

    /**
     * 清除radiogroup中按钮的选中状态,取消选中让再点的时候还会出现点击事件
     */
    public void clearCheck() {
        // radioGroup is null until onCreateView binds it, so a call made before then does nothing.
        if (radioGroup != null) {
            // Detaching the listener first stops the cleared selection from reaching it.
            // Reattaching afterwards means the next tap launches again.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            radioGroup.setOnCheckedChangeListener(listener);
        }
    }

}
