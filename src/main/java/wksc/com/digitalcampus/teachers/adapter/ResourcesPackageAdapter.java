/*
 * Shows the files of one resource package as RecyclerView rows. Each row has a server thumbnail, a
 * title made of name plus suffix, a readable size label, and a click target that reports the row
 * position to a listener. Rows are built through FooterAdapter's content hooks, reading items from
 * the inherited mList, and getFileSize turns the byte count into the size label. downloadResource
 * posts an operate request for the package id; on a reply with a body it sets flag and refreshes
 * every row.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ResourcePackageModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class ResourcesPackageAdapter extends FooterAdapter<ResourcePackageModel> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package id sent with the operate request in downloadResource.
     */
    private String id;
    /**
     * Starts at 0 and becomes 1 after a successful operate reply.
     */
    private int flag = 0;
    private LoadOpenFile loadOpenFile;

    public ResourcesPackageAdapter(Context context, String id) {
        super(context);
        this.context = context;
        this.id = id;
        this.inflater = LayoutInflater.from(context);
        this.loadOpenFile = new LoadOpenFile(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_package, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final ResourcePackageModel item = mList.get(position);
        if (item != null) {
            // The thumbnail is fetched by file id, and the unknown-file drawable is shown if
            // loading fails.
            Glide.with(context).
                    load("http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId()).
                    error(R.drawable.img_file_unknown).
                    into(((ResourcesPackageAdapter.MyViewHolder) holder).file);
            // Checked items get the status-bar colour and all others get black. Both branches set
            // a colour because holders are reused across items.
            if (item.isCheck()) {
                ((ResourcesPackageAdapter.MyViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.statusbar_bg));
            } else {
                ((ResourcesPackageAdapter.MyViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.black));
            }

            ((ResourcesPackageAdapter.MyViewHolder) holder).title.setText(item.getTitle() + item.getSuffix());
            ((ResourcesPackageAdapter.MyViewHolder) holder).fileSize.setText("大小： " + getFileSize(item.getFileSize()));
            ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after binding still takes
                    // effect. The position passed is the one captured when the row was bound.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    private void downloadResource(ResourcePackageModel model) {
        // Sends the stored package id with action code 2 through the shared API interface.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(id, 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "正在下载...") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Only a reply with a body counts as success: flag becomes 1 and all rows are
                // rebound.
                if (response != null && response.body() != null) {
                    flag = 1;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
            }
        });
    }


    public interface OnItemClickListener {
        /**
         * Receives the adapter position that the clicked row was bound with.
         */
        void onItemClick(int i);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_file)
        ImageView file;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_file_size)
        TextView fileSize;
        @Bind(R.id.layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the matching ViewBinder, once per
            // holder.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * integer division truncates and the thresholds are inclusive,
     * e.g. 1000 gives 1000B, 1536 gives 1KB,
     * 1572864 gives 1M
     */
    private String getFileSize(long length) {
        String size = null;
        // Each unit is 1024 times the one below it. For example, 3221225472 gives 3G and 0 gives
        // 0B.
        long G = 1073741824;
        long M = 1048576;
        long KB = 1024;
        if (length >= G) {
            size = String.valueOf(length / G) + "G";
        } else if (length >= M && length < G) {
            size = String.valueOf(length / M) + "M";
        } else if (length >= KB && length < M) {
            size = String.valueOf(length / KB) + "KB";
        } else {
            size = String.valueOf(length) + "B";
        }
        return size;
    }
}
