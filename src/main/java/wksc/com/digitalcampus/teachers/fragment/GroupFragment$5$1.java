package wksc.com.digitalcampus.teachers.fragment;

import android.content.Intent;
import android.view.View;

import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.yunwang.YunWangInitHelper;

/**
 * Opens the tribe chat for the fragment's schoolGroup.
 */
class GroupFragment$5$1 implements View.OnClickListener {
    final GroupFragment$5 outer;

    GroupFragment$5$1(GroupFragment$5 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without a schoolGroup or with a blank group id.
        if(this.outer.groupFragment.schoolGroup !=null && !StringUtils.isBlank(this.outer.groupFragment.schoolGroup.getGroupId())) {
            // Long.valueOf throws NumberFormatException when the id is not a decimal number, for
            // example "12a".
            long tribeId = Long.valueOf(this.outer.groupFragment.schoolGroup.getGroupId());
            if(CustomApplication.getApplication().getYWIMKit() != null) {
                Intent intent = CustomApplication.getApplication().getYWIMKit().getTribeChattingActivityIntent(tribeId);
                intent.putExtra("enableQuit",false);
                intent.putExtra("enableEdit",false);
                outer.groupFragment.startActivity(intent);
            }else {
                String userid = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
                YunWangInitHelper.getInstance().initIMLogin(userid, null);
            }

        }
    }
}
