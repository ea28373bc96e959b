/*
 * Builds one row of a cloud-disk tree for a Document and handles the row's actions. A negative
 * size marks a folder: tapping its name opens the folder screen, and it gets no download button.
 * The arrow shows or hides an action strip with download and delete. Download stores the document
 * name in a field that load reads, reuses an already saved local copy if there is one, and
 * otherwise fetches the file with OkHttp behind a spinner; on completion the file is opened
 * through an ACTION_VIEW intent whose MIME type comes from the suffix table. Delete asks for
 * confirmation, calls the folder or file endpoint, and posts a BaseEvent when the reply has a
 * body.
 */
package wksc.com.digitalcampus.teachers.widget.treeview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CloudDiskActivity;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class FolderItemHolder extends BaseNodeViewHolder<Document> {

    private TextView tvValue;
    private ImageView image;
    ImageView ivArrow;
    LinearLayout layout1;
    LinearLayout layout2;
    TextView download;
    TextView delete;
    /**
     * Created lazily by load and set back to null on dismissal, so each download shows a freshly
     * built dialog.
     */
    ProgressDialog mSaveDialog;
    private Context me;
    /**
     * Local target of the current download; load sets it, and the download callback opens it when
     * the transfer ends.
     */
    private File saveFile;
    /**
     * Raw name of the document being downloaded. download must set it before calling load, because
     * load derives the saved file name from it.
     */
    String apkName;
    String tmpName;
    String path;
    /**
     * Read once from the preferences key "name"; sent as the account in both the download URL and
     * the delete parameters.
     */
    private String userName;

    public FolderItemHolder(Context context) {
        super(context);
        me = context;
        userName = CustomApplication.getApplication().getPreferenceConfig().getString
                ("name", "");
    }

    @Override
    public View createNodeView(TreeNode node, final Document value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_share, null,
                false);
        tvValue = (TextView) view.findViewById(R.id.name);
        image = (ImageView) view.findViewById(R.id.img);
        ivArrow = (ImageView) view.findViewById(R.id.right_in);
        layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        download = (TextView) view.findViewById(R.id.download);
        delete = (TextView) view.findViewById(R.id.delete);
        tvValue.setText(value.docname);
        ivArrow.setImageResource(R.drawable.ic_arrow_down_gray);
        // The action strip starts hidden, matching the down arrow set just above.
        layout2.setVisibility(View.GONE);
        // A negative size is treated as a folder, with a generic folder icon and no download. Zero
        // and positive sizes get an icon chosen by file suffix.
        if (value.size < 0) {
            image.setImageResource(R.drawable.img_file);
            download.setVisibility(View.GONE);
        } else {
            setImageByType(image, value.docname);
        }
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow flips between down with the strip hidden and up with the strip shown,
                // based on whether the strip is currently shown.
                if (layout2.isShown()) {
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_gray);
                    layout2.setVisibility(View.GONE);
                } else {
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_gray);
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon only expands or collapses the node in the tree; it never opens
                // anything.
                getTreeView().toggleNode(node);
            }
        });
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only folders react to a tap on the name. They open the folder screen with the
                // document and type 1; files ignore the tap.
                if (value.size < 0) {
                    Intent newIntent = new Intent(me, CloudDiskActivity.class);
                    newIntent.putExtra("item", value);
                    newIntent.putExtra("type", 1);
                    me.startActivity(newIntent);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(me);
                builder.setTitle("提示");
                builder.setMessage("删除文件之后请到web端回收站恢复文件");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a positive size is deleted as a file (type 0). Zero and negative
                        // sizes both take the folder path (type 1).
                        if (value.size > 0) {
                            delete(value.docid,0);
                        } else {
                            delete(value.docid,1);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download(value.docid, value.docname);
            }
        });
        return view;
    }

    /**
     * Tests the suffix arrays in a fixed order and uses the first match, so a name that matches
     * several arrays gets the earliest icon. Audio and video share one icon, and PPT uses the same
     * icon as an unmatched name. The match is case-sensitive endsWith.
     */
    private void setImageByType(ImageView image, String name) {
        if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingImage))) {
            image.setImageResource(R.drawable.img_file_picture);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingWebText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingAudio))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingVideo))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingPdf))) {
            image.setImageResource(R.drawable.img_file_pdf);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingWord))) {
            image.setImageResource(R.drawable.img_file_doc);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingExcel))) {
            image.setImageResource(R.drawable.img_file_xls);
        } else if (checkEndsWithInStringArray(name, me.getResources().getStringArray(R.array
                .fileEndingPPT))) {
            image.setImageResource(R.drawable.img_file_unknown);
        } else {
            image.setImageResource(R.drawable.img_file_unknown);
        }
    }

    /**
     * The saved name is the URL-encoded document name; for example, "a b.txt" becomes "a+b.txt".
     * If that file already exists in the download folder, it is opened at once and no request is
     * made.
     */
    private void load(String url) {
        //把下载的文件存储到手机的指定空间下面
        File videoSDFile = ImageUtils.getFullDownPathFile(Constants.videoSavePath);
        String fileName = apkName;
        fileName = getFileName(fileName);
        saveFile = new File(videoSDFile, fileName);// 保存文件的文件名
        if (saveFile.exists()) {
            openFile(saveFile);
            return;
        }
        if (null == mSaveDialog) {
            mSaveDialog = new ProgressDialog(me);
        }
        mSaveDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelling the dialog only dismisses it; the shown code does not tie the request to the
        // dialog.
        mSaveDialog.setCancelable(true);
        mSaveDialog.setMessage("正在下载……");
        mSaveDialog.show();
        downLoadFile(url, videoSDFile, fileName);
    }

    /**
     * Each download builds its own client with three-minute connect and read timeouts. The
     * callback receives the target folder and file name. Intermediate progress reports are
     * ignored: only an exception, which shows a toast, or completion, which opens the file, ends
     * the call and closes the spinner.
     */
    private void downLoadFile(String urlStr, File dir, String destFileName) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();
        Request request = new Request.Builder().tag(this).url(urlStr).build();
        final Call call = client.newCall(request);//等待执行
        call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {
            @Override
            public void downloadProgress(long currentSize, boolean isOver,
                                         boolean isException) {
                if (isException) {
                    ToastUtil.showShortMessage(me, "下载失败...");
                    call.cancel();
                    dissmisProgress();
                } else if (isOver) {
                    call.cancel();
                    openFile(saveFile);
                    dissmisProgress();
                }
            }
        });
    }

    /**
     * Nulling the dialog after dismissal is what makes load build a new one the next time.
     */
    private void dissmisProgress() {
        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
            mSaveDialog = null;
        }
    }

    //打开文件
    public void openFile(File file) {
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(file);
        //设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), type);
        //跳转
        try {
            // Any exception from the launch, such as no app for the MIME type, is caught and shown
            // as a toast instead of crashing.
            me.startActivity(intent);    //这里最好try一下，有可能会报错。
            //比如说你的MIME类型是打开RAR，但是没有RAR的软件，就会报错。
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortMessage(me, "无法打开该文件");
        }
    }

    /**
     * The URL carries the encoded file name, the document id and the account. apkName is set
     * before load runs because load reads it to name the local file.
     */
    public void download(String docid, String docname) {

        HashMap<String, String> param = new HashMap<>();

        param.put("account", userName);
        param.put("gns", docid);
        param.put("fileName", docname);
        path = "http://cloud.school.example/gateway/cloud/downloadFile?fileName="
                + getFileName(docname) + "&gns=" + docid + "&account=" + userName;
        apkName = docname;
        tmpName = docname;
        load(path);
    }

    /**
     * URL-encodes with UTF-8, which every Java platform supports, so the catch branch, which would
     * return the name unchanged, is not reached in practice.
     */
    public String getFileName(String fileName) {
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Type 1 calls the folder endpoint and any other value calls the file endpoint. The call is
     * registered with RequestManager before it is enqueued.
     */
    private void delete(String docId,int type) {

        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", docId);
        retrofit2.Call<BaseModel> call;
        if(type==1){
            call = RetrofitClient.getApiInterface(me).deleteFolder(param);
        }else{
            call = RetrofitClient.getApiInterface(me).deleteFile(param);
        }
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body() != null) {
                    // A reply with a body, whatever its content, posts an event with code 0 and
                    // extra type 1.
                    BaseEvent event = new BaseEvent(0);
                    event.extras.put("type", 1);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        //获取后缀名前的分隔符"."在fName中的位置。
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        //获取文件的后缀名
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end == "") return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        for (int i = 0; i < MIME_MapTable.length; i++) {
            if (end.equals(MIME_MapTable[i][0]))
                type = MIME_MapTable[i][1];
        }
        return type;
    }

    /**
     * Returns true if the name ends with any entry. It always scans the whole array, returns false
     * for an empty array, and compares case-sensitively.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        boolean z = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                z = true;
        }
        return z;
    }

    /**
     * 建立一个MIME类型和文件后缀名的匹配表
     */
    private final String[][] MIME_MapTable = {
            //{后缀名，    MIME类型，    文件类别}

            {".3gp", "video/3gpp", "video"},
            {".apk", "application/vnd.android.package-archive", "unknown"},
            {".asf", "video/x-ms-asf", "unknown"},
            {".avi", "video/x-msvideo" , "video"},
            {".bin", "application/octet-stream","unknown"},
            {".bmp", "image/bmp","image"},
            {".c", "text/plain","doc"},
            {".class", "application/octet-stream","unknown"},
            {".conf", "text/plain","doc"},
            {".cpp", "text/plain","doc"},
            {".doc", "application/msword","doc"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" ,"doc" },
            {".xls", "application/vnd.ms-excel" ,"excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","excel"},
            {".exe", "application/octet-stream","unknown"},
            {".gif", "image/gif","image"},
            {".gtar", "application/x-gtar","unknown"},
            {".gz", "application/x-gzip","unknown"},
            {".h", "text/plain","doc"},
            {".htm", "text/html","doc"},
            {".html", "text/html","doc"},
            {".jar", "application/java-archive","unknown"},
            {".java", "text/plain","doc"},
            {".jpeg", "image/jpeg" ,"image"},
            {".jpg", "image/jpeg" ,"image"},
            {".js", "application/x-javascript","unknown"},
            {".log", "text/plain","doc"},
            {".m3u", "audio/x-mpegurl","video"},
            {".m4a", "audio/mp4a-latm","video"},
            {".m4b", "audio/mp4a-latm","video"},
            {".m4p", "audio/mp4a-latm","video"},
            {".m4u", "video/vnd.mpegurl","video"},
            {".m4v", "video/x-m4v","video"},
            {".mov", "video/quicktime" ,"video"},
            {".mp2", "audio/x-mpeg","video"},
            {".mp3", "audio/x-mpeg" ,"video"},
            {".mp4", "video/mp4","video"},
            {".mpc", "application/vnd.mpohun.certificate" ,"video"},
            {".mpe", "video/mpeg" ,"video"},
            {".mpeg", "video/mpeg" ,"video"},
            {".mpg", "video/mpeg" ,"video"},
            {".mpg4", "video/mp4" ,"video"},
            {".mpga", "audio/mpeg","video"},
            {".msg", "application/vnd.ms-outlook" ,"video"},
            {".ogg", "audio/ogg","video"},
            {".pdf", "application/pdf" ,"pdf"},
            {".png", "image/png","image"},
            {".pps", "application/vnd.ms-powerpoint","unknown"},
            {".ppt", "application/vnd.ms-powerpoint" ,"ppt"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" ,"ppt"},
            {".prop", "text/plain","doc"},
            {".rc", "text/plain","doc"},
            {".rmvb", "audio/x-pn-realaudio","video"},
            {".rtf", "application/rtf","unknown"},
            {".sh", "text/plain","doc"},
            {".tar", "application/x-tar","unknown"},
            {".tgz", "application/x-compressed","unknown"},
            {".txt", "text/plain","doc"},
            {".wav", "audio/x-wav" ,"video"},
            {".wma", "audio/x-ms-wma" ,"video"},
            {".wmv", "video/x-ms-wmv" ,"video"},
            {".wps", "application/vnd.ms-works","unknown"},
            {".xml", "text/plain" ,"doc"},
            {".z", "application/x-compress","unknown"},
            {".zip", "application/x-zip-compressed" ,"unknown"},
            {"", "*/*","unknown"}
    };
}
