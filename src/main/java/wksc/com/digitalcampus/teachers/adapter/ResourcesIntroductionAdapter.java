/*
 * Binds MobileResourceInfoModel entries, kept in mList inherited from FooterAdapter, to rows with
 * a type icon, title, creator name, date and a selection image that can be toggled. Each item's
 * check flag holds its state. selectCount tracks how many items are checked, so SelectAllListener
 * hears when the set becomes full or stops being full. flag switches between normal and edit mode,
 * which shows or hides the selection image only when isCanDelete was true at construction.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 描述：资源介绍adapter
 */

public class ResourcesIntroductionAdapter extends FooterAdapter<MobileResourceInfoModel> {
    private int flag=1;//1为正常状态，其它值为编辑状态
    /**
     * Fixed at construction. When false, binding never changes the selection image's visibility,
     * so it keeps whatever the layout or an earlier bind set.
     */
    private boolean isCanDelete=false;
    /**
     * Count of checked items, kept by taps and selectAll. It stays in step with the flags only
     * when they change through those two paths.
     */
    public int selectCount=0;
    private Context context;
    private LayoutInflater inflater;
    private SelectAllListener selectAllListener;

    public ResourcesIntroductionAdapter(Context context,boolean isCanDelete) {
        super(context);
        this.context=context;
        this.isCanDelete=isCanDelete;
        inflater= LayoutInflater.from(context);
    }


    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_introduction, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        final MobileResourceInfoModel item = mList.get(position);
        // A null entry is skipped. createTime must have at least 11 characters, because the date
        // view shows indices 0 to 10 and substring throws StringIndexOutOfBoundsException on
        // shorter text.
        if(item!=null) {
            if(isCanDelete){
                if(flag==1)//1为正常
                    ((MyViewHolder)holder).select.setVisibility(View.GONE);
                else
                    ((MyViewHolder)holder).select.setVisibility(View.VISIBLE);
            }
            if(item!=null&&item.isCheck()){
                ((MyViewHolder)holder).select.setImageResource(R.drawable.ic_checked);
            }else{
                ((MyViewHolder)holder).select.setImageResource(R.drawable.ic_choice_normal);
            }
            // Icons follow the same rules as ResourcesAdapter: bundled drawables for the listed
            // codes, the cover thumbnail or teach_package for the last case, and the file ID
            // thumbnail for any other code. The type code must not be null.
            switch (item.getTypeCode()){
                case "0":
                    //包
                    Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    break;
                case "5":
                    //题
                    Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    break;
                case "7":
                    //电子作业
                    Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    break;
                case "8":
                    //备课包
                    if(!StringUtils.isEmpty(item.getPrepareCover())) {
                        Glide.with(context).load("http://cloud.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover()+"?source=1").error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    }else{
                        Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    }
                    break;
                default:
                    //文件
                    Glide.with(context).load("http://cloud.example/gateway/zuul/filesystem/file/thumbnail/"+item.getFileId()+"?source=1").error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).file);
                    break;
            }
            ((MyViewHolder) holder).title.setText(item.getTitle());
            ((MyViewHolder) holder).contributor_name.setText(item.getCreateName());
            ((MyViewHolder) holder).date.setText(item.getCreateTime().substring(0,11));
            ((MyViewHolder) holder).select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking from a full set reports (true, false) before the count drops.
                    // Checking the last unchecked item reports (true, true). Example: with 3 items
                    // and selectCount 2, checking the third meets 2 == 3 - 1, reports (true, true)
                    // and raises the count to 3. The listener must be set before either threshold
                    // is reached.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        if(selectCount==mList.size())
                            selectAllListener.setSelectAll(true,false);
                        selectCount--;
                    } else {
                        item.setCheck(true);
                        if(selectCount==mList.size()-1)
                            selectAllListener.setSelectAll(true,true);
                        selectCount++;
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Any value other than 1 puts the adapter in edit mode. The refresh reapplies visibility to
     * every bound row.
     */
    public void updateAdapter(int flag){
        this.flag=flag;
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    /**
     * Sets every item's check flag to b and sets selectCount to match, so later threshold checks
     * start from a consistent count. It does not call SelectAllListener.
     */
    public void selectAll(boolean b){
        for(MobileResourceInfoModel item:mList){
            item.setCheck(b);
        }
        if(b)
            selectCount=mList.size();
        else
            selectCount=0;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_iv_select)
        ImageView select;
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_contributor_name)
        TextView contributor_name;
        @Bind(R.id.item_tv_date)
        TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface SelectAllListener{
        void setSelectAll(boolean isSelect,boolean isSelectAll);
    }
    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }
}
