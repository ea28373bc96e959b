/*
 * Shows a group's photos in a three-column grid and lets the user upload newly picked images and
 * delete checked ones. onCreate reads the user id from preferences and the group id from the
 * intent, then sends the admin check and the list request back to back, and their replies may come
 * back in either order. Uploads go from the title bar's right button to the picker screen, then to
 * onActivityResult, upload and a reload. Deletes go from the edit toggle to checked items, the
 * delete icon, deletePhoto and a reload; a GroupPhotoEvent can also trigger deletePhoto. The
 * isFromItem flag keeps changes made by code to the select-all box from reaching the adapter.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ImageGrideActivity;
import wksc.com.digitalcampus.teachers.adapter.GroupPhotoAdapter;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.GroupFileModel;
import wksc.com.digitalcampus.teachers.modul.GroupPhotoEvent;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.TribeAdminModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.recycleview.SpacesItemDecoration;

public class GroupPhotoActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;

    /**
     * Static, so it is shared by every instance and keeps its last value between openings. It
     * starts false, and each admin check sets it from the group now open: true for role or creator
     * "1"; a failed check sets it false.
     */
    public static boolean isCanDel = false;
    @Bind(R.id.rv_photo)
    RecyclerView recyclerView;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.cb_select_all)
    CheckBox cb_select_all;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.layout_bottom)
    LinearLayout layout;

    /**
     * Receives the data list at setup; loadData clears and refills that same list object and never
     * reassigns it, then calls notifyDataSetChanged.
     */
    GroupPhotoAdapter adapter;
    /**
     * The server returns these as strings; selectGroupAdmin treats "1" in either one as admin
     * rights.
     */
    String isAdmin;
    String isCreate;
    private static final int GROUPPHOTO_REQUESTCODE = 1;
    private static final int IMAGE_PREVIEW = 101;
    private ArrayList<GroupFileModel> data = new ArrayList<>();
    private String imgPath = ImageUtils.compressImgDir;
    /**
     * True only while code is changing cb_select_all, so its checked-change listener skips
     * adapter.selectAll; every place that sets it true puts it back to false straight after
     * setChecked.
     */
    Boolean isFromItem = false;
    private String userId, fullName;
    /**
     * Defaults to 0 when the intent has no "tribe_id" extra, and is then sent to the server as
     * group id "0".
     */
    private long tribeId;
    /**
     * Recounted from the data list's check flags on each delete click; only a count above zero
     * leads to a delete request.
     */
    private int selectCount = 0;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_photo);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onGroupPhotoEvent is delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);
        CustomApplication global = (CustomApplication) getApplicationContext();
        IConfig config = global.getPreferenceConfig();
        userId = config.getString("userid", "");
        fullName = config.getString("fullName", "");
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        initView();
        //判断是否管理员
        selectGroupAdmin(String.valueOf(tribeId), userId);
        // Sent right after the admin check; if the list arrives first, the screen already uses
        // whatever value isCanDel held before.
        loadData();
    }

    private void initView() {
        titleHeaderBar.setTitle("群相册");
        titleHeaderBar.setRightText("上传");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(GroupPhotoActivity.this, ImageGrideActivity.class);
                // The picker's reply comes back to onActivityResult under GROUPPHOTO_REQUESTCODE.
                startActivityForResult(intent1, GROUPPHOTO_REQUESTCODE);
            }
        });
        initImg();
        adapter = new GroupPhotoAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setmImageItems(data);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.iamge_item_space)));
        // While the select-all box changes, the adapter's fromItem argument is kept in isFromItem,
        // so the checkbox listener can skip selectAll when the value is true.
        adapter.setSelectAllListener(new GroupPhotoAdapter.SelectAllListener() {
            @Override
            public void setSelectAll(boolean fromItem) {
                isFromItem = fromItem;
                cb_select_all.setChecked(true);
                // setChecked calls the listener at once and only if the state really changes, so
                // the flag is reset here too for the case where the listener never ran.
                isFromItem = false;

            }

            @Override
            public void cancelSelectAll(boolean fromItem) {
                isFromItem = fromItem;
                cb_select_all.setChecked(false);
                isFromItem = false;
            }
        });
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change not flagged by isFromItem reaches the adapter, and only when
                // isCanDel is true; otherwise non-admins get a toast that only admins can select
                // all.
                if (!isFromItem) {
                    if (isCanDel) {
                        if (isChecked) {
                            adapter.selectAll(true);
                        } else {
                            adapter.selectAll(false);
                        }
                    } else {
                        ToastUtil.showShortMessage(me, "只有管理员才能全选");
                    }

                }
                isFromItem = false;
            }
        });
    }

    private void initImg() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.clearSelectedImages();
        imagePicker.clear();
        // The limit is 8 minus the images still counted as selected; for example, with 2 still
        // counted the limit becomes 6.
        imagePicker.setSelectLimit(8 - imagePicker.getSelectImageCount());
        imagePicker.setUseOriginalImg(false);
        imagePicker.setCrop(false);
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(tribeId));
        // Type "0" matches the filetype "0" that upload sends, so the list shows the kind of file
        // this screen uploads.
        params.put("type", "0");
        Call<BaseListDataModel<GroupFileModel>> call = RetrofitClient.getApiInterface(GroupPhotoActivity.this).selectGroupFilter(params);
        call.enqueue(new ResponseCallBack<BaseListDataModel<GroupFileModel>>(call, GroupPhotoActivity.this, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseListDataModel<GroupFileModel>> response) {
                if (response != null) {
                    // Clearing before the refill keeps rows from doubling when the list is
                    // reloaded after an upload or a delete.
                    if (data != null && data.size() > 0) {
                        data.clear();
                    }
                    ArrayList<GroupFileModel> models = response.body().data;
                    for (GroupFileModel model : models) {
                        // Every reloaded item starts unchecked, so nothing stays selected from a
                        // previous edit session.
                        model.setCheck(false);
                        data.add(model);
                    }
                    selectCount = 0;
                    // Unchecks the box through the isFromItem guard so the listener does not call
                    // adapter.selectAll(false) or show the admin toast.
                    isFromItem = true;
                    cb_select_all.setChecked(false);
                    isFromItem = false;
                    // Flag 1 is browse mode with checkboxes hidden; onClick switches to flag 2
                    // with checkboxes shown.
                    adapter.setFlag(1);
                    adapter.hideCheckBox();
                    adapter.notifyDataSetChanged();
                    // An empty album hides all edit controls; a non-empty one shows only the edit
                    // button, and the delete icon and select-all box appear after entering edit
                    // mode.
                    if (data.size() == 0) {
                        tv_edit.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        cb_select_all.setVisibility(View.GONE);
                    } else {
                        tv_edit.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        cb_select_all.setVisibility(View.GONE);
                        tv_edit.setText("编辑");
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_edit, R.id.iv_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // The edit text toggles between the two adapter flags; its label tracks the mode,
                // reading edit in flag 1 and exit edit in flag 2.
                if (adapter.getFlag() == 2) {
                    adapter.setFlag(1);
                    adapter.hideCheckBox();
                    iv_delete.setVisibility(View.GONE);
                    cb_select_all.setVisibility(View.GONE);
                    tv_edit.setText("编辑");
                } else {
                    adapter.setFlag(2);
                    adapter.showCheckBox();
                    iv_delete.setVisibility(View.VISIBLE);
                    // The delete icon is shown to every user in edit mode, but the select-all box
                    // only when isCanDel is true.
                    if (isCanDel)
                        cb_select_all.setVisibility(View.VISIBLE);
                    tv_edit.setText("退出编辑");
                }

                break;
            case R.id.iv_delete:
                // Example: with three items, two of them checked with ids a and b, fileIds becomes
                // [a, b] and selectCount 2, so deletePhoto is called; with none checked, a toast
                // asks for a selection.
                selectCount = 0;
                ArrayList<String> fileIds = new ArrayList<>();
                for (GroupFileModel item : data) {
                    if (item.isCheck()) {
                        fileIds.add(item.getId());
                        selectCount++;
                    }
                }
                if (selectCount > 0) {
                    deletePhoto(fileIds);
                    selectCount = 0;
                } else {
                    showToast("请选择删除项");
                }

                break;
        }
    }

    /**
     * Joins the ids with commas and no trailing comma, so ["12", "34", "56"] becomes "Ids" =
     * "12,34,56"; one id is sent as it is.
     */
    private void deletePhoto(ArrayList<String> fileIds) {
        HashMap<String, String> param = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fileIds.size(); i++) {
            if (i == fileIds.size() - 1) {
                buffer.append(fileIds.get(i));
            } else {
                buffer.append(fileIds.get(i) + ",");
            }
        }
        param.put("Ids", buffer.toString());
        Call<BaseModel> call = RetrofitClient.getApiInterface(GroupPhotoActivity.this).delGroupFilter(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, GroupPhotoActivity.this, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    showToast("删除成功");
                    adapter.hideCheckBox();
                    adapter.setFlag(1);
                    // loadData runs again and, when its reply arrives, also resets the mode, the
                    // check flags and the visibility of the edit controls.
                    loadData();
                    isFromItem = true;
                    cb_select_all.setChecked(false);
                    isFromItem = false;
                }
            }
        });
    }

    /**
     * Wraps a plain string as a multipart part whose media type is MULTIPART_FORM_DATA.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Compresses each selected image into imgPath under the names file0, file1 and so on, and
     * sends them with the group, uploader and type fields in one multipart request.
     */
    private void upload() {
        HashMap<String, RequestBody> param = new HashMap<>();

        if (imagePicker.getSelectImageCount() > 0) {
            for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
                String newCompressFile = ImageUtils.submitThumbnailImage(me,
                        imagePicker.getSelectedImages().get(i).path,
                        "file" + i,
                        imgPath);
                File file = new File(newCompressFile);
                RequestBody photo = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
                // The key carries ";filename=" so the part header holds both the field name
                // pictureFiles[i] and the file name; for i = 1 the name is pictureFiles[1] and the
                // filename is the compressed file's name.
                param.put("pictureFiles[" + i + "]" + "\";filename=\"" + file.getName(), photo);
            }
            // Only the first selected image's name is sent as "filename", or an empty string when
            // that name is null.
            param.put("filename", createPartFromString(imagePicker.getSelectedImages().get(0).name != null ? imagePicker.getSelectedImages().get(0).name : ""));
            param.put("filetype", createPartFromString("0"));
            param.put("uploaduser", createPartFromString(userId));
            param.put("groupId", createPartFromString(String.valueOf(tribeId)));
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).addGroupFilter(param);
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
                @Override
                public void onField() {
                    // Failure deletes the compressed copies but keeps the picker's selection;
                    // success below also clears the selection.
                    FileUtil.clearFileWithPath(imgPath);
                }

                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (response != null) {
                        showToast("发送成功");
                        loadData();
                        imagePicker.clearSelectedImages();
                        FileUtil.clearFileWithPath(imgPath);
                    }
                }
            });
        } else {
            showToast("请选择要上传的图片");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        imagePicker.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GROUPPHOTO_REQUESTCODE) {
            if (resultCode == 3) {
                upload();
            } else if (resultCode == 5) {
                upload();
            }
        } else if (requestCode == IMAGE_PREVIEW && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageItem> removePositions = data.getParcelableArrayListExtra("remove_images");
            // Defaults to -1 when the extra is missing: 0 removes only the listed images from the
            // selection, 1 clears it, and other values leave it unchanged.
            int isRemoveAll = data.getIntExtra("is_remove_all", -1);
            if (isRemoveAll == 0) {
                for (int i = 0; i < removePositions.size(); i++) {
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
            } else if (isRemoveAll == 1) {
                imagePicker.clear();
            }
        }
    }

    @Subscribe
    public void onGroupPhotoEvent(GroupPhotoEvent event) {
        ArrayList<String> fileIds = new ArrayList<>();
        ArrayList<ImageItem> imageItems = event.imageItems;
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem imageItem = imageItems.get(i);
            String fileId = imageItem.path.substring(imageItem.path.lastIndexOf('/') + 1);
            for (GroupFileModel item : data) {
                if (fileId.equals(item.getFileid())) {
                    fileIds.add(item.getId());
                }
            }
        }
        if (fileIds.size() > 0) {
            deletePhoto(fileIds);
        }
    }

    /**
     * Media type used for every multipart part, both files and text fields.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Sets isCanDel from this group's reply: true when isAdmin or isCreate is "1", false
     * otherwise.
     */
    private void selectGroupAdmin(String groupId, String userId) {
        Call<BaseModel<TribeAdminModel>> call = RetrofitClient.getApiInterface(me)
                .selectGroupAdmin(groupId, userId);
        call.enqueue(new ResponseCallBack<BaseModel<TribeAdminModel>>(call, this, true, "") {

            @Override
            public void onField() {
                // A failed check takes delete and select-all rights away rather than keeping the
                // earlier value.
                isCanDel = false;

            }

            @Override
            public void onSuccess(Response<BaseModel<TribeAdminModel>> response) {
                if (response != null) {
                    isAdmin = response.body().data.getIsAdmin();
                    isCreate = response.body().data.getIsCreate();
                    isCanDel = isAdmin.equals("1") || isCreate.equals("1");
                }
            }
        });

    }

}
