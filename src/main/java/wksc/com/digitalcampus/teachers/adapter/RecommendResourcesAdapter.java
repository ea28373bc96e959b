/*
 * Lists resource items in a BaseAdapter and routes a tap on a row to the screen for its kind.
 * getView fills a recycled row from a MobileResourceInfoModel and picks an icon or thumbnail by
 * typeCode. It also attaches a click listener that checks, in order: a video file suffix, then
 * type codes 5, 7, 8 and 0, then a generic file. Each route first sends an operate request for the
 * item id through RetrofitClient and opens the target activity from the success callback, passing
 * ids and titles in a Bundle.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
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
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;

public class RecommendResourcesAdapter extends BaseAdapter {

    /**
     * The context is a BaseActivity because navigation uses its startActivity(Class, Bundle)
     * overload; it also feeds Glide and the API client.
     */
    private BaseActivity context;
    private List<MobileResourceInfoModel> list;
    private LoadOpenFile loadOpenFile;


    public RecommendResourcesAdapter(BaseActivity context, List<MobileResourceInfoModel> list) {
        this.context = context;
        this.list = list;
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its ViewHolder stored as the tag only when convertView is null;
        // otherwise the holder is read back from the tag. Every view is then reset below, so
        // nothing from the previous item stays on a recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_resources, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MobileResourceInfoModel item = list.get(position);
        final String typeCode = item.getTypeCode();
        // The three names are joined with no separator, so grade "7", course "Math" and chapter
        // "Ch1" give "7MathCh1".
        holder.name.setText(item.getGradeName() + item.getCourseName() + item.getChapterName());
        // The score goes through its string form, so a score of 4.5 yields rating 4.5f and the
        // text "4.5".
        holder.ratingBar.setRating(Float.valueOf(String.valueOf(item.getCommentScore())));
        holder.score.setText(String.valueOf(item.getCommentScore()));
        holder.title.setText(item.getTitle());
        // typeCode must be non-null, since a switch on a null String throws NullPointerException.
        // Codes 0, 5 and 7 get fixed icons, 8 gets its cover thumbnail or a fixed icon, and any
        // other code gets the file thumbnail. Every branch falls back to img_file_unknown if
        // loading fails.
        switch (typeCode) {
            case "0": {
                Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(holder.imageView);
                break;
            }
            case "5": {
                Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(holder.imageView);
                break;
            }
            case "7": {
                Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(holder.imageView);
                break;
            }
            case "8": {
                // A cover id that StringUtils.isEmpty reports as empty uses the bundled teach
                // package drawable instead of requesting a thumbnail.
                if (!StringUtils.isEmpty(item.getPrepareCover())) {
                    Glide.with(context).load("http://files.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover() + "?source=1").error(R.drawable.img_file_unknown).into(holder.imageView);
                } else {
                    Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(holder.imageView);
                }
                break;
            }
            default: {
                // Other codes load the file service thumbnail for the item's fileId, with source=1
                // as a query parameter.
                Glide.with(context).load("http://files.school.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?source=1").error(R.drawable.img_file_unknown).into(holder.imageView);
                break;
            }
        }
        // A new listener is set on every bind, replacing the one from the recycled row's previous
        // item, so the closure always refers to the current item and typeCode.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suffix test runs before the type checks, so an item whose suffix matches a
                // video ending opens a player whatever its typeCode.
                boolean isVideo = checkEndsWithInStringArray(item.getSuffix(), context.getResources().getStringArray(R.array.fileEndingVideo));
                if (isVideo) {
                    generateVideoRecord(item);
                } else if (typeCode.equals("5")) {
                    //问答详情
                    generateQuestionRecord(item);
                } else if (typeCode.equals("7")) {
                    //作业详情
                    generateWorkRecord(item);
                } else if (typeCode.equals("8")) {
                    //说课包详情
                    generateTeachPackageRecord(item);
                } else if (typeCode.equals("0")) {
                    //资源集详情
                    generatePackageRecord(item);
                } else {
                    // Only items reaching this fallback are size-checked: a size of 0 shows a
                    // "file does not exist" toast and skips the network call.
                    if (item.getFileSize() == 0) {
                        ToastUtil.showShortMessage(context, "该文件不存在");
                        return;
                    }
                    generateRecord(item);
                }
            }
        });
        return convertView;
    }

    /**
     * 说课包详情
     */
    private void generateTeachPackageRecord(final MobileResourceInfoModel item) {
        // Every generate method follows the same pattern: it calls operate with the item id and 0,
        // and opens the matching detail screen only when the call succeeds with a non-null body.
        // The body's content is never read, and onField does nothing, so a failed call leaves the
        // user on the list.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The teach package and package screens take the id under "resId", while the
                // question, work and file screens read "id".
                bundle.putString("resId", item.getId());
                context.startActivity(ResourceTeachPackageDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 资源集详情
     */
    private void generatePackageRecord(final MobileResourceInfoModel item) {
        // This uses the same request and success check as the teach package route; only the target
        // is ResourcePackageDetailActivity.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("resId", item.getId());
                context.startActivity(ResourcePackageDetailActivity.class, bundle);
            }
        });
    }


    /**
     * 问答详情
     */
    private void generateQuestionRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                context.startActivity(ResourceQuestionDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 作业详情
     */
    private void generateWorkRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                context.startActivity(ResourceWorkDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 跳转 其他文件详情
     */
    private void generateRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putString("fileId", item.getFileId());
                // The title is the item title with the suffix appended, so "Notes" with suffix
                // ".pdf" becomes "Notes.pdf"; the file id is passed as a separate extra.
                bundle.putString("title", item.getTitle() + item.getSuffix());
                context.startActivity(ResourceFileDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 跳转 视频详情
     */
    private void generateVideoRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || null == response.body()) {
                    return;
                }
                // When either audit flag equals 1, the item opens TeachResourcesPlayerActivity
                // with the stream address, resId and the "video details" title. Any other
                // combination opens PlayerActivity with only the stream address.
                if (item.getSchoolAudit() == 1 || item.getDistrictAudit() == 1) {
                    // Both branches stream the HLS playlist for the item's fileId from the file
                    // service's m3u8 path.
                    String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", url);
                    bundle.putString("resId", item.getId());
                    bundle.putString("title", "视频详情");
                    context.startActivity(TeachResourcesPlayerActivity.class, bundle);
                } else {
                    String url = "http://files.school.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", url);
                    context.startActivity(PlayerActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Returns true at the first ending that checkItsEnd ends with, and false when none match or
     * the array is empty. The comparison is case-sensitive, so with an ending "mp4" the suffix
     * ".MP4" does not match. checkItsEnd must be non-null, since endsWith is called on it.
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * This is a non-static inner holder whose six views ButterKnife fills in the constructor
     * through the row binder; getView keeps one per recycled row as the view's tag.
     */
    class ViewHolder {
        @Bind(R.id.layout_item)
        LinearLayout layout;
        @Bind(R.id.item_iv)
        ImageView imageView;
        @Bind(R.id.item_tv_course_name)
        TextView name;
        @Bind(R.id.item_tv_course_title)
        TextView title;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.item_tv_comment_score)
        TextView score;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
