/*
 * Shows the user's shared document library as a folder tree. onCreate sets up an AndroidTreeView
 * with a single root node and then requests the share list. When the list arrives, recycle copies
 * the category hierarchy of the first returned document into the root, and the tree view is
 * attached to the container. Every node is drawn with FolderItemHolder and is tagged with the
 * launching intent's pageType when that extra is present.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.config.IConfig;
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
import wksc.com.digitalcampus.teachers.widget.treeview.AndroidTreeView;
import wksc.com.digitalcampus.teachers.widget.treeview.FolderItemHolder;
import wksc.com.digitalcampus.teachers.widget.treeview.TreeNode;

public class CloudDiskLib1Activity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.container)
    ViewGroup container;


    /**
     * Invisible root of the tree. recycle gives it its children, and it is handed to tView only
     * after the response arrives.
     */
    TreeNode root;
    ArrayList<TreeNode> list = new ArrayList<TreeNode>();
    Bundle bundle;
    private List<Document> documents = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mail_organization);
        ButterKnife.bind(this);
        titleHeaderBar.setTitle("文档库");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root = TreeNode.root();
        tView = new AndroidTreeView(this);

        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom, true);
        tView.setDefaultViewHolder(FolderItemHolder.class);
        tView.setUseAutoToggle(false);
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
        initView();
        getShareDocList();

    }

    private AndroidTreeView tView;

    private void initView() {
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();

    }

    private void getShareDocList() {
        HashMap<String, String> param = new HashMap<>();
        String userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");
        param.put("account", userName);
        param.put("type", "3");

        // Queries share type "3" for the account name read from preferences; an empty string is
        // sent when no name is stored.
        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getShareDocList(userName, "3");
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    if (response.body().data.size() > 0) {
                        // Only the first returned document's anyShareCategories become the tree;
                        // the other top-level entries are kept in documents but not shown.
                        recycle(response.body().data.get(0).anyShareCategories, root);
                        tView.setRoot(root);
                        // The tree view enters the layout only here, so after an empty or failed
                        // response the container stays empty.
                        container.addView(tView.getView());
                    }
                    documents.addAll(response.body().data);

                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Builds the subtree depth first: each document becomes a child of treeNode, and its own
     * categories are added under it. For example, categories A (holding A1 and A2) and B under
     * root give root → A, B and A → A1, A2. A null list adds nothing.
     */
    public void recycle(List<Document> organizations, TreeNode treeNode) {

        Intent i = getIntent();
        if (organizations != null) {
            for (Document o : organizations) {
                TreeNode node = new TreeNode(o);
                // Every node at every depth gets the same pageType tag; without the extra, tags
                // stay unset.
                if (i.hasExtra("pageType")) {
                    node.setTag(i.getStringExtra("pageType"));
                }
                treeNode.addChild(node);

                if (o.anyShareCategories != null && o.anyShareCategories.size() > 0) {
                    recycle(o.anyShareCategories, node);
                }
            }
        }
    }
}
