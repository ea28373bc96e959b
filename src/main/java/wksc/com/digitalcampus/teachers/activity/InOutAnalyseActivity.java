/*
 * Shows daily school entry and exit counts for the seven days ending on a chosen date, today by
 * default. showWeek is the single entry point: it stores endDate, works out the start day six days
 * earlier, updates the range label and calls getData. The callback from getData fills
 * AnalyseAdapter and toggles the empty text. The date picker is built on the first tap of the
 * range label and opens at the last chosen end date each time.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.AnalyseModel;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.pickview.TimePickerView;

/**
 * 出入校统计：截至所选日期（默认今天）的7天里每天的入校、出校人数（getAnalyseRecord）
 */
public class InOutAnalyseActivity extends BaseActivity {
    private AnalyseAdapter adapter;
    private TextView empty, tvRange;
    private TimePickerView timePickerView;
    /**
     * End day of the range shown now; it presets the picker so a new choice starts from it.
     */
    private Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_analyse);
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle("出入校统计");
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = (TextView) findViewById(R.id.empty);
        adapter = new AnalyseAdapter();
        ((ListView) findViewById(R.id.lv_analyse)).setAdapter(adapter);
        tvRange = (TextView) findViewById(R.id.tv_range);
        tvRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker and its listener are created only once and reused on later taps.
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(me, TimePickerView.Type.YEAR_MONTH_DAY);
                    timePickerView.setCyclic(false);
                    timePickerView.setCancelable(true);
                    timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            showWeek(date);
                        }
                    });
                }
                // The picker opens at the current range end, not at the time of the tap.
                timePickerView.setTime(endDate);
                timePickerView.show();
            }
        });
        showWeek(new Date());
    }

    /**
     * 查询以date结束的7天
     */
    private void showWeek(Date date) {
        endDate = date;
        // Both bounds are sent to the server as yyyy-MM-dd strings, without a time part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Going back six days gives an inclusive seven-day span: an end on the 10th gives a start
        // on the 4th. Calendar.add carries across month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        String start = dateFormat.format(calendar.getTime());
        String end = dateFormat.format(date);
        // The label also tells the user that tapping it opens the date choice.
        tvRange.setText(start + " 至 " + end + "（点击选择日期）");
        getData(start, end);
    }

    private void getData(String startDate, String endDate) {
        // The server receives the range as startDate and endDate.
        HashMap<String, String> param = new HashMap<>();
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        Call<BaseListDataModel<AnalyseModel>> call = RetrofitClient.getApiInterface(me).getAnalyseRecord(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<AnalyseModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<AnalyseModel>> response) {
                // Replaces the rows with the new range; the empty text appears only when the
                // server returned no days.
                adapter.setList(response.body().data);
                empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
                // A failed request also shows the empty text.
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each row shows the swipe date with the entry and exit counts, formatted as "入校N人" and
     * "出校N人".
     */
    private class AnalyseAdapter extends BaseListAdapter<AnalyseModel> {
        AnalyseAdapter() {
            super(InOutAnalyseActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only inflated when none is passed in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_in_out_analyse, parent, false);
            }
            AnalyseModel item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getSwingDate());
            ((TextView) convertView.findViewById(R.id.tv_in)).setText("入校" + item.getInCount() + "人");
            ((TextView) convertView.findViewById(R.id.tv_out)).setText("出校" + item.getOutCount() + "人");
            return convertView;
        }
    }
}
