/*
 * Shows one day's school entry and exit records in a list, filtered by direction and searchable by
 * student name. onCreate reads the stored user id and calls initView, which wires up the header,
 * the list, the date button, the search box and the two direction checkboxes, then runs the first
 * load. getRecord sends the chosen date, the page number start and enterType, and on page 1 it
 * replaces the shared list and writes the day's totals into the header title. searchRecord queries
 * by name instead and replaces the list on each response. Each date or direction change sets start
 * back to 1 before it reloads.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.EnterClassAdapter;
import wksc.com.digitalcampus.teachers.adapter.InOutRecordAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.EnterClass;
import wksc.com.digitalcampus.teachers.modul.EnterModel;
import wksc.com.digitalcampus.teachers.modul.InoutModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pickview.TimePickerView;

/**
 * 出入校纪录
 */
public class InOutRecordActivity extends BaseActivity {
    /**
     * The adapter is given list in initView, and the callbacks change list and then call
     * notifyDataSetChanged on this adapter.
     */
    InOutRecordAdapter adapter;
    DateFormat dateFormat;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.rlv_schedule)
    RecyclerView rlvSchedule;
    @Bind(R.id.button)
    TextView button;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.search_label)
    TextView searchLabel;
    @Bind(R.id.in)
    CheckBox in;
    @Bind(R.id.out)
    CheckBox out;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * The selected day in yyyy-MM-dd form, sent as nowDate by both getRecord and searchRecord. It
     * starts as today and changes only through the date picker.
     */
    private String currentTimeString;
    TimePickerView timePickerView;
    /**
     * The records on screen, cleared and refilled only by the getRecord and searchRecord
     * callbacks.
     */
    ArrayList<EnterModel> list = new ArrayList<>();
    private IConfig config;
    private String userId;
    private EnterClass selectClass;
    private PopupWindow popWindow;
    EnterClassAdapter popAdapter;
    View view;
    public ArrayList<EnterClass> groupList = new ArrayList<>();
    private LayoutInflater inflater;
    String headerTitleStr;
    ListView elv_group = null;
    /**
     * The page number sent by getRecord. Only a response received while it equals 1 replaces list
     * and updates the totals; for any other value the callback just refreshes the adapter.
     */
    int start = 1;
    /**
     * The direction filter sent to the server: "10" when only the in box is checked, "20" when
     * only the out box is checked, and empty when both or neither are checked.
     */
    private String enterType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out);
        ButterKnife.bind(this);
        config = CustomApplication.getApplication().getPreferenceConfig();
        // Falls back to an empty string when no user id has been stored.
        userId = config.getString("userid", "");
        initView();

    }


    private void initView() {
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightImageResource(R.drawable.ic_chart);
        headerTitle.setTitle("出入校记录");
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InOutAnalyseActivity.class);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(InOutRecordActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvSchedule.setLayoutManager(manager);
        // Tells the RecyclerView that changes to its items do not change its own size, so
        // refreshing the data does not force a full layout pass.
        rlvSchedule.setHasFixedSize(true);
        adapter = new InOutRecordAdapter(InOutRecordActivity.this);
        rlvSchedule.setAdapter(adapter);
        adapter.setList(list);
        // The same pattern formats both the initial day and each picked day, so nowDate always has
        // one form.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentTimeString = dateFormat.format(date);
        button.setText(currentTimeString);
        inflater = LayoutInflater.from(me);
        // The first load uses start 1 and an empty enterType, so both directions for today are
        // listed.
        getRecord();
        hideKeyboard(editText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is built once and reused. setTime is passed the date captured at
                // initView, so it always opens on today rather than on the last day picked.
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(me, TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.setTime(date);
                timePickerView.show();
                timePickerView.setCyclic(false);
                timePickerView.setCancelable(true);
                //时间选择后回调
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Here date is the picked day, which shadows the outer one, and resetting
                        // start makes the response replace the list.
                        currentTimeString = dateFormat.format(date);
                        button.setText(currentTimeString);
                        start = 1;
                        getRecord();


                    }
                });
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLabel.setVisibility(View.GONE);
                editText.setHint("请输入学生姓名查询");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text starts a name search on each keystroke. Clearing the box
                // returns to the paged load for the current day and direction filter.
                if (s.length() > 0) {

                    searchRecord(s.toString());
                } else {
                    start = 1;
                    getRecord();
                }
            }
        });
        in.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: checking in while out is already checked gives both directions, so
                // enterType becomes empty; unchecking in while out stays checked gives "20".
                if (isChecked) {
                    enterType = "10";
                    if (out.isChecked()) {
                        enterType = "";
                    }

                } else {
                    if (out.isChecked()) {
                        enterType = "20";
                    } else {
                        enterType = "";
                    }

                }
                start = 1;
                getRecord();
            }
        });
        out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the in handler: checking out alone gives "20", both checked gives empty,
                // and unchecking out leaves "10" if in is still checked.
                if (isChecked) {
                    enterType = "20";
                    if (in.isChecked()) {
                        enterType = "";
                    }

                } else {
                    if (in.isChecked()) {
                        enterType = "10";
                    } else {
                        enterType = "";
                    }

                }
                start = 1;
                getRecord();
            }
        });
    }

    /**
     * Builds the query from currentTimeString, start and enterType, so callers set those fields
     * before calling it.
     */
    public void getRecord() {
        HashMap<String, String> param = new HashMap<>();
        param.put("nowDate", currentTimeString);
        param.put("start", String.valueOf(start));
        param.put("enterType", enterType);
        Call<BaseModel<InoutModel>> call = RetrofitClient.getApiInterface(me).getRecord(param);
        call.enqueue(new ResponseCallBack<BaseModel<InoutModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<InoutModel>> response) {
                if (response != null) {
                    if (start == 1) {
                        list.clear();

                        // A missing count becomes 0. For example, sum_num 30, in_sum 18 and
                        // out_sum 12 give the title "共30人   入校18人   出校12人".
                        InoutModel data = response.body().data;
                        int sum = 0;
                        if (data != null && data.sum_num != null) {
                            sum = data.sum_num;
                        }
                        int in = 0;
                        if (data != null && data.in_sum != null) {
                            in = data.in_sum;
                        }
                        int out = 0;
                        if (data != null && data.out_sum != null) {
                            out = data.out_sum;
                        }
                        headerTitle.setTitle("共" + sum + "人"+"   "+"入校" + in + "人   出校" + out + "人");
                        showRecords(data);


                    }
                    // Runs for every non-null response, including those with start other than 1,
                    // whose records are not added.
                    adapter.notifyDataSetChanged();
                }
            }

            // On failure list is left as it was, so the previous records stay on screen.
            @Override
            public void onField() {
                adapter.notifyDataSetChanged();

            }
        });
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopWindow();

        }
    };

    private void showPopWindow() {
        final DisplayMetrics dm = MeasureUtils.getScreenPix(this);
        if (popWindow == null) {
            view = inflater.inflate(R.layout.pop_class_post_list, null);
            popWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels * 1 / 3, true);
            view.findViewById(R.id.layout_all).setVisibility(View.GONE);
            elv_group = (ListView) view.findViewById(R.id.elv_group);
            popAdapter = new EnterClassAdapter(me, false);
            popAdapter.setList(groupList);
            elv_group.setAdapter(popAdapter);

            // 需要设置一下此参数，点击外边可消失
            popWindow.setFocusable(true);
            // 设置点击窗口外边窗口消失
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.showAsDropDown(headerTitle.getCenterViewContainer(), 0, 0);
            popAdapter.notifyDataSetChanged();
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1f);
            }
        });
        elv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectClass = popAdapter.getItem(position);

                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getClassId().equals(selectClass.getClassId())) {
                        groupList.get(i).checkState = true;
                        headerTitleStr = selectClass.getClassName();
                        headerTitle.setTitle(headerTitleStr);

                    } else {
                        groupList.get(i).checkState = false;
                    }

                }
                popAdapter.notifyDataSetChanged();
                popWindow.dismiss();
                start = 0;
                getRecord();
            }


        });
    }

    private void loadClassData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        Call<BaseListDataModel<EnterClass>> call = RetrofitClient.getApiInterface(me).getClassList(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<EnterClass>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<EnterClass>> response) {
                if (response != null) {
                    groupList.addAll(response.body().data);

                    if (groupList.size() > 0) {
                        headerTitle.setTitle(groupList.get(0).getClassName());
                        selectClass = groupList.get(0);

                        getRecord();

                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
    /** Adds the records to the list, or shows the empty hint when there are none. */
    private void showRecords(InoutModel data) {
        // Null data, a null record list and an empty one all count as no records. list is not
        // cleared here, so callers that replace its contents clear it first.
        if (data == null || data.enter_record_list == null || data.enter_record_list.size() <= 0) {
            empty.setVisibility(View.VISIBLE);
            rlvSchedule.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rlvSchedule.setVisibility(View.VISIBLE);
            list.addAll(data.enter_record_list);
        }
    }

    /**
     * Always requests start 0 and sends no enterType, so the direction boxes have no effect on
     * search results, and the header totals are not updated. Each keystroke sends a request, and
     * each response replaces list in the order it arrives.
     */
    public void searchRecord(String username) {
        HashMap<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("nowDate", currentTimeString);
        param.put("start", "0");
        Call<BaseModel<InoutModel>> call = RetrofitClient.getApiInterface(me).searchRecord(param);
        call.enqueue(new ResponseCallBack<BaseModel<InoutModel>>(call, me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<InoutModel>> response) {
                if (response != null) {
                    list.clear();
                    showRecords(response.body().data);
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onField() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
