/*
 * Builds the pop-up menu for the cloud disk screen: half the screen wide, and it dims the activity
 * while it is showing. Its entries create a folder, launch the video, image and file upload
 * screens for a result, open the upload list, or switch the activity into batch selection.
 * Creating a folder opens an edit dialog that strips some characters as the user types, then sends
 * a request with the stored user name and the current docid and posts an EventBus event when a
 * body comes back. Callers must call setDocId and setActivity before the matching entries are
 * tapped, because the click handlers read those fields when they run.
 */
package wksc.com.digitalcampus.teachers.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.AddAttsActivity;
import wksc.com.digitalcampus.teachers.activity.CloudDiskActivity;
import wksc.com.digitalcampus.teachers.activity.CloudsAddVideoActivity;
import wksc.com.digitalcampus.teachers.activity.CloudsDownloadListActivity;
import wksc.com.digitalcampus.teachers.activity.ImageGrideActivity;
import wksc.com.digitalcampus.teachers.adapter.CloudDiskAdapter;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.widget.customdialog.EditDialog;

/**
 * 云盘中的弹窗
 */

public class CloudDiskPopupWindow extends PopupWindow {

    /**
     * These menu rows come from the layout view passed to the constructor and get their click
     * handlers there.
     */
    private final View createNewFolder;
    private final View takePhotoUpload;
    private final View uploadFileList;
    /**
     * The screen metrics are read once and used both for the popup's width and for the x offset in
     * show.
     */
    private final DisplayMetrics dm;
    private ImageView tagView;
    private Activity context;
    private ImagePicker imagePicker;
    /**
     * This is set through setActivity; the select row calls it, so it must be set before that row
     * is tapped.
     */
    CloudDiskActivity cloudDiskActivity;
    private String userName;
    private View takeVideoUpload;
    private View uploadList;
    private TextView select;

    public void setBatch(Boolean batch) {
        isBatch = batch;
    }

    private Boolean isBatch;

    public CloudDiskPopupWindow(Activity context, View view) {
        // The size starts at 0 by 0 because the real width depends on the screen metrics read just
        // below.
        super(view, 0, 0, true);

        this.context = context;
        dm = MeasureUtils.getScreenPix(context);
        // On a screen 1080 pixels wide, the popup is 540 pixels wide.
        setWidth(dm.widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        createNewFolder = view.findViewById(R.id.create_new_folder);
        takePhotoUpload = view.findViewById(R.id.take_photo_upload);
        uploadFileList = view.findViewById(R.id.take_file_upload);
        tagView = (ImageView) view.findViewById(R.id.tagView);

        takeVideoUpload = view.findViewById(R.id.take_video_upload);

        uploadList = view.findViewById(R.id.upload_list);
        select = (TextView) view.findViewById(R.id.select);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.anim.popup_anim_in);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        // The stored user name is sent as the account parameter when a folder is created.
        userName = config.getString("name", "");
        // Dismissing resets the activity's alpha to 1, which undoes the 0.5 set in show.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(context, 1f);
            }
        });
        createNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so the edit dialog is the only thing left on screen.
                dismiss();
                EditDialog.Builder builder = new EditDialog.Builder(context);
                builder.setTitle("新建文件夹");
                builder.setHint("输入文件夹名");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A blank name shows a toast and leaves the dialog open for
                                // another try.
                                String text = builder.editText.getText().toString();
                                if (StringUtils.isBlank(text)) {
                                    ToastUtil.showShortMessage(context, "请输入文件夹名称");
                                } else {
                                    dialog.dismiss();
                                    // The docid used is whatever the field holds when the user
                                    // confirms, not what it held when the dialog opened.
                                    creatNewFile(docid, text);
                                }
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog dialog = builder.create();
                // The listener is added after create, because create is what sets up the dialog's
                // edit text.
                builder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String editable = builder.editText.getText().toString();
                        String str = stringFilter(editable.toString());
                        // setText calls this listener again; the second time the filtered text
                        // equals itself, so the check stops the loop. For example, typing a/b
                        // becomes ab with the cursor at 2.
                        if (!editable.equals(str)) {
                            builder.editText.setText(str);
                            //设置新的光标所在位置
                            builder.editText.setSelection(str.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
            }
        });

        takeVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, CloudsAddVideoActivity.class);
                // The request codes are 6 for video, 1 for images and 7 for files, and the
                // activity's result handler tells the results apart by them.
                context.startActivityForResult(intent, 6);
            }
        });
        takePhotoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudDiskPopupWindow.this.dismiss();
                // The shared picker must be set up before the gallery screen opens, since that
                // screen reads its settings.
                initImg();//初始化图片选择
                Intent intent = new Intent(context, ImageGrideActivity.class);
                context.startActivityForResult(intent, 1);
            }
        });

        uploadFileList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudDiskPopupWindow.this.dismiss();
                Intent intent = new Intent(context, AddAttsActivity.class);
                context.startActivityForResult(intent, 7);
            }
        });

        uploadList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudDiskPopupWindow.this.dismiss();
                Intent intent = new Intent(context, CloudsDownloadListActivity.class);
                // The upload list is opened with startActivity, so no result comes back.
                context.startActivity(intent);
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Batch mode is turned on in the activity before the popup closes.
                cloudDiskActivity.showBatch();
                CloudDiskPopupWindow.this.dismiss();
            }
        });
    }

    //删除特殊字符
    public static String stringFilter(String str) throws PatternSyntaxException {
        // In the regex, the escaped colon is just a literal colon, so the characters removed are
        // slash, colon, asterisk, question mark, angle brackets, pipe, double quote, newline and
        // tab. trim then strips whitespace at both ends, so " a:b " becomes "ab".
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();//删除特殊字符
    }

    /**
     * 图片选择初始化
     */
    private void initImg() {
        // The picker is a shared instance, so these settings stay in place for anyone else who
        // uses it later.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(true);
        // Any earlier picker state and any earlier selection are cleared, so each upload starts
        // empty.
        imagePicker.clear();
        // No more than three images can be picked.
        imagePicker.setSelectLimit(3);    //允许选择图片最大数
        imagePicker.setUseOriginalImg(false);
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.clearSelectedImages();
    }

    /**
     * 在点击 标记视图下方显示 弹窗
     *
     * @param view
     */
    public void show(View view) {
        int tagHeight = tagView.getMeasuredHeight();
        // The popup opens below the anchor, shifted right by the screen width minus 5 pixels.
        showAsDropDown(view, dm.widthPixels - 5, 0);
        BackgroundAlphaUtils.setAlpha(context, 0.5f);
    }

    public void setActivity(CloudDiskActivity cloudDiskActivity) {
        this.cloudDiskActivity = cloudDiskActivity;
    }

    /**
     * 设置当前的docid
     *
     * @param docid
     */
    public void setDocId(String docid) {
        this.docid = docid;
    }

    public String getDocId() {
        return docid;
    }

    private String docid;

    private CloudDiskAdapter adapter;

    public void setAdapter(CloudDiskAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 创建新的文件夹
     */
    private void creatNewFile(String docid, String filename) {
        // The server gets the user's account, the parent folder id and the new folder name.
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", docid);
        param.put("folderName", filename);
        Call<BaseModel> call = RetrofitClient.getApiInterface(context).createNewCloudeFolder(param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body() != null) {
                    // Only a non-null body posts the event, a BaseEvent with code 0 and extra type
                    // 0; a failure does nothing.
                    BaseEvent event = new BaseEvent(0);
                    event.extras.put("type", 0);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    private interface CreateNewFile {
    }
}
