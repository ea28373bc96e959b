/*
 * Shows the cloud-disk entry screen: a title bar whose back button closes the screen, and entries
 * that each open a further cloud-disk activity. onCreate inflates the layout, binds the views
 * through the generated binder and only then runs initView, which needs the bound fields. The
 * group entry is hidden, which leaves three usable entries: personal documents, the document
 * library and shared documents. The current user name is read from the application's preference
 * config under the key "name".
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskMainNewActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.personal_doc)
    TextView personalDoc;

    @Bind(R.id.doc_lib)
    TextView docLib;

    @Bind(R.id.group_doc)
    TextView groupDoc;

    @Bind(R.id.public_doc)
    TextView publicDoc;

    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cloud_disk_main_new);
        // Must come after setContentView, because the binder searches the inflated layout; any
        // missing id throws here.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // The title's back arrow only finishes this activity and sets no result.
        titleHeaderBar.setTitle("网盘");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hidden and given no listener, so the group entry cannot be tapped.
        groupDoc.setVisibility(View.GONE);
        // Each entry starts its activity through the base class's startActivity overload with an
        // empty Bundle, so the target screens receive no extras from here.
        personalDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                startActivity(CloudDiskMainActivity.class, bundle);
            }
        });
        publicDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                startActivity(CloudDiskShareActivity.class, bundle);

            }
        });
        docLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                startActivity(CloudDiskLibActivity.class, bundle);

            }
        });
        //获取当前的用户名
        userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
    }

    private List<Document> documents = new ArrayList<>();

    private void getList() {
        HashMap<String, String> param = new HashMap<>();
        String userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");

        param.put("account", userName);
        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getCludDocList(userName);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                if (response != null && response.body() != null) {
                    documents.addAll(response.body().data);

                }

            }

            @Override
            public void onField() {

            }

        });
    }

}
