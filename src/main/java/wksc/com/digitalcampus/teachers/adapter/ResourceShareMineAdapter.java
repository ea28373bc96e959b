/*
 * Lists resources the user shared, or that were shared with them, with an optional select icon per
 * row. The rows also drive a shared selection count that is reported to a select-all listener. A
 * row tap opens a player when the file suffix is a video ending; otherwise it opens a detail
 * screen chosen by type code. Audit flags decide whether a player gets the resource id and whether
 * detail screens are told sharing is allowed. Toggling the select icon updates the item, the
 * static selectCount and possibly the listener, then redraws the list.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWChannel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceTeachPackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

public class ResourceShareMineAdapter extends BaseQuickAdapter<MobileResourceInfoModel, ResourceShareMineAdapter.ViewHolder> {

    private BaseActivity context;
    private LayoutInflater inflater;
    private List<MobileResourceInfoModel> data;
    private LoadOpenFile loadOpenFile;
    /**
     * A value of 1 hides every select icon, and any other value set through updateAdapter shows
     * them.
     */
    private int flag = 1;//选择状态还是不选择状态
    /**
     * Static, so every instance shares it. A new adapter resets it to 0, and otherwise only
     * selectAll and checkbox clicks change it.
     */
    public static int selectCount = 0;
    private SelectAllListener selectAllListener;
    /**
     * Set on each row tap from that item's audit flags and read straight away when building the
     * extras, so it only holds the last tapped item's value.
     */
    private boolean isCanShare;
    private int mark = 0;

    public ResourceShareMineAdapter(BaseActivity context, List<MobileResourceInfoModel> data) {
        super(data);
        this.context = context;
        this.data = data;
        // Resets the shared count, because a new list starts with the count at zero.
        selectCount = 0;
        inflater = LayoutInflater.from(context);
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // With a null parent, the root layout parameters of item_my_shares are not applied.
        View view = inflater.inflate(R.layout.item_my_shares,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null or empty list, nothing is bound, which matches getItemCount returning 0.
        if(data != null && data.size()> 0){
            final MobileResourceInfoModel item = data.get(position);
            if(flag == 1){
                holder.select.setVisibility(View.GONE);
            }else {
                holder.select.setVisibility(View.VISIBLE);
            }
            if(item != null && item.isCheck()){
                holder.select.setImageResource(R.drawable.ic_checked);
            }else {
                holder.select.setImageResource(R.drawable.ic_choice_normal);
            }
            // Share type 1 and 2 get fixed labels, and any other value shows the creator's name
            // followed by "shared with me".
            if(item.getShareType() == 1){
                holder.type.setText("分享至网盘");
            }else if(item.getShareType() == 2){
                holder.type.setText("分享至动态");
            }else {
                holder.type.setText(item.getCreateName()+"分享给我");
            }
            holder.title.setText(item.getTitle());
            // Shows only the first 11 characters of createTime, and throws if the string is
            // shorter.
            holder.time.setText(item.getCreateTime().substring( 0,11 ));
            switch (item.getTypeCode()){
                case "5":
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "7":
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "0":
                    Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(holder.file);
                    break;
                case "8":
                    if(!StringUtils.isEmpty(item.getPrepareCover())){
                        // Unlike the new-resources list, these thumbnail requests add a source=1
                        // query parameter.
                        Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/"+item.getPrepareCover()+"?source=1").error(R.drawable.img_file_unknown).into(holder.file);
                    }else {
                        Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(holder.file);
                    }
                    break;
                default :
                    Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/"+item.getFileId()+"?source=1").error(R.drawable.img_file_unknown).into(holder.file);
                    break;
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The suffix check runs before any type code, so a video suffix opens a player
                    // whatever the item's type. The suffix must not be null while the array has
                    // entries, or endsWith throws.
                    if(checkEndsWithInStringArray(item.getSuffix(),YWChannel.getResources().getStringArray(R.array.fileEndingVideo))){
                            // An item approved by school or district gets the player that also
                            // receives its resource id, and any other item opens the plain player
                            // with only the stream address.
                            if(item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1){
                                String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() +"/playlist.m3u8";
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl",url);
                                bundle.putString("resId",item.getId());
                                context.startActivity(TeachResourcesPlayerActivity.class,bundle);
                            }else {
                                String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() +"/playlist.m3u8";
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl",url);
                                context.startActivity(PlayerActivity.class,bundle);
                            }

                    }else  {
                        if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1) {
                            isCanShare = true;
                        }else {
                            isCanShare = false;
                        }
                        // Types 5 and 7 pass only "id", types 0 and 8 pass "resId" with the share
                        // flag, and every other type passes id, fileId, the share flag and title
                        // plus suffix.
                        if (item.getTypeCode().equals("5")){  // 试题
                            Bundle bundle = new Bundle();
                            bundle.putString("id",item.getId());
                            context.startActivity(ResourceQuestionDetailActivity.class,bundle);
                        }else if(item.getTypeCode().equals("7")) { // 作业
                            Bundle bundle = new Bundle();
                            bundle.putString("id",item.getId());
                            context.startActivity(ResourceWorkDetailActivity.class,bundle);

                        }else if(item.getTypeCode().equals("0")){  // 资源包
                                Bundle bundle = new Bundle();
                                bundle.putString("resId",item.getId());
                                bundle.putBoolean("isCanShare",isCanShare);
                                context.startActivity(ResourcePackageDetailActivity.class, bundle);
                        }else if(item.getTypeCode().equals("8")){  // 备课包
                                Bundle bundle = new Bundle();
                                bundle.putString("resId",item.getId());
                                bundle.putBoolean("isCanShare",isCanShare);
                                context.startActivity(ResourceTeachPackageDetailActivity.class, bundle);
                        } else  {      //  普通文件
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getId());
                                bundle.putString("fileId", item.getFileId());
                                bundle.putBoolean("isCanShare",isCanShare);
                                bundle.putString("title", item.getTitle() + item.getSuffix());
                                context.startActivity(ResourceFileDetailActivity.class, bundle);
                        }
                    }
                }
            });
            // Both branches compare selectCount before changing it. With 3 items and 3 selected,
            // unchecking one reports not-all and leaves 2. With 3 items and 2 selected, checking
            // the last reports all and leaves 3. The listener must be set before such a click
            // reaches it.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(item.isCheck()){
                        item.setCheck(false);
                        if (selectCount == data.size()){
                            selectAllListener.setSelectAll(true,false);
                        }
                        selectCount--;
                    }else {
                        item.setCheck(true);
                        if (selectCount == data.size()-1){
                            selectAllListener.setSelectAll(true,true);
                        }
                        selectCount++;
                    }
                    // Redraws every row so the toggled icon changes image.
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Returns true as soon as any ending matches the end of the given string. An empty array gives
     * false.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        boolean result = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                result = true;
                break;
            }
        }
        return result;
    }
    /**
     * Stores the new visibility mode for select icons and rebinds all rows to apply it.
     */
    public void updateAdapter(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null && data.size()>0 ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_select)
        ImageView select;

        @Bind(R.id.item_iv_file)
        ImageView file;

        @Bind(R.id.item_tv_type)
        TextView type;

        @Bind(R.id.item_tv_title)
        TextView title;

        @Bind(R.id.item_tv_time)
        TextView time;


        @Bind(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    /**
     * Marks every item and sets the count to all or none to match. Unlike a row click, it does not
     * call the select-all listener.
     */
    public void selectAll(boolean isSelect){
        for (MobileResourceInfoModel item : data){
            item.setCheck(isSelect);
        }
        if (isSelect){
            selectCount = data.size();
        }else {
            selectCount = 0;
        }
        notifyDataSetChanged();
    }
    public interface SelectAllListener{
        /**
         * isAll is true on both calls from the row click, and isSelectAll tells whether every item
         * is now selected.
         */
        void setSelectAll(boolean isAll,boolean isSelectAll);
    }
}
