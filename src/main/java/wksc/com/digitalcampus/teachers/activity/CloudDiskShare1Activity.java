/*
 * Shows shared cloud-disk documents as a folder tree. onCreate binds the views and creates an
 * empty root and an AndroidTreeView that draws nodes with FolderItemHolder. It then restores any
 * saved tree state and requests the share list for the stored user name. When the response holds
 * at least one document, recycle copies the category hierarchy of the first document under root,
 * and only then is the tree attached to the container, so no tree is shown before data arrives.
 * onSaveInstanceState writes the tree state under "tState", the key onCreate reads back.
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

public class CloudDiskShare1Activity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.container)
    ViewGroup container;
    Bundle bundle;
    private IConfig config;

    private String userId;

    TreeNode root;
    private AndroidTreeView tView;
    ArrayList<TreeNode> list = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain title_bar, empty and container, or the bind on the next line
        // throws.
        setContentView(R.layout.activity_mail_organization);
        ButterKnife.bind(this);
        titleHeaderBar.setTitle("共享文档");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        root = TreeNode.root();
        tView = new AndroidTreeView(this);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom, true);
        tView.setDefaultViewHolder(FolderItemHolder.class);
        // With automatic toggling off, tapping a node does not expand or collapse it by itself.
        tView.setUseAutoToggle(false);

        // Only a non-empty string saved under "tState" is restored; a first launch or an empty
        // value leaves the tree in its default state.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }

        initView();
        getShareDocList();
    }


    private void initView() {
        CustomApplication.getApplication().getPreferenceConfig();
    }

    private void getShareDocList() {
        HashMap<String, String> param = new HashMap<>();
        String userName = CustomApplication.getApplication().getPreferenceConfig().getString("name", "");

        param.put("account", userName);
        param.put("type", "4");
        // The request carries the stored user name and the fixed type "4".
        Call<BaseListDataModel<Document>> call = RetrofitClient.getApiInterface(me).getShareDocList(userName,"4");
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Document>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Document>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().data != null) {
                        // Only the first document's categories become the tree; an empty data list
                        // adds no tree view at all.
                        if(response.body().data.size()>0){
                            recycle(response.body().data.get(0).anyShareCategories, root);
                            tView.setRoot(root);
                            // Attached after setRoot so the view is built from the filled root.
                            container.addView(tView.getView());
                        }
                        documents.addAll(response.body().data);
                    }

                }

            }

            @Override
            public void onField() {

            }

        });

    }

    private List<Document> documents = new ArrayList<>();

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tState", tView.getSaveState());
    }

    /**
     * Builds the tree depth first: each document becomes a child node of root, and recursion adds
     * its non-empty anyShareCategories beneath that node. For categories A (with A1 and A2) and B,
     * root gets A then B, and A gets A1 and A2. A null list adds nothing. When the launching
     * intent has a pageType extra, each node created is tagged with its string value.
     */
    public void recycle(List<Document> organizations, TreeNode root) {
        Intent intent = getIntent();
        if (organizations != null) {
            for (Document o : organizations) {
                TreeNode treeNode = new TreeNode(o);
                if (intent.hasExtra("pageType"))
                    treeNode.setTag(intent.getStringExtra("pageType"));
                root.addChild(treeNode);
                if (o.anyShareCategories != null) {
                    if (o.anyShareCategories.size() > 0) {
                        recycle(o.anyShareCategories, treeNode);
                    }


                }

            }
        }
    }


}
