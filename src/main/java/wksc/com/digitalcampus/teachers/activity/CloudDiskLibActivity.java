/*
 * Browses the shared document library one folder level at a time in an ExpandableListView.
 * getShareDocList loads the top level, which it takes from the first returned document's
 * categories, and pushes it onto dataStack. Tapping a folder that has subfolders pushes that
 * level. Back, or the title bar's left button, pops one level and finishes the activity once the
 * stack is empty. Tapping a file first asks the server for download permission and expands its row
 * only when download is allowed. currentDocuments is the list the adapter shows and the list that
 * clicks index into.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import wksc.com.digitalcampus.teachers.widget.CloudDiskPopupWindow;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

public class CloudDiskLibActivity extends BaseActivity {

    @Bind(R.id.downloadProgeress)
    ProgressBar downloadProgeress;

    CloudDiskShareAdapter cloudDiskAdapter;
    Document document;
    private String userName;
    private CloudDiskPopupWindow popWindow;
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.expandable)
    ExpandableListView expandableListView;
    @Bind(R.id.batch)
    LinearLayout batch;
    @Bind(R.id.search)
    View search;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    // The top of the stack is the folder level currently shown
    private Stack<ArrayList<Document>> dataStack;
    /**
     * Replaced rather than copied when the level changes: it is set to the document's own category
     * list or to the list on the stack.
     */
    private ArrayList<Document> currentDocuments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cloud_dist);
        ButterKnife.bind(this);
        userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        titleHeaderBar.setTitle("文档库");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        search.setVisibility(View.GONE);
        initView();
        getShareDocList();
    }

    private void initView() {
        dataStack = new Stack<>();
        cloudDiskAdapter = new CloudDiskShareAdapter(me, userName);
        expandableListView.setAdapter(cloudDiskAdapter);
        expandableListView.setGroupIndicator(null);
        // Position i indexes currentDocuments, so the adapter's list and currentDocuments must be
        // the same list.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Document document = currentDocuments.get(i);
                // A negative size marks a folder entry; any other size is handled as a file.
                if (document.size < 0) {
                    if (document.anyShareCategories != null) {
                        if (document.anyShareCategories.size() > 0) {
                            currentDocuments = document.anyShareCategories;
                            dataStack.push(currentDocuments);
                            showCurrentLevel();
                        } else {
                            // A folder with an empty category list opens CloudDiskActivity with
                            // the document and type 3 instead of descending. A null list makes the
                            // tap do nothing.
                            Intent newIntent = new Intent(me, CloudDiskActivity.class);
                            newIntent.putExtra("item", document);
                            newIntent.putExtra("type", 3);
                            me.startActivity(newIntent);
                        }
                    }

                } else {
                    getFileAuth(document);
                }
                // Consuming the click stops the list from expanding the row by itself; a file row
                // expands only from getFileAuth once download is allowed.
                return true;
            }
        });
    }


    private void getShareDocList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("type", "3");

        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getShareDocList(userName, "3");
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    if (response.body().data.size() > 0) {
                        // recycle runs over the whole response before the first level is taken
                        // from it, so every document at every depth gets its list entry.
                        recycle(response.body().data);
                        if (response.body().data.get(0).anyShareCategories != null) {
                            currentDocuments.addAll(response.body().data.get(0).anyShareCategories);
                            // The top-level list becomes the bottom of the stack, and popping it
                            // finishes the activity. If the first document has no categories, the
                            // stack stays empty and the first back finishes at once.
                            dataStack.push(currentDocuments);
                            cloudDiskAdapter.setList(currentDocuments);
                            cloudDiskAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Asks the server whether this account may download the file. A denial is reported as a toast;
     * otherwise the file's row opens its download action. A response without data shows nothing.
     */
    private void getFileAuth(final Document document) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", document.docid);

        Call<BaseModel<FileAuth>> call = RetrofitClient.getApiInterface(me).fileAuth(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<FileAuth>>(call, me, true, "正在查询是否有权限下载") {
            @Override
            public void onSuccess(Response<BaseModel<FileAuth>> response) {

                if (response != null && response.body() != null && response.body().data != null) {
                    FileAuth fileAuth = response.body().data;
                    if (!fileAuth.canDown) {
                        Toast.makeText(me, "没有权限下载", Toast.LENGTH_LONG).show();
                    } else {
                        expandableListView.expandGroup(currentDocuments.indexOf(document));
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Appends one empty string to the list of every document in the tree and creates the list when
     * it is null. Calling it twice on the same documents appends two entries. Example: a folder
     * with two subfolders ends with all three documents holding [""].
     */
    public void recycle(List<Document> organizations) {
        if (organizations != null) {
            for (Document o : organizations) {
                if (o.list == null) {
                    o.list = new ArrayList<>();
                }
                o.list.add("");

                if (o.anyShareCategories != null && o.anyShareCategories.size() > 0) {
                    recycle(o.anyShareCategories);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Drops the level shown and reveals the one below it. With a stack of [top, A], back pops A
     * and shows top. With [top] alone, the pop empties the stack and the activity finishes. An
     * empty stack, as before the list loads, finishes at once.
     */
    private void back() {
        if (!dataStack.isEmpty()) {
            dataStack.pop();
        }
        if (!dataStack.isEmpty()) {
            currentDocuments = dataStack.peek();
            showCurrentLevel();
        } else {
            finish();
        }
    }

    /**
     * Shows currentDocuments with every row collapsed, so no row of the level left behind stays
     * expanded on the row at its place here.
     */
    private void showCurrentLevel() {
        // The group count is read before setList, so it is the count of the level being left.
        for (int i = 0; i < cloudDiskAdapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
        cloudDiskAdapter.setList(currentDocuments);
        cloudDiskAdapter.notifyDataSetChanged();
    }
}
