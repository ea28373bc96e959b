/*
 * Shows a teacher's uploaded resources as RecyclerView rows with a footer. Each row shows a type
 * icon or server thumbnail, a title, an upload date and an audit-status badge.
 * onBindContentItemView fills a MyViewHolder and wires two clicks. A click on the whole row opens
 * a video player or a type-specific detail screen. The more button is visible only for audit
 * statuses 2 and 5 and opens a popup whose buttons delete the item, pass its id to the cloud-disk
 * or friends screens, or share it as a dynamic via addResShare. All listeners read items from the
 * inherited mList by the position captured at bind time.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWChannel;
import com.bumptech.glide.Glide;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.CloudDiskMainActivity;
import wksc.com.digitalcampus.teachers.activity.FriendsListActivity;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceFileDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourcePackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceQuestionDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceTeachPackageDetailActivity;
import wksc.com.digitalcampus.teachers.activity.ResourceWorkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.TeachResourcesPlayerActivity;
import wksc.com.digitalcampus.teachers.modul.BaseCodeIntModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.recycleview.FooterAdapter;

/**
 * @desc:我的资源
 */
public class MyResourceAdapter extends FooterAdapter<MobileResourceInfoModel> {
    private int flag = 0;
    /**
     * Typed as BaseActivity so that startActivity(Class, Bundle) can be called. It is also the
     * context for Retrofit calls and toasts.
     */
    private BaseActivity context;
    private LayoutInflater inflater;
    /**
     * Holds the popup last built by showPopWindow, and the popup's button listeners dismiss it
     * through this field.
     */
    private PopupWindow popupWindow;
    private LoadOpenFile loadOpenFile;
    /**
     * Sent as creatorId when a resource is shared.
     */
    private String userId;
    /**
     * Anchor view given at construction. Every row's more button positions the popup against this
     * view, not against its own row.
     */
    private View target;
    /**
     * Recomputed on every non-video row click, just before it is put into the detail screen's
     * bundle. It is true only for audit status 2 or 5.
     */
    private boolean isCanShare = false;

    public MyResourceAdapter(BaseActivity context, String userId, View target) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.inflater = LayoutInflater.from(context);
        loadOpenFile = new LoadOpenFile(context);
        this.target = target;
    }

    /**
     * Builds a fresh popup for the item at position on every call, shows it, and wires its five
     * buttons.
     */
    private void showPopWindow(View target, final int position) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.pop_resources_upload_share, null);
        TextView delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView cloud = (TextView) view.findViewById(R.id.tv_cloud);
        TextView dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
        TextView friends = (TextView) view.findViewById(R.id.tv_friends);

        final MobileResourceInfoModel infoModel = mList.get(position);
        // The popup is focusable, touchable outside and has a background drawable, so a touch
        // outside it or the back key dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.anim.popup_anim_in);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (popupWindow != null && !popupWindow.isShowing()) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);

            // Measures with unspecified specs so the content height is known before the window is
            // shown.
            popupWindow.getContentView().measure(0, 0);
            int popHeight = popupWindow.getContentView().getMeasuredHeight();
            int targetHeight = target.getHeight();

            // y = target top + target height − popup height, so the popup's bottom edge lines up
            // with the target's bottom. For example, a target at y 100 with height 1800 and a
            // popup of height 400 gives y 1500, and the popup ends at 1900.
            popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, location[0], targetHeight - popHeight + location[1]);
            BackgroundAlphaUtils.setAlpha(context, 0.5f);
        }
        popupWindow.update();
        // Sets the alpha, which was set to 0.5 above, back to 1 whenever the popup closes, whether
        // by a button or by a touch outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(context, 1f);
            }
        });

        //取消按钮事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否是教学包里的资源
                //1.是，提示
                //2.不是，删除
                if (infoModel.getPackged() == 1){
                    ToastUtil.showShortMessage(context, "不能删除教学包里面的资源文件");
                }else {
                    // Deletion goes through the server. The row leaves the list only when the
                    // response code is 0.
                    deleteById(mList.get(position).getId(),position);
                }
                // Dismissed whether or not a delete request was sent.
                popupWindow.dismiss();
            }
        });

        //推到网盘
        cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("resId", mList.get(position).getId());
                // The cloud-disk screen receives only the resource id, under resId.
                context.startActivity(CloudDiskMainActivity.class, bundle);
                popupWindow.dismiss();
            }
        });


        dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推到动态
                addResShare(2, mList.get(position).getId(), "", "");
                // Dismissed right after the request is enqueued. The result toast comes later,
                // from the callback.
                popupWindow.dismiss();
            }
        });

        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推到好友
                Bundle bundle = new Bundle();
                bundle.putString("resId", mList.get(position).getId());
                context.startActivity(FriendsListActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public boolean useFooter() {
        // Turns on FooterAdapter's footer row for this list.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_resources, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, final int position) {
        final MobileResourceInfoModel item = mList.get(position);
        // Keeps characters 0 through 10 of createTime. createTime therefore needs at least 11
        // characters, or substring throws.
        String createTime = item.getCreateTime().substring(0, 11);
        // Type codes 0, 5 and 7 use fixed drawables. Code 8 uses the prepare-cover thumbnail when
        // one is set and a fixed drawable otherwise. Any other code loads the thumbnail for fileId
        // from the file-system endpoint. Every load falls back to img_file_unknown on error.
        switch (item.getTypeCode()) {
            case "0"://专题包
                Glide.with(context).load(R.drawable.resource_package).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                break;
            case "5"://习题文件
                Glide.with(context).load(R.drawable.resource_question).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                break;
            case "7"://电子作业文件
                Glide.with(context).load(R.drawable.resource_ele_homework).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                break;
            case "8"://教学工作包
                if (StringUtils.isEmpty(item.getPrepareCover())) {
                    Glide.with(context).load(R.drawable.teach_package).error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                } else {
                    Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getPrepareCover() + "?source=1").error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                }
                break;
            default://其他资源文件:缩略图信息
                Glide.with(context).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getFileId() + "?source=1").error(R.drawable.img_file_unknown).into(((MyViewHolder) holder).img);
                break;

        }

        ((MyViewHolder) holder).title.setText(item.getTitle());

        // Statuses come in pairs: 1 and 4 share a badge, as do 2 and 5, and 3 and 6. Only 2 and 5
        // show the more button. Values outside 0–6 change neither view, so a recycled holder keeps
        // what it showed before.
        int auditStatus = item.getAuditStatus();
        switch (auditStatus) {
            case 0:
                ((MyViewHolder) holder).iv_status.setImageResource(R.drawable.resources_bushenhe);
                ((MyViewHolder) holder).iv_more.setVisibility(View.GONE);
                break;
            case 1:
            case 4:
                ((MyViewHolder) holder).iv_status.setImageResource(R.drawable.resources_daishenhe);
                ((MyViewHolder) holder).iv_more.setVisibility(View.GONE);
                break;
            case 2:
            case 5:
                ((MyViewHolder) holder).iv_status.setImageResource(R.drawable.resources_yitongguo);
                ((MyViewHolder) holder).iv_more.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 6:
                ((MyViewHolder) holder).iv_status.setImageResource(R.drawable.resources_weitongguo);
                ((MyViewHolder) holder).iv_more.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        ((MyViewHolder) holder).date.setText("上传时间: " + createTime);
        ((MyViewHolder) holder).iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(target, position);
            }
        });

        ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断资源类型
                if (checkEndsWithInStringArray(item.getSuffix(), YWChannel.getResources().getStringArray(R.array.fileEndingVideo))) {//判断是否是视频文件:播放

                    // Approved videos (status 2 or 5) open TeachResourcesPlayerActivity, which
                    // also gets resId. All other videos open PlayerActivity with only the m3u8
                    // playlist URL built from fileId.
                    if (item.getAuditStatus() != 2 && item.getAuditStatus() != 5) {
                        String videoUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", videoUrl);
                        context.startActivity(PlayerActivity.class, bundle);

                    } else {
                        String videoUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", videoUrl);
                        bundle.putString("resId", item.getId());
                        context.startActivity(TeachResourcesPlayerActivity.class, bundle);

                    }
                } else {//跳转到详情界面
                    if(item.getAuditStatus() == 2 || item.getAuditStatus() == 5){
                        isCanShare = true;
                    }else {
                        isCanShare = false;
                    }
                    // The exercise and homework screens get only id, with no isCanShare. The two
                    // package screens get resId and isCanShare. Any other type opens the file
                    // detail screen with id, isCanShare, fileId and a title.
                    if (item.getTypeCode().equals("5")) {//习题
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", item.getId());
                        context.startActivity(ResourceQuestionDetailActivity.class, bundle1);
                    } else if (item.getTypeCode().equals("7")) {//电子作业
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", item.getId());
                        context.startActivity(ResourceWorkDetailActivity.class, bundle1);
                    } else if (item.getTypeCode().equals("0")) {//专题包
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("resId", item.getId());
                        bundle1.putBoolean("isCanShare",isCanShare);
                        context.startActivity(ResourcePackageDetailActivity.class, bundle1);
                    } else if (item.getTypeCode().equals("8")) {//教学工作包
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("resId", item.getId());
                        bundle1.putBoolean("isCanShare",isCanShare);
                        context.startActivity(ResourceTeachPackageDetailActivity.class, bundle1);
                    } else {//单个资源文件
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        bundle.putBoolean("isCanShare",isCanShare);
                        bundle.putString("fileId", item.getFileId());
                        // The suffix is appended to the title to form the displayed file name.
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        context.startActivity(ResourceFileDetailActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_iv_img)
        ImageView img;
        @Bind(R.id.item_iv_audit_status)
        ImageView iv_status;
        @Bind(R.id.item_tv_title)
        TextView title;
        @Bind(R.id.item_tv_date)
        TextView date;
        @Bind(R.id.item_iv_more)
        ImageView iv_more;
        @Bind(R.id.rl_layout)
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 判断资源是否是视频文件
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd,
                                               String[] fileEndings) {
        // Returns true as soon as checkItsEnd ends with any entry, and an empty array leaves it
        // false. checkItsEnd must not be null. For example, a suffix of mp4 checked against the
        // entries avi and mp4 is true on the second entry.
        boolean isVideo = false;//默认不是视频文件
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                isVideo = true;//是视频文件
                break;
            } else {
                isVideo = false;//不是视频文件
            }
        }
        return isVideo;
    }

    @Override
    public int getContentItemType(int position) {
        // All content rows use the single view type 0.
        return 0;
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // Scales dp by the display density from YWChannel.getResources(), and the int cast
        // truncates the result. For example, density 2 turns 16 dp into 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, YWChannel.getResources().getDisplayMetrics());
    }

    /**
     * 根据id删除资源文件
     */
    private void deleteById(String id,final int position) {
        // The request runs asynchronously, and the position captured now is used when the response
        // arrives.
        Call<BaseCodeIntModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).deleteById(id);
        call.enqueue(new ResponseCallBack<BaseCodeIntModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseCodeIntModel<SimplePageModel>> response) {
                // Only code 0 counts as success. The server message is toasted, the item at the
                // captured position is removed and the whole list rebinds. Other codes change
                // nothing here.
                if (response != null && response.body() != null && response.body().code == 0) {
                    ToastUtil.showShortMessage(context, response.body().message);
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据创建人Id:创建动态/协作小组
     */
    private void addResShare(int shareType, String resId, String wpDocId, String wpAccount) {
        // Builds form parameters: shareType, creatorId taken from userId, and resId. wpDocId and
        // wpAccount are added only for shareType 1. The popup calls this with shareType 2, so
        // those two are left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        if (shareType == 1) {//课程协作小组
            params.put("wpDocId", wpDocId);
            params.put("wpAccount", wpAccount);
        }
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // Toasts the server message for any non-null body without checking its code.
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(context, response.body().message);
                }
            }
        });
    }
}
