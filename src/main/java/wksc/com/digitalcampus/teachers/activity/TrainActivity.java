/*
 * Training screen with three radio tabs: each tab swaps its own fragment into the frame and
 * records its index in type. The search icon swaps itself for a text box and a confirm button, and
 * confirm passes the typed keyword to the current fragment's reload. Only the my-training tab
 * (type 0) and the record tab (type 2) take a keyword. Clearing the box closes the search and
 * reloads with an empty keyword. A result code of 3 from a started activity refreshes the
 * my-training fragment.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.fragment.AutoTrainFragment;
import wksc.com.digitalcampus.teachers.fragment.MainFragment;
import wksc.com.digitalcampus.teachers.fragment.TrainMineFragment;
import wksc.com.digitalcampus.teachers.fragment.TrainRecordFragment;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;

public class TrainActivity extends BaseActivity {
    /**
     * The three fragments are created once in onCreate and reused, so switching tabs shows the
     * same instance again rather than a new one.
     */
    TrainMineFragment trainFragment;//我的培训
    AutoTrainFragment autoTrainFragment; //自动培训
    TrainRecordFragment trainRecordFragment; //培训记录
    /**
     * type tracks the checked tab; the confirm handler and the text watcher read it to pick the
     * fragment to reload, and for 1 they reload nothing.
     */
    private int type = 0;//0:我的培训 1：自动培训 2：培训记录

    @Bind(R.id.status)
    View status;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.right)
    RelativeLayout right;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        // Binding has to come before the listeners below, since every @Bind field is null until
        // this call fills it.
        ButterKnife.bind(this);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The system status bar height is looked up by name; if the resource is not found,
        // statusBarHeight keeps its value of -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // On Lollipop and later the spacer view is sized to the status bar height and shown; on
        // older versions it is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }


        // The fragments must exist before the tab listener and the first commit below, which both
        // hand them to the fragment manager.
        trainFragment=new TrainMineFragment();
        autoTrainFragment=new AutoTrainFragment();
        trainRecordFragment=new TrainRecordFragment();
        clearEditText.setVisibility(View.GONE);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every case replaces the frame's contents under the same tag, so one training
                // fragment is shown at a time; the search icon is hidden only on the auto-training
                // tab, which has no search branch.
                switch (checkedId){
                    case R.id.my_train:
                       getSupportFragmentManager().beginTransaction().replace(R.id.frame,trainFragment, MainFragment.Tag).commit();
                        search.setVisibility(View.VISIBLE);
                       type=0;
                        break;
                    case R.id.auto_train:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame,autoTrainFragment, MainFragment.Tag).commit();
                        search.setVisibility(View.GONE);
                        type=1;
                        break;
                    case R.id.train_record:
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame,trainRecordFragment, MainFragment.Tag).commit();
                        search.setVisibility(View.VISIBLE);
                        type=2;
                        break;
                    default:
                        break;
                }
            }
        });
        // This commit shows my training at start, matching type's initial value 0, because the
        // checked-change listener runs only when the selection changes.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,trainFragment, MainFragment.Tag).commit();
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
               // For example, on the record tab (type 2) typing "math" and pressing confirm calls
               // trainRecordFragment.reload("math"); on the auto-training tab (type 1) nothing is
               // reloaded.
               Editable et = clearEditText.getEditableText();//获取EditText的文本
               String  keyword= et.toString();
               if(StringUtils.isEmpty(keyword)){
                   keyword="";
               }
                 if(type==2){
                     trainRecordFragment.reload(keyword);
                 }else if(type==0){
                     trainFragment.reload(keyword);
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
            public void afterTextChanged(Editable s) {

                // Once the text is emptied, the search box and confirm button are hidden, the
                // keyboard is closed and the icon comes back. The current fragment then reloads
                // with an empty keyword.
                if( s.length()==0){
                    clearEditText.setVisibility(View.GONE);
                    hideKeyboard(clearEditText);
                    search.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    if(type==2){
                        trainRecordFragment.reload("");
                    }else if(type==0){
                        trainFragment.reload("");
                    }

                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check uses only resultCode, so any request that ends with 3 reloads the my-training
        // fragment through its no-argument reload, whichever tab is showing.
        if(resultCode==3)//3 需要重新刷新我的培训fragment
           trainFragment.reload();
    }

}
