/*
 * Shows a list of recent teaching resources, picking each row's cover by type code and opening a
 * matching detail or player screen on tap. Rows come from a list given through setList. A tap
 * first checks the file suffix against the fileEndingVideo array resource, then dispatches on the
 * type code. Every path that opens a screen first sends an operate request for the item's id
 * through RetrofitClient. It starts the target activity only inside the success callback and only
 * when the body is non-null, so a failed request opens nothing.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceTeachPackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

public class LatestResourcesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setList is called, and getItemCount reports zero until then.
     */
    private List<MobileResourceInfoModel> mList;
    private LayoutInflater inflater;


    public LatestResourcesAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and asks the RecyclerView to rebind every row.
     */
    public void setList(List<MobileResourceInfoModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("LOG", "onCreateViewHolder");
        View view;
        // The item is inflated without a parent, so its root layout params do not come from the
        // RecyclerView.
        view = inflater.inflate(R.layout.item_my_cource, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Log.v("LOG", position + "");
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final MobileResourceInfoModel item = mList.get(position);
        final String typeCode = item.getTypeCode();
        // A String switch compares with equals, so typeCode must be non-null. Codes "5", "0" and
        // "7" get fixed drawables, and "8" uses its prepare cover when one is present. Any other
        // code shows the thumbnail for its file id. Every load falls back to img_file_unknown on
        // error.
        switch (typeCode) {
            case "5":
                Glide.with(mContext).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(holder.ivCover);
                break;
            case "0":
                Glide.with(mContext).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(holder.ivCover);
                break;
            case "7":
                Glide.with(mContext).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(holder.ivCover);
                break;
            case "8":
                // isEmpty decides between the server thumbnail for the prepare cover and the local
                // teach_package drawable.
                if (!StringUtils.isEmpty(item.getPrepareCover())) {
                    Glide.with(mContext).load("http://media.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover() + "?source=1").error(R.drawable.img_file_unknown).into(holder.ivCover);
                } else {
                    Glide.with(mContext).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(holder.ivCover);
                }
                break;
            default:
                // The thumbnail address is built by putting the file id into a fixed server path
                // that carries a source query parameter.
                Glide.with(mContext).load("http://media.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?source=1").error(R.drawable.img_file_unknown).into(holder.ivCover);
                break;
        }
        holder.tv_name.setText(item.getTitle());
        // A listener is set on each bind, replacing the one left on a recycled row, and it
        // captures this row's item and typeCode.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suffix check runs before the type codes. So an item of type "5", "7", "8" or
                // "0" whose suffix ends with a video ending still goes to generateVideoRecord.
                if (checkEndsWithInStringArray(item.getSuffix(), mContext.getResources().getStringArray(R.array.fileEndingVideo))) {
                    generateVideoRecord(item);
                } else if (typeCode.equals("5")) {
                    generateQuestionRecord(item);
                } else if (typeCode.equals("7")) {
                    generateWorkRecord(item);
                } else if (typeCode.equals("8")) {
                    generateTeachPackageRecord(item);
                } else if (typeCode.equals("0")) {
                    generatePackageRecord(item);
                } else {
                    // Only items whose type code is outside the listed ones reach here. A file
                    // size of zero shows a short toast and sends no request.
                    if (item.getFileSize() == 0) {
                        ToastUtil.showShortMessage(mContext, "该文件不存在");
                    } else {
                        generateRecord(item);
                    }
                }
            }
        });
    }

    /**
     * Scans the endings in order and stops at the first one that checkItsEnd ends with. For
     * example, "clip.mp4" against {".avi", ".mp4"} matches at the second entry and returns true.
     * An empty array gives false, and checkItsEnd must be non-null.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        boolean found = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                found = true;
                break;
            }
        }
        return found;
    }

    //创建教学包记录
    private void generateTeachPackageRecord(final MobileResourceInfoModel item) {
        // Sends operate with the item id and 0. The teaching package detail screen opens only
        // after success, with the id under "resId".
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // A null response or a null body skips opening the screen.
                if (response != null) {
                    if (response.body() != null) {
                        Intent intent = new Intent(mContext, ResourceTeachPackageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("resId", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }

            // The failure callback is empty, so when the request fails this adapter opens nothing
            // and shows nothing.
            @Override
            public void onField() {
            }
        });
    }

    //创建资源包记录
    private void generatePackageRecord(final MobileResourceInfoModel item) {
        // Same flow as the teaching package, but it opens ResourcePackageDetailActivity, again
        // with the id under "resId".
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Intent intent = new Intent(mContext, ResourcePackageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("resId", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    //创建视频资源点击记录
    private void generateVideoRecord(final MobileResourceInfoModel item) {
        // Both video branches build an m3u8 playlist address from the file id, not from the
        // resource id.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        // An audit value of 1 at school or district level opens
                        // TeachResourcesPlayerActivity with the playlist, the resource id and a
                        // fixed title. Otherwise PlayerActivity receives only the playlist
                        // address.
                        if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1) {
                            String url = "http://media.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                            Intent intent = new Intent(mContext, TeachResourcesPlayerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("videoUrl", url);
                            bundle.putString("resId", item.getId());
                            bundle.putString("title", "视频详情");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, PlayerActivity.class);
                            Bundle bundle = new Bundle();
                            String url = "http://media.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                            bundle.putString("videoUrl", url);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    //创建习题记录
    private void generateQuestionRecord(final MobileResourceInfoModel item) {
        // The question detail screen receives the item id under "id" rather than "resId".
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Intent intent = new Intent(mContext, ResourceQuestionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    //创建作业记录
    private void generateWorkRecord(final MobileResourceInfoModel item) {
        // The work detail screen also reads the item id under "id".
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Intent intent = new Intent(mContext, ResourceWorkDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    //创建其他文件记录
    private void generateRecord(final MobileResourceInfoModel item) {
        // Other files reach this only with a non-zero file size. The detail screen gets the
        // resource id, the file id and a display title.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null) {
                    if (response.body() != null) {
                        Intent intent = new Intent(mContext, ResourceFileDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        bundle.putString("fileId", item.getFileId());
                        // Title and suffix are joined with no separator. For example, title
                        // "notes" with suffix ".pdf" gives "notes.pdf".
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero instead of failing when setList has not been called yet.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills from the item view in the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.content)
        LinearLayout content;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
