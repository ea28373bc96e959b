/*
 * Lists comments, one MobileResourceResGradeModel per row, from the list passed to the
 * constructor. Each row shows the commenter's avatar from the thumbnail endpoint, their name and
 * the comment text. It also shows a date and a time cut from the createTime string.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.List;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MobileResourceResGradeModel;

public class ResourcesCommentAdapter extends RecyclerView.Adapter<ResourcesCommentAdapter.ViewHolder> {
    private Context context;
    private List<MobileResourceResGradeModel>data;
    private LayoutInflater inflater;
    public ResourcesCommentAdapter(Context context, List<MobileResourceResGradeModel> data) {
        this.context=context;
        // The list is stored as given, not copied. Later changes to it show up once the adapter is
        // told to refresh.
        this.data=data;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_comments, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(data!=null&&data.size()>0){
            MobileResourceResGradeModel item =data.get(position);
            // createTime must be at least 11 characters. Characters 5 to 9 go to the date view
            // and those from 11 on to the time view; a 19-character value gives 5 and 8 characters.
            String time = item.getCreateTime();
            // The user photo ID is appended to the thumbnail path without a query. The default
            // avatar shows while loading and when the load fails.
            Glide.with(context).load("http://cloud.example/gateway/zuul/filesystem/file/thumbnail/"+item.getUserPhoto()).placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(holder.circleImageView);
            holder.date.setText(time.substring(5,10));
            holder.time.setText(time.substring(11));
            holder.content.setText(item.getCommentContent());
            holder.name.setText(item.getCreatorName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if(data!=null&&data.size()>0){
            return data.size();
        }
        return 0;
    }

    /**
     * Holder for one comment row; ButterKnife fills its fields from the item view in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_civ_head)
        CircleImageView circleImageView;
        @Bind(R.id.item_tv_name)
        TextView name;
        @Bind(R.id.item_tv_date)
        TextView date;
        @Bind(R.id.item_tv_time)
        TextView time;
        @Bind(R.id.item_tv_content)
        TextView content;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
