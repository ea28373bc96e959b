/*
 * Binds recommended resources into a RecyclerView. Each row shows grade, course and chapter names,
 * the title, a rating and an icon chosen by type code, or else a file thumbnail. A tap calls the
 * server's operate endpoint with the resource id and 0. Only in the success callback does it pick
 * the detail activity and extra key from the same type code and start it.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceTeachPackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;

/**
 * Recommended resources, drawn like the other recommendation list. A tap records the view on the
 * server (operate 0) and then opens the detail screen of the resource's type.
 */
public class SpeRecommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * The caller's list is kept by reference, so after changing it the caller calls updateData to
     * redraw. A null list counts as empty.
     */
    private List<MobileResourceInfoModel> mList;

    public SpeRecommAdapter(Activity context, List<MobileResourceInfoModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_recommend_resources, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MobileResourceInfoModel item = mList.get(position);
        // The course line joins grade, course and chapter names with no separator. The score is
        // shown both as stars and as text.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.item_tv_course_name)).setText(item.getGradeName() + item.getCourseName() + item.getChapterName());
        ((TextView) view.findViewById(R.id.item_tv_course_title)).setText(item.getTitle());
        ((RatingBar) view.findViewById(R.id.rating_bar)).setRating((float) item.getCommentScore());
        ((TextView) view.findViewById(R.id.item_tv_comment_score)).setText(String.valueOf(item.getCommentScore()));
        ImageView image = (ImageView) view.findViewById(R.id.item_iv);
        // Codes 0, 5, 7 and 8 get fixed icons. Any other code, including null, loads the file's
        // thumbnail by file id, with the unknown-file image on failure.
        if ("0".equals(item.getTypeCode())) {
            image.setImageResource(R.drawable.resource_package);
        } else if ("5".equals(item.getTypeCode())) {
            image.setImageResource(R.drawable.resource_question);
        } else if ("7".equals(item.getTypeCode())) {
            image.setImageResource(R.drawable.resource_ele_homework);
        } else if ("8".equals(item.getTypeCode())) {
            image.setImageResource(R.drawable.teach_package);
        } else {
            Glide.with(mContext).load("http://files.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?source=1")
                    .error(R.drawable.img_file_unknown).into(image);
        }
        view.findViewById(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    private void open(final MobileResourceInfoModel item) {
        // The operate call comes first, and the detail screen opens from its success callback, so
        // the tap waits for the server reply.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(mContext).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, mContext, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Defaults to the file detail screen keyed by "id". Codes 0 and 8 switch to
                // package screens keyed by "resId", while 5 and 7 keep "id". E.g. code 8 opens
                // ResourceTeachPackageDetailActivity with resId set to the item's id.
                Class<?> target = ResourceFileDetailActivity.class;
                String key = "id";
                if ("0".equals(item.getTypeCode())) {
                    target = ResourcePackageDetailActivity.class;
                    key = "resId";
                } else if ("8".equals(item.getTypeCode())) {
                    target = ResourceTeachPackageDetailActivity.class;
                    key = "resId";
                } else if ("5".equals(item.getTypeCode())) {
                    target = ResourceQuestionDetailActivity.class;
                } else if ("7".equals(item.getTypeCode())) {
                    target = ResourceWorkDetailActivity.class;
                }
                Intent intent = new Intent(mContext, target);
                intent.putExtra(key, item.getId());
                // fileId is sent for every type, whichever key carries the id.
                intent.putExtra("fileId", item.getFileId());
                // The title extra is the title with the suffix appended directly.
                intent.putExtra("title", item.getTitle() + item.getSuffix());
                mContext.startActivity(intent);
            }

            // Empty, so when the call fails nothing opens.
            @Override
            public void onField() {
            }
        });
    }
}
