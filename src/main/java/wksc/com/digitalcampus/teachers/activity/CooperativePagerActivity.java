/*
 * Hosts the cooperative screen, switching between MineCooperativeFragment and CooperativeFragment
 * in the frame container through a radio group. It also drives a title bar with manage, search and
 * confirm controls. The int field type records the active tab: 0 for the my_co tab, 1 for auto_co.
 * The search handlers act on mineCooperativeFragment only when type is 0. onCreate builds both
 * fragments once and reuses them on every tab switch. showManage lets other code change the manage
 * label's visibility through mHandler, and a result code of 3 makes the mine list reload.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.CooperativeFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;
import wksc.com.digitalcampus.teachers.fragment.MineCooperativeFragment;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class CooperativePagerActivity extends BaseActivity {

    @Bind(R.id.rl_title)
    RelativeLayout relativeLayout;

    @Bind(R.id.status)
    View status;

    @Bind(R.id.ic_back)
    ImageView icBack;

    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    @Bind(R.id.manage)
    TextView manage;

    @Bind(R.id.search)
    ImageView search;

    @Bind(R.id.confirm)
    TextView confirm;

    @Bind(R.id.right)
    RelativeLayout right;

    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;

    MineCooperativeFragment mineCooperativeFragment;

    CooperativeFragment cooperativeFragment;

    private int type = 0;

    /**
     * Applies visibility changes posted by showManage: what 0 shows the manage label, what 1 hides
     * it, and any other value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    manage.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    manage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_pager);
        ButterKnife.bind(this);

        // Stays -1 when the platform does not define status_bar_height.
        int statusBarHeight = -1;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The status spacer is sized and shown only from Lollipop on; on older versions it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mineCooperativeFragment = new MineCooperativeFragment();
        cooperativeFragment = new CooperativeFragment();
        // The search field starts hidden; the search button reveals it.
        clearEditText.setVisibility(View.GONE);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both cases replace the frame's fragment under the same MainFragment.Tag, so only
                // one of the two is attached at a time. Checked ids other than my_co and auto_co
                // change nothing.
                switch (checkedId) {
                    case R.id.my_co:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, mineCooperativeFragment, MainFragment.Tag).commit();
                        manage.setVisibility(View.VISIBLE);
                        type = 0;
                        break;
                    case R.id.auto_co:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, cooperativeFragment, MainFragment.Tag).commit();
                        manage.setVisibility(View.GONE);
                        type = 1;
                        break;
                }
            }
        });

        // type is still 0 here, so this always shows the manage label at start.
        if (type == 0)
        {
            manage.setVisibility(View.VISIBLE);
        }else
        {
            manage.setVisibility(View.GONE);
        }

        // The first fragment is added by a direct replace rather than by checking a radio button,
        // so the listener above does not run for it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, mineCooperativeFragment, MainFragment.Tag).commit();
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode flag. While it reads 管理, a click calls manage(0)
                // and switches the label to 完成. Any other text calls manage(1) and restores 管理.
                if (manage.getText().equals("管理")) {
                    mineCooperativeFragment.manage(0);
                    manage.setText("完成");
                } else {
                    mineCooperativeFragment.manage(1);
                    manage.setText("管理");
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                clearEditText.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.VISIBLE);
                clearEditText.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                // If StringUtils reports the text as empty, param is replaced by the empty string.
                String param = clearEditText.getEditableText().toString();
                if (StringUtils.isEmpty(param))
                    param = "";
                // Only the my_co tab is filtered; on the auto_co tab a confirm click just
                // collapses the search field.
                if (type != 2 && type == 0) {
                    mineCooperativeFragment.reload(param);
                }
            }
        });
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text acts like cancelling the search: the field collapses and the
                // keyboard is hidden. On type 0, the mine list also reloads with an empty filter.
                if (editable.length() == 0) {
                    clearEditText.setVisibility(View.GONE);
                    hideKeyboard(clearEditText);
                    search.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    if (type != 2 && type == 0) {
                        mineCooperativeFragment.reload("");
                    }
                }
            }
        });
    }

    /**
     * Posts the change rather than setting it, so it runs through mHandler: true sends what 0
     * (show) and false sends what 1 (hide).
     */
    public void showManage(boolean isShow) {
        Message msg = new Message();
        if (isShow) {
            msg.what = 0;
            mHandler.sendMessage(msg);
        } else {
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from any started activity reloads mineCooperativeFragment through its
        // no-argument reload, whichever tab is showing.
        if (resultCode == 3) {
            mineCooperativeFragment.reload();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
