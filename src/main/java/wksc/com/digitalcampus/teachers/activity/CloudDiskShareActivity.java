/*
 * Browses the shared-document tree one level at a time, all loaded by a single server fetch.
 * getShareDocList loads the tree and mark gives every node a one-item child list. show swaps the
 * level the adapter displays. dataStack holds the levels shown so far with the current one on top,
 * so back() pops it and shows the one below. Tapping a row descends into it, opens
 * CloudDiskActivity, or asks the server for download permission before expanding it.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.CloudDiskShareAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.modul.FileAuth;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 共享文档（shareDocList 类型 4），与文档库 CloudDiskLibActivity 一样逐层浏览：有子目录的进入下一层，
 * 空目录打开 CloudDiskActivity（type 3），文件先查下载权限，有权限时展开它的下载行。返回逐层退出。
 */
public class CloudDiskShareActivity extends BaseActivity {

    private CloudDiskShareAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * After the first load the top entry is the level on screen; with only the root left, back()
     * finishes the activity.
     */
    private Stack<ArrayList<Document>> dataStack = new Stack<>();
    private ArrayList<Document> currentDocuments = new ArrayList<>();
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cloud_dist);
        // Account name from preferences, empty if unset; sent as the account in both requests and
        // handed to the adapter.
        userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        TitleHeaderBar titleBar = (TitleHeaderBar) findViewById(R.id.title_bar);
        titleBar.setTitle("共享文档");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.refresh).setEnabled(false);
        expandableListView = (ExpandableListView) findViewById(R.id.expandable);
        expandableListView.setEmptyView(findViewById(R.id.empty));
        adapter = new CloudDiskShareAdapter(me, userName);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        // Returning true consumes every group click, so rows never expand by themselves; only a
        // granted permission check expands a file row.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
                Document document = currentDocuments.get(position);
                // A size of zero or more is treated as a file; otherwise the entry is entered when
                // it has children, or opened in CloudDiskActivity when it has none.
                if (document.size >= 0) {
                    getFileAuth(document, position);
                } else if (document.anyShareCategories != null && document.anyShareCategories.size() > 0) {
                    show(document.anyShareCategories);
                    // Pushed after show(), so the stack receives the child list just displayed:
                    // root then folder A gives [root, A], and one back returns to root.
                    dataStack.push(currentDocuments);
                } else {
                    Intent intent = new Intent(me, CloudDiskActivity.class);
                    intent.putExtra("item", document);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                return true;
            }
        });
        getShareDocList();
    }

    private void show(ArrayList<Document> documents) {
        // Collapses using the old list's group count before the swap, so a row expanded on this
        // level is not left expanded at the same position on the next.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
        currentDocuments = documents;
        adapter.setList(documents);
        adapter.notifyDataSetChanged();
    }

    private void getShareDocList() {
        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getShareDocList(userName, "4");
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                // Only the first entry's children become the root level; with no data, or no
                // children there, nothing shows and the stack stays empty, so back finishes at
                // once.
                if (response.body().data != null && response.body().data.size() > 0
                        && response.body().data.get(0).anyShareCategories != null) {
                    mark(response.body().data);
                    show(response.body().data.get(0).anyShareCategories);
                    dataStack.push(currentDocuments);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * 适配器的文件行靠 list 里的一项显示下载行，每层都补上。
     */
    private void mark(ArrayList<Document> documents) {
        for (Document document : documents) {
            document.list = new ArrayList<>();
            document.list.add("");
            if (document.anyShareCategories != null) {
                mark(document.anyShareCategories);
            }
        }
    }

    private void getFileAuth(Document document, final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", document.docid);
        Call<BaseModel<FileAuth>> call = RetrofitClient.getApiInterface(me).fileAuth(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<FileAuth>>(call, me, true, "正在查询是否有权限下载") {
            @Override
            public void onSuccess(Response<BaseModel<FileAuth>> response) {
                // Missing data counts as no permission; only canDown expands the tapped row.
                if (response.body().data != null && response.body().data.canDown) {
                    expandableListView.expandGroup(position);
                } else {
                    showMessage("没有权限下载");
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The guard covers a back press before the list has loaded.
        if (!dataStack.isEmpty()) {
            dataStack.pop();
        }
        // An empty stack here means the root was on screen, so the activity closes; otherwise the
        // parent level now on top is redisplayed.
        if (dataStack.isEmpty()) {
            finish();
        } else {
            show(dataStack.peek());
        }
    }
}
