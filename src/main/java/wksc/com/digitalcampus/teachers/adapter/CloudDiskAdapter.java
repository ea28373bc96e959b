/*
 * Shows cloud-disk entries in an expandable list, with one group per DiskFile and child rows
 * holding action buttons that act on their group's entry. Group rows show a thumbnail or type
 * icon, the name, the modification time, the size and an optional checkbox whose state is written
 * back into the entry. A download runs from download to load, which opens a local copy if one
 * exists; otherwise downLoadFile fetches the file with the stored bearer token and openFile
 * launches a viewer chosen by the MIME table. A delete asks for confirmation, sends a Retrofit
 * call and announces success on EventBus. Credentials are read once in the constructor, while
 * apkName, path and mSaveDialog are shared by successive downloads.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.DiskFile;
import wksc.com.digitalcampus.teachers.okhttp.StreamProgressDialogCallback;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;

public class CloudDiskAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data with one DiskFile per group; it stays null until setList is called, and the
     * count methods treat null as empty.
     */
    private ArrayList<DiskFile> mList;
    private final Activity mContext;
    private LayoutInflater inflater;
    private String userName;
    String tmpName;
    /**
     * Account from preferences, used only in the thumbnail URL; downloads and deletes send
     * userName instead.
     */
    private String accout;
    /**
     * Bearer token sent in the Authorization header of file downloads.
     */
    private String token;
    /**
     * Spinner for the current download; dissmisProgress nulls it so the next load builds a fresh
     * one.
     */
    ProgressDialog mSaveDialog;

    /**
     * Account and token are read once here with empty-string defaults, so later preference changes
     * are not seen by this instance.
     */
    public CloudDiskAdapter(Activity context, String userName) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.userName=userName;
        final IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        accout=config.getString("account","");
        token=config.getString("token","");
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are counted from the group entry's own list, and a null list gives a group with
        // no children.
        return mList != null ? (mList.get(groupPosition).list != null ? mList.get(groupPosition).list.size() : 0) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null ? (mList.get(groupPosition).list != null ? mList.get(groupPosition).list.get(childPosition) : null) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from the hash of docid, which hasStableIds declares stable; mList is
        // assumed non-null because the list view asks for ids only when getGroupCount is positive.
        return mList.get(groupPosition).docid.hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are simply positions within the group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup viewGroup) {

        GroupViewHolder groupHolder;
        // Only newly inflated rows get a new holder; recycled rows reuse the holder stored in
        // their tag, so every view state below must be reset on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_group, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind and captures this call's isExpanded and
        // groupPosition, so a tap toggles relative to the state at the last bind; the parent
        // passed in is cast to ExpandableListView.
        groupHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableListView expandableListView = (ExpandableListView) viewGroup;
                if (!isExpanded) {
                    expandableListView.expandGroup(groupPosition);
                } else {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });
        DiskFile item = mList.get(groupPosition);
        groupHolder.tvName.setText(item.name);

        // Type 1 entries get the folder-style icon and hide time and size; every other type shows
        // both.
        if (item.type == 1) {
            groupHolder.image.setImageResource(R.drawable.img_file);
            groupHolder.tvNum.setVisibility(View.GONE);
            groupHolder.size.setVisibility(View.GONE);
        } else {
            // Names with an image ending get a 32x32 thumbnail loaded by Glide from the thumbnail
            // endpoint, keyed by docid and the preferences account; other names get a static icon
            // from setImageByType.
            if(checkEndsWithInStringArray(item.name, mContext.getResources().getStringArray(R.array.fileEndingImage))){
                Glide.with(mContext)
                        .load("http://cloud.example/gateway/thirdParty/api/cloud/thumbnailByte?docid="+item.docid+"&width=32&height=32&quality=50&account="+accout)
                        .centerCrop()
                        .crossFade()
                        .into(groupHolder.image);
            }else {
                setImageByType(groupHolder.image, item.name);
            }
            groupHolder.tvNum.setVisibility(View.VISIBLE);
            groupHolder.size.setVisibility(View.VISIBLE);
            // modified is divided by 1000 and the quotient is formatted as epoch milliseconds; for
            // example 1500000000000000 becomes 1500000000000.
            String time=String.valueOf(item.modified/1000);
            groupHolder.tvNum.setText(stampToDate(time));
            groupHolder.size.setText(getFileSize(item.size));
        }

        // a recycled view still carries the listener of its previous group
        groupHolder.checkBox.setOnCheckedChangeListener(null);
        // With the old listener removed, setChecked here cannot write this row's state into
        // another group's entry; when the checkbox is hidden its checked state is left unchanged.
        if (!item.isCheckBoxShow) {
            groupHolder.checkBox.setVisibility(View.GONE);
            groupHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            groupHolder.checkBox.setVisibility(View.VISIBLE);
            groupHolder.ivArrow.setVisibility(View.GONE);
            if (!item.isCheck) {
                groupHolder.checkBox.setChecked(false);
            } else {
                groupHolder.checkBox.setChecked(true);
            }
        }

        // The listener writes straight into the backing entry, which is the caller's own list, so
        // selections survive scrolling and are visible to the caller.
        groupHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0,
                                         boolean isChecked) {
                // 将CheckBox的选中状况记录下来
                mList.get(groupPosition).isCheck = isChecked;
            }
        });

        if (isExpanded) {
            groupHolder.ivArrow.setImageResource(R.drawable.ic_arrow_up_gray);
        } else {
            groupHolder.ivArrow.setImageResource(R.drawable.ic_arrow_down_gray);
        }
        return convertView;
    }

    /**
     * Picks the largest unit the size reaches and truncates with integer division: 1536 gives 1KB,
     * 5 * 1048576 + 1 gives 5M, and 1023 gives 1023B.
     */
    private String getFileSize(long size) {

        long G = 1024 * 1024 * 1024;// 定义GB的计算常量
        long M = 1024 * 1024;// 定义MB的计算常量
        long K = 1024;// 定义KB的计算常量
        String fileSize = "";
        if (size >= G) {
            fileSize = String.valueOf(size / G) + "G";
        } else if (size >= M && size < G) {
            fileSize =  String.valueOf(size / M) + "M";
        } else if (size >= K && size < M) {
            fileSize =  String.valueOf(size / K) + "KB";
        } else {
            fileSize =  String.valueOf(size) + "B";
        }
        return fileSize;
    }
    /**
     * Parses s as a long, so a non-numeric string throws NumberFormatException, and formats it in
     * the device's default time zone.
     */
    public static String stampToDate(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    private void getFileLength(long length) {
        long l = length / 1024;
        if (l > 1024) {
            getFileLength(l);
        }
    }

    /**
     * Tests the name against each resource array in this order and stops at the first match, so an
     * ending listed in several arrays gets the earlier icon; the test is case-sensitive, audio and
     * video share one icon, and PPT endings get the same icon as unknown names.
     */
    private void setImageByType(ImageView image, String name) {

        if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingImage))) {
            image.setImageResource(R.drawable.img_file_picture);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingWebText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingAudio))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingVideo))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingPdf))) {
            image.setImageResource(R.drawable.img_file_pdf);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingWord))) {
            image.setImageResource(R.drawable.img_file_doc);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingExcel))) {
            image.setImageResource(R.drawable.img_file_xls);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(R.array.fileEndingPPT))) {
            image.setImageResource(R.drawable.img_file_unknown);
        } else {
            image.setImageResource(R.drawable.img_file_unknown);
        }
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Type 1 entries offer no download action.
        if(mList.get(groupPosition).type == 1){
            childViewHolder.download.setVisibility(View.GONE);
        } else {
            childViewHolder.download.setVisibility(View.VISIBLE);
        }
        childViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("删除文件之后请到web端回收站恢复文件");
                builder.setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The entry is read from mList when the button is pressed, not
                                // when the row was bound.
                                delete(mList.get(groupPosition).docid,mList.get(groupPosition).type);
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        childViewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw name; download encodes it for the URL and the local file name.
                download(mList.get(groupPosition).docid, mList.get(groupPosition).name);

            }
        });
        return convertView;
    }

    /**
     * 下载文件
     *
     * @param url 文件所在服务端地址
     */
    private void load(String url) {
        // The url parameter is only passed on; the local name comes from apkName, which download
        // sets just before calling here, and is encoded the same way so a saved copy is found
        // under the same name.
        File videoSDFile = ImageUtils.getFullDownPathFile(Constants.videoSavePath);
        String fileName = apkName;
        fileName = getFileName(fileName);
        saveFile = new File(videoSDFile, fileName);

        // A file already in the save directory is opened directly and no request is made.
        if (saveFile.exists()) {
            openFile(saveFile);
            return;
        } else {
            // An earlier dialog is reused if it was not dismissed; it is shown before the request
            // is queued.
            if (mSaveDialog == null) {
                mSaveDialog = new ProgressDialog(mContext);
            }
            mSaveDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mSaveDialog.setCancelable(true);
            mSaveDialog.setMessage("正在下载……");
            mSaveDialog.show();
        }
        downLoadFile(url, videoSDFile, fileName);
    }
    /**
     * File from the most recent load, reassigned on every call.
     */
    private File saveFile;
    /**
     * 下载文件
     *
     * @param urlStr       文件所在服务端地址
     * @param dir          下载的存储地址
     * @param destFileName 存储的文件名称
     */
    private void downLoadFile(String urlStr, File dir, String destFileName) {

        // A new client is built for each download, with three-minute connect and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.readTimeout(3, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();

        // The request is tagged with this adapter and carries the preference token as a bearer
        // Authorization header.
        final Request request = new Request.Builder()
                .tag(this)
                .url(urlStr)
                .addHeader("Authorization", "bearer " + token)
                .build();
        final Call call = client.newCall(request);
        // targetFile is built from the same directory and name given to the callback, and it is
        // what gets opened when the callback reports completion.
        final File targetFile = new File(dir, destFileName);
        call.enqueue(new StreamProgressDialogCallback(dir.getAbsolutePath(), destFileName) {

            @Override
            public void downloadProgress(long currentSize, boolean isOver, boolean isException) {

                // Only exception and completion reports trigger action; other progress reports are
                // ignored. Both branches cancel the call and dismiss the spinner.
                if (isException) {
                    ToastUtil.showShortMessage(mContext,"下载失败...");
                    call.cancel();
                    dissmisProgress();
                } else if (isOver) {
                    call.cancel();
                    openFile(targetFile);
                    dissmisProgress();
                }
            }
        });
    }

    private void dissmisProgress() {

        // Nulling after dismiss makes load create a new dialog next time; if the dialog is not
        // showing, nothing changes.
        if (mSaveDialog != null && mSaveDialog.isShowing()) {
            mSaveDialog.dismiss();
            mSaveDialog = null;
        }
    }

    /**
     * Builds an ACTION_VIEW intent with a file Uri and the MIME type from getMIMEType; any
     * exception from startActivity, such as no app handling the type, is caught and reported with
     * a toast.
     */
    public void openFile(File file) {
        //打开文件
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
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortMessage(mContext,"无法打开该文件");
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not notify observers, so the
     * caller must trigger a refresh.
     */
    public void setList(ArrayList<DiskFile> list) {
        this.mList = list;
    }

    /**
     * Holds the four action views of a child row, injected by ButterKnife in the constructor.
     */
    static class ChildViewHolder {

        @Bind(R.id.download)
        TextView download;
        @Bind(R.id.share)
        TextView share;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.more)
        TextView more;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of a group row, injected by ButterKnife in the constructor.
     */
    static class GroupViewHolder {

        @Bind(R.id.img)
        ImageView image;
        @Bind(R.id.name)
        TextView tvName;
        @Bind(R.id.time)
        TextView tvNum;
        @Bind(R.id.size)
        TextView size;
        @Bind(R.id.right_in)
        ImageView ivArrow;
        @Bind(R.id.check_box)
        CheckBox checkBox;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Raw name of the file being downloaded, set by download and read by load to name the local
     * copy.
     */
    String apkName;
    /**
     * Most recently built download URL.
     */
    String path;

    /**
     * Builds the download URL from the URL-encoded name, the docid and userName as account,
     * records the name for load, and then starts it.
     */
    public void download(String docid, String name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("gns", docid);
        param.put("fileName", name);
        path = "http://cloud.example/gateway/thirdParty/api/cloud/downloadFile?fileName=" + getFileName(name) + "&docid=" + docid + "&account=" + userName;
        apkName = name;
        tmpName=name;
        load(path);
    }
    /**
     * URL-encodes as UTF-8, so "my file.txt" becomes my+file.txt and non-ASCII bytes become %XX
     * escapes; UTF-8 is always supported, so in practice the catch branch, which returns the input
     * unchanged, never runs.
     */
    public String getFileName(String pathAndName){
        try {
            pathAndName= URLEncoder.encode(pathAndName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pathAndName;
    }

    /**
     * Type 1 entries use the folder delete call and all others use the file delete call, both sent
     * with userName and docid; the call is registered with RequestManager before it is queued.
     */
    private void delete(final String docid, int type) {

        HashMap<String, String> param = new HashMap<>();
        param.put("account", userName);
        param.put("docid", docid);
        retrofit2.Call<BaseModel> call;
        if (type == 1){
            call = RetrofitClient.getApiInterface(mContext).deleteFolder(param);
        }else {
            call = RetrofitClient.getApiInterface(mContext).deleteFile(param);
        }

        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A success with a body posts a BaseEvent with code 0 and extras type 0; the
                // adapter itself does not remove the entry from mList, so the list changes only
                // through whatever handles the event.
                if (response.body() != null) {
                    BaseEvent baseEvent = new BaseEvent(0);
                    baseEvent.extras.put("type", 0);
                    EventBus.getDefault().post(baseEvent);
                }
            }
        });
    }

    /**
     * Each row holds an ending with a leading dot in lower case, a MIME type and a category label;
     * getMIMEType matches the first column exactly and returns the second.
     */
    private final String[][] MIME_MapTable={
            //{后缀名，MIME类型}
            {".3gp",    "video/3gpp", "video"},
            {".apk",    "application/vnd.android.package-archive", "unknown"},
            {".asf",    "video/x-ms-asf", "unknown"},
            {".avi",    "video/x-msvideo", "video"},
            {".bin",    "application/octet-stream", "unknown"},
            {".bmp",    "image/bmp" , "image"},
            {".c",        "text/plain", "doc"},
            {".class",    "application/octet-stream", "unknown"},
            {".conf",    "text/plain", "doc"},
            {".cpp",    "text/plain", "doc"},
            {".doc",    "application/msword", "doc"},
            {".docx",    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "doc"},
            {".xls",    "application/vnd.ms-excel", "excel"},
            {".xlsx",    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "excel"},
            {".exe",    "application/octet-stream", "unknown"},
            {".gif",    "image/gif", "image"},
            {".gtar",    "application/x-gtar", "unknown"},
            {".gz",        "application/x-gzip", "unknown"},
            {".h",        "text/plain", "doc"},
            {".htm",    "text/html", "doc"},
            {".html",    "text/html", "doc"},
            {".jar",    "application/java-archive", "unknown"},
            {".java",    "text/plain", "doc"},
            {".jpeg",    "image/jpeg", "image"},
            {".jpg",    "image/jpeg", "image"},
            {".js",        "application/x-javascript", "unknown"},
            {".log",    "text/plain", "doc"},
            {".m3u",    "audio/x-mpegurl", "video"},
            {".m4a",    "audio/mp4a-latm", "video"},
            {".m4b",    "audio/mp4a-latm", "video"},
            {".m4p",    "audio/mp4a-latm", "video"},
            {".m4u",    "video/vnd.mpegurl", "video"},
            {".m4v",    "video/x-m4v", "video"},
            {".mov",    "video/quicktime", "video"},
            {".mp2",    "audio/x-mpeg", "video"},
            {".mp3",    "audio/x-mpeg", "video"},
            {".mp4",    "video/mp4", "video"},
            {".mpc",    "application/vnd.mpohun.certificate", "video"},
            {".mpe",    "video/mpeg", "video"},
            {".mpeg",    "video/mpeg", "video"},
            {".mpg",    "video/mpeg", "video"},
            {".mpg4",    "video/mp4", "video"},
            {".mpga",    "audio/mpeg", "video"},
            {".msg",    "application/vnd.ms-outlook", "video"},
            {".ogg",    "audio/ogg", "video"},
            {".pdf",    "application/pdf", "pdf"},
            {".png",    "image/png", "image"},
            {".pps",    "application/vnd.ms-powerpoint", "unknown"},
            {".ppt",    "application/vnd.ms-powerpoint", "ppt"},
            {".pptx",    "application/vnd.openxmlformats-officedocument.presentationml.presentation", "ppt"},
            {".prop",    "text/plain", "doc"},
            {".rc",        "text/plain", "doc"},
            {".rmvb",    "audio/x-pn-realaudio", "video"},
            {".rtf",    "application/rtf", "unknown"},
            {".sh",        "text/plain", "doc"},
            {".tar",    "application/x-tar", "unknown"},
            {".tgz",    "application/x-compressed", "unknown"},
            {".txt",    "text/plain", "doc"},
            {".wav",    "audio/x-wav", "video"},
            {".wma",    "audio/x-ms-wma", "video"},
            {".wmv",    "video/x-ms-wmv", "video"},
            {".wps",    "application/vnd.ms-works", "unknown"},
            {".xml",    "text/plain", "doc"},
            {".z",        "application/x-compress", "unknown"},
            {".zip",    "application/x-zip-compressed", "unknown"},
            {"",        "*/*", "unknown"}
    };
    private String getMIMEType(File file) {

        String type="*/*";
        String fName = file.getName();
        //获取后缀名前的分隔符"."在fName中的位置。
        int dotIndex = fName.lastIndexOf(".");
        if(dotIndex < 0){
            return type;
        }
        /* 获取文件的后缀名 */
        String end=fName.substring(dotIndex,fName.length()).toLowerCase();
        if(end=="")return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        for(int i=0;i<MIME_MapTable.length;i++){
            if(end.equals(MIME_MapTable[i][0]))
                type = MIME_MapTable[i][1];
        }
        return type;
    }

    /**
     * Case-sensitive suffix test that returns true at the first matching ending; an empty array
     * gives false, and a null name throws NullPointerException once any ending is tested.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        boolean flag = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
