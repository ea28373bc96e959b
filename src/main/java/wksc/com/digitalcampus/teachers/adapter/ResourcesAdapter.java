/*
 * Binds MobileResourceInfoModel entries, held in mList inherited from FooterAdapter, to rows
 * showing a type icon, title, creator name and creation date. The icon is a bundled drawable for
 * the type codes with a fixed picture. For other codes it is loaded from the server's thumbnail
 * endpoint using the cover ID or the file ID. Glide shows img_file_unknown whenever a load fails.
 * useFooter and getContentItemType answer FooterAdapter's hooks with true and a single type 0.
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
import wksc.com.digitalcampus.teachers.utils.TimeUtils;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * 资源详情adapter
 */

public class ResourcesAdapter extends FooterAdapter<MobileResourceInfoModel> {
    private Context context;
    private LayoutInflater inflater;
    public ResourcesAdapter(Context context) {
        super(context);
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_show, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        MobileResourceInfoModel item = mList.get(position);

        // A null entry returns without binding and leaves the row's views as they were. Otherwise
        // createTime must be a numeric string, because Long.valueOf throws NumberFormatException
        // on anything else. It is then shown through TimeUtils.stampToDate in yyyy-MM-dd form.
        if(item!=null) {
            // The type code must not be null, because switching on a null String throws
            // NullPointerException. Any code outside the four listed cases is treated as a file.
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
            ((MyViewHolder) holder).contributor_name.setText(item.getCreatorName());
            ((MyViewHolder) holder).date.setText(TimeUtils.stampToDate("yyyy-MM-dd", Long.valueOf(item.getCreateTime())));
        }
    }

    /**
     * Every content row uses view type 0, so all rows share the item_resources_show holder.
     */
    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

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
}
