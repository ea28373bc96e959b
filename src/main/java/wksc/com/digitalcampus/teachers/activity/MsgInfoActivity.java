/*
 * Shows the current user's conversation list by placing a MsgFragment in R.id.frame under a "消息"
 * header. The fragment is added only on first creation. Its arguments come from the IM kit held by
 * the application, or from YunWangInitHelper when the application has no kit.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.mobileim.YWIMKit;
import com.dev.commonlib.ui.activity.BaseActivity;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.MsgFragment;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

/**
 * 消息：当前用户的会话列表（与主页“消息”页相同的MsgFragment），点会话进入单聊或群聊
 */
public class MsgInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_info);
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle("消息");
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            YWIMKit kit = CustomApplication.getApplication().getYWIMKit();
            if (kit == null) {
                kit = YunWangInitHelper.getInstance().getYMkit();
            }
            MsgFragment fragment = new MsgFragment();
            Bundle args = new Bundle();
            // The fragment gets its own account type value and the kit's user context, passed as a
            // Serializable.
            args.putInt("YWAccountType", fragment.getAccountType().getValue());
            args.putSerializable("user_context", kit.getUserContext());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }
    }
}
