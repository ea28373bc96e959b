/*
 * Lists a group's shared files in a RecyclerView with a footer row. Each bound row shows the file
 * name, the uploader and the upload time, plus an icon chosen by matching the name's ending
 * against endings held in string-array resources. The delete button is shown when
 * TribeFilsActivity.isCanDel is set or the current user uploaded the file. Tapping it opens a
 * confirmation dialog, then calls the API and drops the item from the list on success. Download
 * and content taps fetch the file by its file id: videos open in PlayerActivity, and everything
 * else goes through LoadOpenFile. In checkbox mode, ticks are stored on each model, and
 * getSelectIds later joins the ticked ids.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dev.commonlib.utils.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.GroupFileModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;
import wksc.com.digitalcampus.teachers.yunwang.TribeFilsActivity;

public class TribeFileAdapter extends FooterAdapter<GroupFileModel> {

    private Activity mContext;
    /**
     * Read only while a row binds. The setter does not refresh anything, so a change reaches rows
     * as they are next bound.
     */
    private boolean showCheckBox;
    /**
     * A single loader, built from the Activity, serves both the download button and the opening of
     * files that are not videos.
     */
    private LoadOpenFile loadOpenFile;
    /**
     * Compared with each file's uploader to decide whether delete is offered; defaults to empty
     * when the preference is missing.
     */
    private String userId;

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public TribeFileAdapter(Activity context) {
        super(context);
        mContext = context;
        loadOpenFile = new LoadOpenFile(context);
        userId=CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout parameters.
        View view = inflater.inflate(R.layout.item_tribe_file_new, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final ActionViewHolder thisHolder = (ActionViewHolder) holder;
        final GroupFileModel item = mList.get(position);
        thisHolder.tvTitle.setText(item.getFilename());
        thisHolder.contributor_name.setText(item.getUploadname());
        thisHolder.contributor_time.setText(item.getUploadTime());
        // The admin flag wins first, then uploader ownership, e.g. userId "42" and uploaduser "42"
        // show the button. Any other case hides it.
        if(TribeFilsActivity.isCanDel){
            thisHolder.delete.setVisibility(View.VISIBLE);
        }
        else if(userId.equals(item.getUploaduser())){//当前用户是否是文件的上传者
            thisHolder.delete.setVisibility(View.VISIBLE);
        }
        else{//都不是则不能进行删除操作
            thisHolder.delete.setVisibility(View.GONE);
        }
        setImageByType(thisHolder.iv_action, item.getFilename());
        // When checkbox mode is off, neither the box's visibility nor its listener is touched
        // here.
        if (showCheckBox) {
            thisHolder.checkBox.setVisibility(View.VISIBLE);
            thisHolder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tick is stored on the model rather than the view, so getSelectIds can
                    // read it after the row has scrolled away.
                    item.setCheck(isChecked);
                }
            });
        }

        //文件发布人
        thisHolder.contributor_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
       /*
        删除文件
        */
        thisHolder.delete.setOnClickListener(new View.OnClickListener() {
            // The same permission test runs again at tap time. A tap that fails it shows a
            // not-admin message instead of deleting.
            @Override
            public void onClick(View view) {

                if(TribeFilsActivity.isCanDel){
                    delGroupFilter(item.getId(),item);
                }else if(userId.equals(item.getUploaduser())){
                    delGroupFilter(item.getId(),item);
                }else{
                    ToastUtil.showShortMessage(mContext,"该用户不是管理员");
                }
            }
        });

        /*
        下载文件
       */
        thisHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download address is a fixed file-system path followed by the file id, and
                // the file name is what the loaded file is handled under.
                loadOpenFile.load("http://files.school.example/gateway/zuul/filesystem/file/download/" + item.getFileid()
                        , item.getFilename());
            }
        });

        thisHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video test matches the model's getExt against the video endings, while the
                // row icon is chosen from the file name.
                if (checkEndsWithInStringArray(item.getExt(), mContext.getResources().getStringArray(
                        R.array.fileEndingVideo))) {
                    Intent i_action = new Intent(mContext, PlayerActivity.class);
                    Bundle bundle = new Bundle();
                  String  videoUrl = "http://files.school.example/gateway/zuul/filesystem/file/download/" + item.getFileid();
                    bundle.putString("videoUrl", videoUrl);
                    i_action.putExtras(bundle);
                    mContext.startActivity(i_action, bundle);
                } else {
                    String url = "http://files.school.example/gateway/zuul/filesystem/file/download/" + item.getFileid();
                   String fileName = item.getFilename();
                    loadOpenFile.load(url, fileName);
                }
            }
        });

    }

    @Override
    public int getContentItemType(int position) {
        // Every content row uses the one view type 0.
        return 0;
    }

    /**
     * Joins the ids of all ticked files with commas. For example, ticked ids 3 and 7 give "3,7",
     * and no ticks give an empty string.
     */
    public String getSelectIds() {
        StringBuilder sb = new StringBuilder();
        for (GroupFileModel m : mList) {
            if (m.isCheck()) {
                sb.append(m.getId() + ",");
            }
        }
        // Removes the comma left after the last id; this is skipped when nothing was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Row holder whose fields ButterKnife fills from item_tribe_file_new when the holder is built.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.contributor_name)
        TextView contributor_name;
        @Bind(R.id.contributor_time)
        TextView contributor_time;
        @Bind(R.id.iv_action)
        ImageView iv_action;
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.content)
        LinearLayout content;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.download)
        ImageView download;

        public ActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 删除
     */
    private void delGroupFilter(String id, final GroupFileModel item) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("确定删除文件?");
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("Ids", id);
                Call<BaseModel> actionList = RetrofitClient.getApiInterface(mContext).delGroupFilter(params);
                actionList.enqueue(new ResponseCallBack<BaseModel>(actionList, mContext, true, "") {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        // The list is changed only when a response object arrived.
                        if (response != null){
                        ToastUtil.showShortMessage(mContext, "删除成功");
                        mList.remove(item);//删除数据列表中的该元素
                        notifyDataSetChanged();
                        }
                    }

                    // Failure leaves the list and dialog state unchanged here.
                    @Override
                    public void onField() {

                    }
                });
            }
        });

        builder.create().show();
    }

    /**
     * The arrays are tried in a fixed order and the first match wins. Audio reuses the video icon,
     * text and web-text share the text icon, and PPT shows the same icon as an unknown type.
     */
    private void setImageByType(ImageView image, String name) {
        if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingImage))) {
            image.setImageResource(R.drawable.img_file_picture);

        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingWebText))) {
            image.setImageResource(R.drawable.img_file_txt);

        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingAudio))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingVideo))) {
            image.setImageResource(R.drawable.img_file_video);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingText))) {
            image.setImageResource(R.drawable.img_file_txt);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingPdf))) {
            image.setImageResource(R.drawable.img_file_pdf);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingWord))) {
            image.setImageResource(R.drawable.img_file_doc);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingExcel))) {
            image.setImageResource(R.drawable.img_file_xls);
        } else if (checkEndsWithInStringArray(name, mContext.getResources().getStringArray(
                R.array.fileEndingPPT))) {
            image.setImageResource(R.drawable.img_file_unknown);
        } else {
            image.setImageResource(R.drawable.img_file_unknown);
        }
    }

    /**
     * Uses a case-sensitive endsWith, so only the exact endings listed in the array match. An
     * empty array returns false, and a null name throws NullPointerException.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                return true;
            }
        }
        return false;
    }
}
