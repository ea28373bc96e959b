/*
 * Shows the items of a teaching package as RecyclerView rows, choosing each row's icon and whether
 * to show a size by the item's type code. Questionnaires and electronic homework get bundled icons
 * and no size; every other type loads a server thumbnail by file id and shows the size from
 * getFileSize. Rows come from the inherited mList through FooterAdapter's content hooks, and a row
 * click reports its bound position to the OnItemClickListener. downloadResource posts an operate
 * request for the stored id and refreshes all rows on a reply with a body.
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

public class ResourcesTeachPackageAdapter extends FooterAdapter<ResourcePackageModel> {
    private Context context;
    private LayoutInflater inflater;
    private String id;
    private int flag = 0;
    private LoadOpenFile loadOpenFile;

    public ResourcesTeachPackageAdapter(Context context, String id) {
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
        // This list has no footer row.
        return false;
    }

    @Override
    public int getContentItemType(int position) {
        // One row layout serves every item, so the view type is always 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as ResourcesPackageAdapter. This holder's binder also requires
        // that layout to contain item_tv_download.
        View view = inflater.inflate(R.layout.item_resources_package, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final ResourcePackageModel item = mList.get(position);
        if (item != null) {
            // typeCode must not be null, because a switch on a null string throws
            // NullPointerException.
            switch (item.getTypeCode()) {
                case "5":
                    Glide.with(context).
                            load(R.drawable.resource_question).
                            error(R.drawable.img_file_unknown).
                            into(((ResourcesTeachPackageAdapter.MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.GONE);
                    break;
                case "7":
                    Glide.with(context).
                            load(R.drawable.resource_ele_homework).
                            error(R.drawable.img_file_unknown).
                            into(((ResourcesTeachPackageAdapter.MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.GONE);
                    break;
                // Every branch sets the size label's visibility because holders are recycled.
                // Otherwise a label hidden for a type 5 or 7 row would stay hidden when the holder
                // is reused for a file.
                default:
                    Glide.with(context).
                            load("http://cloud.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId()).
                            error(R.drawable.img_file_unknown).
                            into(((ResourcesTeachPackageAdapter.MyViewHolder) holder).file);
                    ((MyViewHolder) holder).fileSize.setVisibility(View.VISIBLE);
                    ((ResourcesTeachPackageAdapter.MyViewHolder) holder).fileSize.setText("大小： " + getFileSize(item.getFileSize()));
                    break;
            }
            ((ResourcesTeachPackageAdapter.MyViewHolder) holder).title.setText(item.getTitle() + item.getSuffix());
            ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it may be set after rows are
                    // bound. The position passed is the one captured at bind time.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    private void downloadResource(ResourcePackageModel model) {
        // Sends the stored id with action code 2.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(id, 2);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "正在下载....") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // A reply with a body sets flag to 1 and rebinds every row. A null response or
                // null body changes nothing.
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
        @Bind(R.id.item_tv_download)
        TextView download;
        @Bind(R.id.layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the five @Bind fields through the matching ViewBinder, once per holder.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * integer division truncates and the thresholds are inclusive, e.g. 1000 gives 1000B, 1536 gives 1KB,
     * 1572864 gives 1M
     */
    private String getFileSize(long length) {
        String size = null;
        // The units step by 1024. For example, 5368709120 gives 5G, and any value under 1024,
        // including 0, stays in bytes.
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
