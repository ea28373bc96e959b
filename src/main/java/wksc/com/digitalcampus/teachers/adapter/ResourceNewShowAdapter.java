/*
 * Shows a list of resource models in a RecyclerView whose last row is a footer, using one row
 * layout for every item. Each bound row shows the title, score as stars and as text, creator name
 * and creation date. Its icon is a built-in drawable for some type codes, a remote cover thumbnail
 * for type 8 when one exists, and otherwise a remote file thumbnail. Images load through Glide,
 * with a common error drawable when a load fails.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.utils.TimeUtils;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

public class ResourceNewShowAdapter extends FooterAdapter<MobileResourceInfoModel> {
    private Context mContext;
    private Bitmap bitmap;
    public ResourceNewShowAdapter(Context context) {
        super(context);
        mContext = context;
        // The bitmap is built while the adapter is constructed, so mContext must already be set on
        // the line above. The 24 and 14 go straight into MeasureSpec and layout, so they act as
        // pixel sizes.
        bitmap =  getViewBitmap(24, 14);
    }

    @Override
    public boolean useFooter() {
        // Always returning true makes the footer row part of the list.
        return true;
    }

    @Override
    public int getContentItemType(int position) {
        // Every content row is type 0, so onCreateContentItemViewHolder always inflates the same
        // layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resource_teach,parent,false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        final ActionViewHolder thisHolder = (ActionViewHolder) holder;
        MobileResourceInfoModel item = mList.get(position);
        thisHolder.tvTitle.setText(item.getTitle());
        // The score goes through a string so that any numeric type becomes a float, for example
        // 4.5 gives "4.5" and then 4.5f. The same value is then shown as text on the next line.
        thisHolder.rating_bar.setRating(Float.valueOf(String.valueOf(item.getCommentScore())));
        thisHolder.commentScore.setText(String.valueOf(item.getCommentScore()));
        thisHolder.contributor_name.setText(item.getCreatorName());
        // createTime must hold a numeric millisecond stamp, or Long.valueOf throws. The pattern
        // prints the month without a leading zero and the day with two digits.
        thisHolder.contributor_time.setText( TimeUtils.stampToDate("yyyy-M-dd",Long.valueOf(item.getCreateTime())));
        // This file thumbnail address is only used by the default branch below.
        String imgeUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" +item.getFileId();
        // A switch on a String throws NullPointerException when the type code is null. Codes 5, 7
        // and 0 use fixed drawables, 8 prefers its cover, and any other code loads the file
        // thumbnail.
        switch (item.getTypeCode()){
            case "5":
                Glide.with(mContext).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                break;
            case "7":
                Glide.with(mContext).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                break;
            case "0":
                Glide.with(mContext).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                break;
            case "8":
                // When a type-8 item has no cover id, a local drawable is shown instead of
                // requesting an empty thumbnail.
                if(!StringUtils.isEmpty(item.getPrepareCover())){
                    Glide.with(mContext).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/"+item.getPrepareCover()).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                }else {
                    Glide.with(mContext).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                }
                break;
            default :
                Glide.with(mContext).load(imgeUrl).error(R.drawable.img_file_unknown).into(thisHolder.iv_action);
                break;
        }

    }
    /**
     * 设置高亮度字符串
     */
    private void setTextColor(TextView tvTitle,String string) {
        // The two-character tag plus a space is put in front of the text so that an image span has
        // characters to replace.
        SpannableStringBuilder style = new SpannableStringBuilder("优质 "+string);
        Drawable d=mContext.getResources().getDrawable(R.drawable.high_quality);
        // ImageSpan draws nothing useful without bounds, so the drawable keeps its own intrinsic
        // size.
        d.setBounds(0 ,0, d.getIntrinsicWidth() , d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
        // Only indices 0 to 2, the tag, become the badge image, and the space and title stay as
        // plain text.
        style.setSpan(span, 0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(style);
    }

    /**
     * Its fields are filled by the generated binder through ButterKnife.bind, so the annotated ids
     * must match those that onCreateContentItemViewHolder inflates.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.rating_bar)
        RatingBar rating_bar;
        @Bind(R.id.commentScore)
        TextView commentScore;
        @Bind(R.id.contributor_name)
        TextView contributor_name;
        @Bind(R.id.contributor_time)
        TextView contributor_time;
        @Bind(R.id.comment_num)
        TextView comment_num;
        @Bind(R.id.collect_num)
        TextView collect_num;
        @Bind(R.id.iv_action)
        ImageView iv_action;
        public ActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Renders item_text offscreen into a bitmap of exactly the given size. The view's cache flag,
     * cache background colour and alpha are saved, forced to caching on, transparent and fully
     * opaque, and then put back after the copy is taken. If the drawing cache comes back null, the
     * error is logged and null is returned without that restore.
     */
    public Bitmap getViewBitmap(int contentWidthDp, int contentHeightDp){
        Bitmap bitmap = null;
        View comBitmap = LayoutInflater.from(mContext).inflate(R.layout.item_text,null);
        if (comBitmap != null) {
            comBitmap.clearFocus();
            comBitmap.setPressed(false);
            //能画缓存就返回false
            boolean willNotCache = comBitmap.willNotCacheDrawing();
            comBitmap.setWillNotCacheDrawing(false);
            // 获取控件的背景颜色
            int color = comBitmap.getDrawingCacheBackgroundColor();
            comBitmap.setDrawingCacheBackgroundColor(0);
            float alpha = comBitmap.getAlpha();
            comBitmap.setAlpha(1.0f);
            if (color != 0) {
                // A cache built with a non-zero background colour is thrown away, so that the new
                // cache is drawn on the transparent background set above.
                comBitmap.destroyDrawingCache();
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidthDp, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(contentHeightDp, View.MeasureSpec.EXACTLY);
            comBitmap.measure(widthSpec, heightSpec);
            comBitmap.layout(0, 0, contentWidthDp, contentHeightDp);
            comBitmap.buildDrawingCache();
            Bitmap cacheBitmap = comBitmap.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + comBitmap + ")", new RuntimeException());
                return bitmap;
            }
            // A copy is taken because destroyDrawingCache below frees the cache bitmap.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            comBitmap.setAlpha(alpha);
            // restore the view
            comBitmap.destroyDrawingCache();
            comBitmap.setWillNotCacheDrawing(willNotCache);
            comBitmap.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * Loads a remote image into the view, first as a preview at one tenth of the resolution. The
     * same drawable serves as placeholder and error image, and centerCrop fills the view.
     */
    private void setImg(String imgUrl,ImageView ivBackground) {
        Glide.with(mContext)
                .load(imgUrl)
                .thumbnail(0.1f)
                .error(R.drawable.image_no_03)
                .placeholder(R.drawable.image_no_03)
                .crossFade()
                .centerCrop()
                .into(ivBackground);
    }
}
