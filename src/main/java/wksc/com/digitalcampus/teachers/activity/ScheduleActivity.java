/*
 * Manages one user's calendar entries for a single day at a time. The day is held in a Calendar
 * that the previous and next buttons move. Every move and every successful save or delete calls
 * loadData, which replaces the list with the server's entries for that date and shows the empty
 * label when none come back. One dialog both creates and edits an entry; it checks the content and
 * times before sending and stays open until the server call succeeds.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ScheduleListResult;
import wksc.com.digitalcampus.teachers.modul.ScheduleModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 个人日程：按天列出日程（calendarList，userId + date），“新建”和点按条目打开编辑框
 * （addCalendar / calendarAlter），长按删除（calendarDelete）。
 */
public class ScheduleActivity extends BaseActivity {

    /**
     * dayFormat makes the date string that is sent to the server and shown in the header;
     * timeFormat parses the start and end fields typed in the dialog.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Starts at the current moment; only its date part matters, because both uses format it with
     * dayFormat.
     */
    private Calendar day = Calendar.getInstance();
    private ArrayList<ScheduleModel> list = new ArrayList<>();
    private TextView tvDate;
    private TextView empty;
    private BaseAdapter adapter;
    /**
     * Read from preferences once in onCreate; it is an empty string when no user id is stored, and
     * is sent as such.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        // Strict parsing turns out-of-range fields such as hour 25 or minute 61 into a format
        // error instead of rolling them into the next day or hour.
        timeFormat.setLenient(false);
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("日程");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("新建");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(null);
            }
        });
        tvDate = (TextView) findViewById(R.id.tv_date);
        empty = (TextView) findViewById(R.id.empty);
        findViewById(R.id.tv_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDay(-1);
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDay(1);
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id; rows have no stable ids.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                ScheduleModel item = list.get(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.content);
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.startTime + " - " + item.endTime
                        + (StringUtils.isEmpty(item.remark) ? "" : "  " + item.remark));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEditDialog(list.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(list.get(position));
                return true;
            }
        });
        // Moving by zero days keeps today but runs the same header update and first load as the
        // arrow buttons.
        moveDay(0);
    }

    private void moveDay(int days) {
        // Adding to DAY_OF_MONTH rolls over the ends of months and years, so "next" from the last
        // day of a month shows the 1st of the following month.
        day.add(Calendar.DAY_OF_MONTH, days);
        tvDate.setText(dayFormat.format(day.getTime()));
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("date", dayFormat.format(day.getTime()));
        Call<BaseModel<ScheduleListResult>> call = RetrofitClient.getApiInterface(me).getScheduleList(map);
        call.enqueue(new ResponseCallBack<BaseModel<ScheduleListResult>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<ScheduleListResult>> response) {
                // Rows are replaced only when a reply succeeds; onField does nothing, so a failed
                // load keeps whatever rows were already shown.
                list.clear();
                // Null data or a null list is treated as a day with no entries.
                if (response.body().data != null && response.body().data.list != null) {
                    list.addAll(response.body().data.list);
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * item 为 null 时新建，时间默认取当天 08:00-09:00；否则修改该条。
     */
    private void showEditDialog(final ScheduleModel item) {
        View view = getLayoutInflater().inflate(R.layout.dialog_schedule, null);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        final EditText etStart = (EditText) view.findViewById(R.id.et_start);
        final EditText etEnd = (EditText) view.findViewById(R.id.et_end);
        final EditText etRemark = (EditText) view.findViewById(R.id.et_remark);
        // New-entry defaults use the day being shown, not today: while viewing day D the fields
        // read D 08:00 and D 09:00.
        String date = dayFormat.format(day.getTime());
        etContent.setText(item == null ? "" : item.content);
        etStart.setText(item == null ? date + " 08:00" : item.startTime);
        etEnd.setText(item == null ? date + " 09:00" : item.endTime);
        etRemark.setText(item == null ? "" : item.remark);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(item == null ? "新建日程" : "修改日程")
                .setView(view)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .show();
        // 校验不通过时对话框保持打开
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                String start = etStart.getText().toString().trim();
                String end = etEnd.getText().toString().trim();
                // Only the content is required; the remark may be empty.
                if (StringUtils.isEmpty(content)) {
                    showMessage("请输入日程内容");
                    return;
                }
                try {
                    // Only an end strictly before the start is refused, such as start 09:30 with
                    // end 09:00; an entry whose end equals its start is saved.
                    if (timeFormat.parse(end).before(timeFormat.parse(start))) {
                        showMessage("结束时间不能早于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    // An empty field, or a time typed without its date such as "8:00", ends up
                    // here.
                    showMessage("时间格式应为 yyyy-MM-dd HH:mm");
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                // A new entry sends null for the remind time. An edit sends the entry's id and its
                // existing remindTime, so the reminder, which the dialog does not show, is kept.
                Call<BaseModel> call = item == null
                        ? RetrofitClient.getApiInterface(me).createSchedule(content, userId, start, end, remark, null)
                        : RetrofitClient.getApiInterface(me).edit(item.id, content, userId, start, end, remark, item.remindTime);
                call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        // The dialog closes only after success; on failure it stays open with what
                        // was typed.
                        dialog.dismiss();
                        showMessage("保存成功");
                        loadData();
                    }

                    @Override
                    public void onField() {
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation first; the entry is deleted by its id, and the day reloads on success.
     */
    private void confirmDelete(final ScheduleModel item) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该日程?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Call<BaseModel> call = RetrofitClient.getApiInterface(me).calendarDelete(item.id);
                        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
                            @Override
                            public void onSuccess(Response<BaseModel> response) {
                                showMessage("删除成功");
                                loadData();
                            }

                            @Override
                            public void onField() {
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
