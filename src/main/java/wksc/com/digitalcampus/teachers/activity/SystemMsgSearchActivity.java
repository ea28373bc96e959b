/*
 * Searches system messages in two ways: the user types a keyword and submits it from the keyboard,
 * or taps one of four preset filters (read, unread, starred, deleted). Both paths call getData,
 * which posts the user id and the filter values to the server and shows the returned items in a
 * swipe list. The activity owns one shared list that is handed to the adapter in initView, and
 * each result is copied into it in place. Two containers swap visibility: layout is shown while no
 * search is active and flList holds the results. Emptying the search box switches back to layout.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.SystemMsgAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.modul.SystemMsgList;
import wksc.com.digitalcampus.teachers.retrofit.BaseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.swipItemListView.SwipeMenuListView;

public class SystemMsgSearchActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.btn_cancel)
    TextView tvCancel;

    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.lmv_systemMsg)
    SwipeMenuListView listView;
    /**
     * Created in initView and backed by the list field below.
     */
    SystemMsgAdapter adapter;
    @Bind(R.id.read)
    TextView read;
    @Bind(R.id.not_read)
    TextView notRead;
    @Bind(R.id.star_marked)
    TextView starMarked;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.fl_list)
    FrameLayout flList;
    /**
     * Shared with the adapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps pointing at the same object.
     */
    ArrayList<SystemMsgItem> list = new ArrayList<>();
    /**
     * Last keyword sent to the server. It is null when the search box is empty, so the next
     * keyword typed after a reset is searched even if it repeats the old one.
     */
    private String keyWord;
    private String userId;
    @Bind(R.id.empty)
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_msg_search);
        // Binding must come before initView and setListener, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void setListener() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search, send and done keyboard actions, or a hardware Enter key. For
                // Enter only the key-down event counts, so a single press does not search twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String tempKey = String.valueOf(v.getText()).trim();
                    // only search again when the keyword has changed
                    if (tempKey.length() > 0 && !tempKey.equals(keyWord)) {
                        keyWord = tempKey;
                        // Empty strings leave the read, star and delete values unset, so only the
                        // keyword is filled in for a typed search.
                        getData("", "", "", keyWord);
                    }
                    // Returns true even when no search ran, for example for an empty or unchanged
                    // keyword, which marks the editor action as handled.
                    return true;
                }
                return false;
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
                // Runs whether the text was deleted by hand or cleared at once. Resetting keyWord
                // to null lets the same word be searched again later.
                if(s.toString().trim().length()==0){
                    layout.setVisibility(View.VISIBLE);
                    list.clear();
                    keyWord = null;
                    flList.setVisibility(View.GONE);
                }
            }
        });

        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        read.setOnClickListener(this);
        notRead.setOnClickListener(this);
        starMarked.setOnClickListener(this);
        delete.setOnClickListener(this);
        adapter = new SystemMsgAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(list);

        // Read once here. An empty string is sent when no user id is stored.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public void onClick(View view) {
        // Each filter sends exactly one criterion with an empty keyword: read sends read=1, unread
        // sends read=0, starred sends star=1 and deleted sends delete=1.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            //read
            case R.id.read:
                // Putting the filter's label in the search box makes the text non-empty, so
                // afterTextChanged does not reset the screen. keyWord stays unchanged, so a
                // keyword typed afterward is still searched.
                clearEditText.setText(read.getText());
                getData("1", "", "", "");
                break;

            //not read
            case R.id.not_read:
                clearEditText.setText(notRead.getText());
                getData("0", "", "", "");
                break;

            //star marked
            case R.id.star_marked:
                clearEditText.setText(starMarked.getText());
                getData("", "1", "", "");
                break;

            //delete
            case R.id.delete:
                clearEditText.setText(delete.getText());
                getData("", "", "1", "");
                break;

            default:

                layout.setVisibility(View.GONE);

                break;
        }
    }

    private void getData(String read, String star, String delete, String key) {
        // Every search sends all five values. Callers pass an empty string for each criterion they
        // do not set.
        Call<BaseModel<SystemMsgList>> call = RetrofitClient.getApiInterface(me).sysSearchPost(userId, read, star, delete, key);
        call.enqueue(new BaseCallback<BaseModel<SystemMsgList>>(call, this, true, "") {
            @Override
            public void onSuccess(BaseModel<SystemMsgList> response) {
                // Old results are dropped before new ones are added, so results from repeated
                // searches never mix. When the response has no items, the empty view is shown
                // instead.
                list.clear();
                if(response.data.aaData != null){
                    empty.setVisibility(View.GONE);
                    list.addAll(response.data.aaData);
                }else{
                    empty.setVisibility(View.VISIBLE);
                }

                if (list != null) {
                    flList.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                } else {
                    flList.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                }

                // The same list object is set again, and notifyDataSetChanged redraws the rows
                // from its new contents.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
