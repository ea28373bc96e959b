/*
 * Lists video monitor feeds for the current user in a grid and opens a player screen for the
 * tapped feed. onCreate binds the views, and initView sets up the header, adapter and click
 * handler around the shared privateMonitors list. getMonitors then fetches the feeds and appends
 * them to that list. The layout comes from getContainer, and onRetryGetData simply fetches again.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.MonitorListAdapter;
import wksc.com.digitalcampus.teachers.base.ComomActivity;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.MonitorModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class MonitorGridActivity extends ComomActivity {
    @Bind(R.id.grid_view)
    GridView gridViewPrivate;
    MonitorListAdapter adapterPrivate;
    ArrayList<MonitorModel> privateMonitors;
    TitleHeaderBar titleHeaderBar;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses gridViewPrivate.
        ButterKnife.bind(this);
        initView();
        getMonitors();
    }

    @Override
    public View getContainer() {
        return inflater.inflate(R.layout.monitor_layout_grid, null);
    }

    @Override
    public void onRetryGetData() {
        getMonitors();
    }

    private void initView() {

        // userId is read once here; an absent value is sent as an empty string.
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");

        titleHeaderBar = (TitleHeaderBar) findViewById(R.id.headerTitle);
        titleHeaderBar.setTitle("视频监控");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonitorGridActivity.this.finish();
            }
        });

        adapterPrivate = new MonitorListAdapter(me);
        privateMonitors = new ArrayList<>();
        // privateMonitors is handed to the adapter while still empty; getMonitors fills it later
        // and then calls notifyDataSetChanged.
        adapterPrivate.setList(privateMonitors);
        gridViewPrivate.setAdapter(adapterPrivate);
        gridViewPrivate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(me, IJKMonitorActivity.class);
                Bundle bundle = new Bundle();
                // Grid positions index straight into privateMonitors, so the list order must match
                // what the grid shows.
                MonitorModel model = privateMonitors.get(position);
                // The tapped model reaches the player as a Parcelable under the key "model".
                bundle.putParcelable("model", model);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void getMonitors() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("type", "3");
        Call<BaseListDataModel<MonitorModel>> call = RetrofitClient.getApiInterface(this.me).getMonitors(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MonitorModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MonitorModel>> response) {
                // A missing body leaves the grid unchanged, but when a body is present its data
                // list must be non-null.
                if (response.body() != null) {
                    // Items are appended to the existing list rather than replacing it.
                    for (int i = 0; i < response.body().data.size(); i++) {

                        MonitorModel monitorModel = response.body().data.get(i);
                        privateMonitors.add(monitorModel);
                    }
                    adapterPrivate.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
                // Failure is passed to the base class's showError.
                MonitorGridActivity.this.showError();
            }
        });
    }
}
