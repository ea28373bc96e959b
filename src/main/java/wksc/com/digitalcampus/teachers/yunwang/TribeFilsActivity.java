/*
 * Shows the files shared in one group, refreshes them on a swipe, and uploads a file picked in
 * another screen. onCreate reads the user id from preferences and the group id from the launching
 * intent; the list, upload and admin requests all use these two values. getList refills
 * groupFileModels, the list object the adapter was given, and notifies the adapter. onRefresh and
 * a successful upload both call getList again. A picked path comes back through onActivityResult
 * and is checked for existence and size before doCommit sends it as a multipart request, while
 * selectGroupAdmin sets the static isCanDel flag.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AddAttsActivity;
import wksc.com.digitalcampus.teachers.adapter.TribeFileAdapter;
import wksc.com.digitalcampus.teachers.modul.Att;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.GroupFileModel;
import wksc.com.digitalcampus.teachers.modul.TribeAdminModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.DividerItemDecoration;

public class TribeFilsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code that links the result in onActivityResult to the picker started from the
     * header's right button.
     */
    private static final int GROUPFILE_REQUESTCODE = 1;

    /**
     * Media type given to every part built in doCommit and createPartFromString.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    TextView empty;

    private TribeFileAdapter adapter;
    /**
     * Group id from the "tribe_id" intent extra, 0 when the extra is absent; sent as groupId in
     * every request here.
     */
    private long tribeId;
    /**
     * Handed to the adapter once in onCreate and then changed in place, so the adapter always sees
     * the same object.
     */
    private ArrayList<GroupFileModel> groupFileModels = new ArrayList<>();
    private LoadOpenFile loadOpenFile;

    /**
     * From the "userid" preference, or an empty string if it is unset; used as the uploader and in
     * the admin lookup.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_files);
        ButterKnife.bind(this);
        CustomApplication global = (CustomApplication) getApplicationContext();
        userId = global.getPreferenceConfig().getString("userid", "");
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        getList();
        headerTitle.setTitle("群文件");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightText("上传");
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TribeFilsActivity.this, AddAttsActivity.class);
                startActivityForResult(intent, GROUPFILE_REQUESTCODE);
            }
        });
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        rlvAction.addItemDecoration(new DividerItemDecoration(
                me, 1));
        adapter = new TribeFileAdapter(this);
        // The list must be attached before getList's callback fills it, since the callback only
        // notifies the adapter.
        adapter.setList(groupFileModels);
        rlvAction.setAdapter(adapter);
        adapter.setShowNotify(false);
        adapter.setCanLoadMore(false);
        swipeContainer.setOnRefreshListener(this);
        getList();
        // The answer arrives asynchronously and only sets isAdmin, isCreate and isCanDel.
        selectGroupAdmin(String.valueOf(tribeId),userId);
        loadOpenFile = new LoadOpenFile(me);
    }

    /**
     * Returns true at the first ending that matches the end of checkItsEnd, and false for an empty
     * array. For example, "a.pdf" with {".doc", ".pdf"} matches on the second entry.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        boolean found = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Requests the type "1" files of the current group. On success it stops the refresh spinner
     * and replaces the list contents.
     */
    private void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(tribeId));
        params.put("type", "1");
        Call<BaseListDataModel<GroupFileModel>> actionList = RetrofitClient.getApiInterface(this).selectGroupFilter(params);
        actionList.enqueue(new ResponseCallBack<BaseListDataModel<GroupFileModel>>(actionList, this, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<GroupFileModel>> response) {
                if (null != response) {
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    ArrayList<GroupFileModel> fileModels = response.body().data;
                    // Cleared before refilling, so a reload shows only the server's current list
                    // with no copies from the previous load.
                    groupFileModels.clear();
                    for (GroupFileModel m : fileModels)
                    {
                        // Every loaded file starts unchecked.
                        m.setCheck(false);
                        groupFileModels.add(m);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Raw flag strings from selectGroupAdmin, null until that request succeeds.
     */
    String isAdmin;
    String isCreate;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker started with GROUPFILE_REQUESTCODE and finished with RESULT_OK is
        // handled; its path is in the "file_chooser" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == GROUPFILE_REQUESTCODE) {
            String filePath = data.getStringExtra("file_chooser");
            if (filePath != null) {
                // The display name is the text after the last occurrence of character 47, or the
                // whole path when index is -1.
                int index = filePath.lastIndexOf(47);
                String name;
                if (index == -1)
                    name = new String(filePath);
                else name = new String(filePath.substring(index + 1));
                Att att = new Att();
                att.name = name;
                att.url = filePath;
                File file = new File(filePath);
                if (file == null || !file.exists()) {
                    Toast.makeText(this, R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
                } else {
                    // 10485760 bytes is 10 × 1024 × 1024. A file of exactly that size is still
                    // sent, because the test is strictly greater than.
                    int maxSize = 10485760;
                    if (file.length() > maxSize) {
                        Toast.makeText(this, R.string.The_file_is_not_greater_than_10_m, Toast.LENGTH_SHORT).show();
                    } else
                        doCommit(filePath, name);
                }
            } else
                ToastUtil.showShortMessage(me, "附件添加失败");
        }
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Sends the file at path atts with its display name, uploader id and group id as parts of one
     * multipart map, then reloads the list on success.
     */
    private void doCommit(String atts, String filename) {
        HashMap<String, RequestBody> param = new HashMap<>();
        // create RequestBody instance from file
        File file = new File(atts);
        RequestBody photo = RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), file);
        // the part name also carries the file name into the Content-Disposition header
        param.put("pictureFiles[0]\";filename=\"" + file.getName()
                , photo);
        // The filetype "1" sent here is the same value as the type "1" that getList requests.
        param.put("filetype", createPartFromString("1"));
        param.put("uploaduser", createPartFromString(userId));
        param.put("filename", createPartFromString(filename));
        param.put("groupId", createPartFromString(String.valueOf(tribeId)));
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addGroupFilter(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (null != response) {
                    // Reloading from the server rather than adding a local item keeps the list
                    // equal to the server's copy.
                    getList();
                    showToast("发送成功");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reuses getList, whose success callback also turns the spinner off.
        getList();
    }

    /**
     * Asks whether userId is an admin or the creator of groupId and keeps the answer for later
     * delete checks.
     */
    private void selectGroupAdmin(String groupId, String userId)
    {
        Call<BaseModel<TribeAdminModel>> call = RetrofitClient.getApiInterface(me).selectGroupAdmin(groupId, userId);
        call.enqueue(new ResponseCallBack<BaseModel<TribeAdminModel>>(call, this, true, "") {
            @Override
                public void onSuccess(Response<BaseModel<TribeAdminModel>> response) {
                    if (null != response) {
                        BaseModel<TribeAdminModel> baseModel = response.body();
                        TribeAdminModel model = baseModel.data;
                        isAdmin = model.getIsAdmin();
                        isCreate = model.getIsCreate();
                        // Only an admin or the creator ("1") may delete; null counts as neither.
                        isCanDel = "1".equals(isAdmin) || "1".equals(isCreate);

                    }
                }

                @Override
                public void onField() {

                }

        });
    }
    /**
     * Static, so it is shared by every instance and outlives this activity; it stays false until
     * an admin lookup succeeds.
     */
    public static boolean isCanDel;
}
