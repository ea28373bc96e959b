/*
 * Lists the account's cloud-disk document categories and opens the personal one. initView reads an
 * optional resId from the intent, requests the list for the stored account name and fills
 * documents from the response. Tapping the row whose typename is "个人文档" starts CloudDiskActivity
 * with that document, type 0, and resId when it is set. Rows with any other typename ignore taps.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CloudDiskMainAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskMainActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.list_view)
    ListView listView;

    CloudDiskMainAdapter adapter;
    private String userName;
    private List<Document> documents = new ArrayList<>();
    /**
     * Passed on unchanged to CloudDiskActivity; it stays null when the intent has no extras or no
     * resId.
     */
    private String resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cloud_disk_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle("个人文档");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resId = bundle.getString("resId");
        }
        // getList only enqueues the request. Its callback, which uses adapter, runs later on the
        // main thread, after adapter is assigned below.
        getList();
        adapter = new CloudDiskMainAdapter(me);
        listView.setAdapter(adapter);
        userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes documents directly, so documents must be the same list the
                // adapter shows; getList keeps them the same by passing documents to setList.
                if (documents.get(position).typename.equals("个人文档")) {
                    Intent intent = new Intent(me, CloudDiskActivity.class);
                    // An empty resId is not forwarded, so the receiving activity sees no such
                    // extra at all.
                    if (!StringUtils.isEmpty(resId)) {
                        intent.putExtra("resId", resId);
                    }
                    intent.putExtra("item", documents.get(position));
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the list for the stored account name, or for an empty string when no name is stored.
     */
    private void getList() {
        HashMap<String, String> param = new HashMap<>();
        String userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        param.put("account", userName);

        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getCludDocList(userName);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // Appends rather than replaces, so a second call to getList would show every
                    // row twice.
                    documents.addAll(response.body().data);
                    adapter.setList(documents);
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
