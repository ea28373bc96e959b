/*
 * Fills each row of a list of personal posts and sends the row's taps to other screens or to the
 * server. getView reuses rows through a view holder and reads the post. For a forwarded post (one
 * whose parent has a non-empty id) it shows the post's own text joined to the parent's text and
 * takes media from the parent's attachments; otherwise it uses the post's own image and video
 * fields. Like, follow and delete taps run Retrofit calls, and the like and follow callbacks post
 * a PersonalPostUpdateEvent on success. A successful delete removes the row from mList itself.
 * Tapping a linked resource fetches its detail and opens its first file through LoadOpenFile when
 * the extension is on an allow-list.
 */
package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.activity.ClassPostImageActivity;
import wksc.com.digitalcampus.teachers.activity.PersonalPostInfoActivity;
import wksc.com.digitalcampus.teachers.activity.PlayerActivity;
import wksc.com.digitalcampus.teachers.event.PersonalPostUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.Attachments;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClasspostImage;
import wksc.com.digitalcampus.teachers.modul.FileItemModel;
import wksc.com.digitalcampus.teachers.modul.ImageListModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.PersonalPostInfo;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.LoadOpenFile;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.multiImageView.MultiImageView;

/**
 * Rows come from mList and are inflated with inflater; both are inherited from BaseListAdapter, as
 * is mContext, which starts every Activity opened here.
 */
public class PersonalPostAdapter extends BaseListAdapter<PersonalPostInfo> {
    /**
     * One Bundle shared by every row and every click. The keys put in by one tap, such as
     * "picList", stay in it and ride along on later intents.
     */
    private Bundle bd;
    private ProgressDialog mSaveDialog;
    /**
     * Optional. If it is never set, tapping share does nothing.
     */
    private OnTransferListener listener;
    private LoadOpenFile loadOpenFile;

    public void setListener(OnTransferListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the forward data of a tapped row: the at-person fields and parent fields worked out in
     * getView, plus the current user's id.
     */
    public interface OnTransferListener {
        void transferDynamic(String atPersonContent, String atPersonId, String atPersonName, String parentId, String parentName, String userId);
    }

    /**
     * Current user's id, read from preferences under "userid" when the adapter is built; it falls
     * back to "" if the key is missing. setUserId can replace it. It decides whether the follow
     * button and delete icon show, and it is sent with the like and delete calls.
     */
    private String userId = CustomApplication.getApplication().getPreferenceConfig().
            getString("userid", "");

    /**
     * LoadOpenFile is created once per adapter with the hosting Activity and reused for every
     * resource a row opens.
     */
    public PersonalPostAdapter(Activity context) {
        super(context);
        loadOpenFile = new LoadOpenFile(context);
    }

    /**
     * Each call resets every visibility and every listener the row uses. A recycled row otherwise
     * keeps the state and click handlers of the post it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        String atPersonContent = "";
        String atPersonId = "";
        String atPersonName = "";
        String sourceId = null;
        String imageTitle = null;
        int sourceType = 0;
        final String tempSourceId;

        final TransformViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its holder is stored as the
        // tag so later calls get the bound fields without looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_post_transform, null);
            holder = new TransformViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransformViewHolder) convertView.getTag();
        }
        final String parentName;
        final String parentId;


        final PersonalPostInfo item = mList.get(position);

        holder.tvCommentNum.setText(String.valueOf(item.getPlTotal()));
        holder.tvParase.setText(String.valueOf(item.getDzTotal()));
        holder.tvShare.setText(String.valueOf(item.getZfTotal()));
        // A non-empty parent id marks a forwarded post. This test decides the shown text, the
        // media source and the share data.
        if (item.getParent().getId() != null && !item.getParent().getId().equals("")) {
            holder.tvZfdel.setVisibility(View.GONE);
            parentId = item.getParent().getId();
            // Example: own content "Nice", parent name "P", parent content "Hello" gives
            // "Nice//@P: Hello".
            holder.tvContent.setText(item.getContent() + "//@" + item.getParent().getName() + ": " +
                    item.getParent().getContent());

            atPersonContent = item.getContent();

            atPersonId = item.getUserId();
            atPersonName = item.getUserName();

            parentName = item.getParent().getName();
            // Only the values from the last attachment survive the loop. With two attachments
            // whose sourceType is 0 then 1, sourceType ends up as 1 and its sourceId and title are
            // kept.
            List<Attachments> attachments = item.getParent().getAttachments();
            if (attachments != null && attachments.size() > 0) {
                for (int i = 0; i < attachments.size(); i++) {
                    sourceType = attachments.get(i).getSourceType();
                    sourceId = attachments.get(i).getSourceId();
                    imageTitle = attachments.get(i).getAttachmentTile();
                }
            }
        } else {
            parentId = item.getId();
            parentName = item.getUserName();
            holder.tvContent.setText(item.getContent());
            List<ImageListModel> imageList = item.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    sourceType = imageList.get(i).getSourceType();
                    sourceId = imageList.get(i).getSourceId();
                    imageTitle = imageList.get(i).getImageTitle();
                }
            }
            // Only original posts can show tvZfdel, and only when transType is "1"; forwarded
            // posts always hide it. This calls equals on transType, so that value must not be
            // null.
            if (item.getTransType().equals("1")) {
                holder.tvZfdel.setVisibility(View.VISIBLE);
            } else {
                holder.tvZfdel.setVisibility(View.GONE);
            }
        }
        // The closures below need final copies. finalPublisherId is the current user's id, not the
        // post author's.
        final String publisherId = item.getUserName();
        final String finalAtPersonContent = atPersonContent;
        final String finalAtPersonId = atPersonId;
        final String finalAtPersonName = atPersonName;
        final String finalParentName = parentName;
        final String finalPublisherId = userId;
        final String finalParentId = parentId;
        if (item != null) {
            if (!StringUtils.isEmpty(item.getAvatar())) {
                Glide.with(mContext).load(item.getAvatar()).error(R.drawable.image_default_avatar).centerCrop().into(holder.cirimgUser);//设置头像
            } else {
                Glide.with(mContext).load(R.drawable.image_default_avatar).centerCrop().into(holder.cirimgUser);
            }
            holder.tvName.setText(item.getUserName()); //设置姓名
            holder.tvTime.setText(item.getPublicTime());//设置时间

            final String type;  // 消息的类型   0表示图片  1 表示视频
            // A forwarded post takes its media type from the parent, turned into a string so it
            // can be compared with the "0", "1" and "2" cases below.
            if (item.getParent().getId() != null && !item.getParent().getId().equals(""))
                type = String.valueOf(item.getParent().getType());
            else
                type = item.getType();
            // An empty type hides all three media areas. Any type that matches no case does the
            // same in the final else.
            if (type.equals("")) {
                holder.multiImagView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.tv_resource.setVisibility(View.GONE);
            } else if (type.equals("0")) {
                holder.tv_resource.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.VISIBLE);
                // Image URLs for a forwarded post come from the fixed download and thumbnail
                // endpoints plus each attachment id. For an original post they are paired by index
                // from getImage and getThumbnailImage; the loop runs over the thumbnail list, so
                // getImage must be at least that long.
                List<ClasspostImage> images = new ArrayList<>();
                if (!item.getParent().getId().equals("")) {
                    List<Attachments> attachments = item.getParent().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        for (int i = 0; i < attachments.size(); i++) {
                            ClasspostImage image = new ClasspostImage();
                            image.imageUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/download/" + attachments.get(i).getAttachmentId();
                            image.thumbnailImage = "http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + attachments.get(i).getAttachmentId();
                            image.imageTitle = attachments.get(i).getAttachmentTile();
                            images.add(image);
                        }
                    }
                } else {
                    for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                        ClasspostImage image = new ClasspostImage();
                        image.imageUrl = item.getImage().get(i);
                        image.thumbnailImage = item.getThumbnailImage().get(i);
                        image.imageTitle = item.getImage().get(i);
                        images.add(image);
                    }
                }
                // setList gets a new list on every bind, so a recycled MultiImageView shows only
                // this post's images.
                holder.multiImagView.setList(images);
            } else if (type.equals("1")) {
                holder.multiImagView.setVisibility(View.GONE);
                holder.tv_resource.setVisibility(View.GONE);
                if (!item.getParent().getId().equals("")) {
                    // A forwarded video takes only the first parent attachment; its id is added to
                    // the thumbnail endpoint to load the preview.
                    String attachmentId = item.getParent().getAttachments().get(0).getAttachmentId();
                    String thumbnailImageVideo = "http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + attachmentId;
                    // thumbnail(0.1f) makes Glide show a copy at one tenth of the size while the
                    // full preview loads. image_no_02 fills the view both while loading and on
                    // error.
                    Glide.with(mContext).load(thumbnailImageVideo).placeholder(R.drawable.image_no_02).thumbnail(0.1f).centerCrop().error(R.drawable.image_no_02).into(holder.ivVideo);
                    holder.layoutVideo.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load("http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getVideoUrl()).placeholder(R.drawable.image_no_02).thumbnail(0.1f).centerCrop().error(R.drawable.image_no_02).into(holder.ivVideo);
                    holder.layoutVideo.setVisibility(View.VISIBLE);

                }

            } else if (type.equals("2")) {
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.GONE);
                // Type "2" shows a link only when the last attachment or image seen above had
                // sourceType 1. Tapping it loads that sourceId's detail through getDetail.
                if (sourceType == 1) {
                    holder.tv_resource.setVisibility(View.VISIBLE);
                    holder.tv_resource.setText(imageTitle);
                    tempSourceId = sourceId;
                    holder.tv_resource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDetail(tempSourceId);
                        }
                    });
                } else
                    holder.tv_resource.setVisibility(View.GONE);
            } else {
                holder.tv_resource.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.GONE);
            }
            // Here position is the tapped image's index inside MultiImageView, not the row
            // position of getView. The image list is built again the same way as when binding and
            // sent as "picList".
            holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, ClassPostImageActivity.class);
                    if (bd == null) bd = new Bundle();
                    ArrayList<ClasspostImage> images = new ArrayList<>();
                    if (!item.getParent().getId().equals("")) {
                        List<Attachments> attachments = item.getParent().getAttachments();
                        if (attachments != null && attachments.size() > 0) {
                            for (int i = 0; i < attachments.size(); i++) {
                                ClasspostImage image = new ClasspostImage();
                                image.imageUrl = "http://cloud.campus.example/gateway/zuul/filesystem/file/download/" + attachments.get(i).getAttachmentId();
                                image.thumbnailImage = "http://cloud.campus.example/gateway/zuul/filesystem/file/thumbnail/" + attachments.get(i).getAttachmentId();
                                image.imageTitle = attachments.get(i).getAttachmentTile();
                                images.add(image);
                            }
                        }
                    } else {
                        for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                            ClasspostImage image = new ClasspostImage();
                            image.imageUrl = item.getImage().get(i);
                            image.thumbnailImage = item.getThumbnailImage().get(i);
                            image.imageTitle = item.getImage().get(i);
                            images.add(image);
                        }
                    }
                    if (item != null)
                        bd.putParcelableArrayList("picList", images);
                    bd.putInt("position", position);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });

            // Uses the post's own videoUrl, or the first parent attachment id for a forwarded
            // post. Nothing happens when that value is empty.
            holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl;
                    if (item.getParent().getId().equals(""))
                        videoUrl = item.getVideoUrl();
                    else
                        videoUrl = item.getParent().getAttachments().get(0).getAttachmentId();
                    if (item != null && !StringUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        // Example: id "abc" gives the m3u8 endpoint followed by
                        // "abc/playlist.m3u8", which PlayerActivity gets under "videoUrl".
                        String url = "http://cloud.campus.example/gateway/zuul/filesystem/file/m3u8/" + videoUrl + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Tapping the row body and tapping the comment area both open PersonalPostInfoActivity
            // with the same "position" and "item" extras.
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bd == null) bd = new Bundle();
                    bd.putInt("position", position);
                    bd.putParcelable("item", item);
                    Intent intent = new Intent(mContext, PersonalPostInfoActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });
            holder.commentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (bd == null) bd = new Bundle();
                    bd.putInt("position", position);
                    bd.putParcelable("item", item);
                    Intent intent = new Intent(mContext, PersonalPostInfoActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });
            // Users cannot follow themselves, so the follow button is hidden on the current user's
            // own posts.
            if (userId.equals(item.getUserId())) {
                holder.focus.setVisibility(View.GONE);
            } else {
                holder.focus.setVisibility(View.VISIBLE);
            }
            // getSfgz values 1, 2, 3 and 6 select the first label and gray style; every other
            // value gets the second label and blue style. The click handler below tests the same
            // four values.
            if (item.getSfgz() == 1 || item.getSfgz() == 2 || item.getSfgz() == 3 || item.getSfgz() == 6) {
                holder.focus.setText("取消关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.show_content));
                // setBackground exists only from API 16 (JELLY_BEAN). On older devices the row
                // keeps whatever background the layout or an earlier bind set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_stroke_white_solide));
                }
            } else {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.focus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_stroke_white_solide));
                }
            }
            // Counts and the like icon are not changed here. parse posts a PersonalPostUpdateEvent
            // on success, and any refresh is left to that event's subscribers.
            holder.llPrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parse(item.getId(), item.getSfdz());
                }
            });
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For the four values above the call sends "0", otherwise "1". The value is
                    // read when the tap happens, so it reflects the item as it is then.
                    if (item.getSfgz() == 1 || item.getSfgz() == 2 || item.getSfgz() == 3 || item.getSfgz() == 6) {
                        focus(userId, item.getUserId(), "0");
                    } else {
                        focus(userId, item.getUserId(), "1");

                    }

                }
            });
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.transferDynamic(finalAtPersonContent, finalAtPersonId, finalAtPersonName, finalParentId, finalParentName, finalPublisherId);
                    }
                }
            });
            // The value 0 shows the unliked icon and restores the count's color from the layout;
            // any other value shows the liked icon in blue.
            if (item.getSfdz() == 0) {

                holder.ivPrase.setImageResource(R.drawable.ic_like);
                holder.tvParase.setTextColor(holder.defaultPraseColor);

            } else {
                holder.ivPrase.setImageResource(R.drawable.ic_liked);
                holder.tvParase.setTextColor(mContext.getResources().getColor(R.color.img_sport_blue));
            }
            // Only the post's own author sees the delete icon. This calls equals on
            // item.getUserId(), so that id must not be null.
            if (item.getUserId().equals(userId)) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setMessage(R.string.delete_dynamic);
                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is read from mList when the confirm button is pressed, using
                            // the position this row was bound with.
                            String postId = mList.get(position).getId();
                            // delete dynamic
                            deleteClassPost(postId, position);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancle,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
        }


        return convertView;
    }

    /**
     * Replaces the id read from preferences. It affects rows bound after this call and every later
     * request.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 点赞
     */
    private void parse(String weiboId, int parsed) {
        // The parsed argument is not sent; the server gets only the user id and post id.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).parase(userId, weiboId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }

            @Override
            public void onField() {

            }
        });
    }

    private void focus(String userId, String focusId, String focused) {
        // focused is "0" or "1" as chosen by the click handler. Any non-null message in the reply
        // is shown as a toast before the update event is posted.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).focuseCancelOrAdd(userId, focusId, focused);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null && response.body() != null && response.body().message != null) {
                    ToastUtil.showShortMessage(mContext, response.body().message);
                }
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Deletes the post on the server. On success it removes the row whose id matches postId.
     */
    private void deleteClassPost(final String postId, final int position) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext).deleteWeibo(postId, userId);
        // The fourth argument is a non-empty text here but "" in the other calls. It is passed
        // into ResponseCallBack's constructor together with the true flag.
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "正在删除...") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Any non-null response removes the row; the body is not inspected. The row is
                // found by id, since the list may have shifted since the click.
                if (response != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (postId.equals(mList.get(i).getId())) {
                            mList.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });

    }

    private void getDetail(String id) {
        // id is the sourceId taken when the row was bound. The response's data holds the
        // resource's file list.
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(mContext).getDetail(id);
        call.enqueue(new ResponseCallBack<BaseModel<MobileResourceInfoModel>>(call, mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<MobileResourceInfoModel>> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    MobileResourceInfoModel result = response.body().data;
                    // Only the first file of the list is considered.
                    if (result.getFileList() != null) {
                        FileItemModel fileInfo = result.getFileList().get(0);
                        String fileName = fileInfo.getFileName();
                        // A file name without a dot is never opened. Otherwise everything after
                        // the last dot is lowercased, so "Plan.DOCX" gives "docx".
                        if (fileName.contains(".")) {
                            String end = fileName.substring(
                                    fileName.lastIndexOf(".") + 1,
                                    fileName.length()).toLowerCase();
                            String[] ends = new String[]{"doc", "docm",
                                    "docx", "dotm", "dotx", "potm", "potx",
                                    "ppam", "ppsm", "ppsx", "ppt", "pptm",
                                    "pptx", "rtf", "pdf", "xls", "xlsx",
                                    "xlsm", "xlsb", "xlam", "xltx", "xltm",
                                    "txt", "jpeg", "gif", "jpg", "png",
                                    "GIF", "JPEG", "JPG", "PNG"

                            };
                            // A match hands the file URL and name to LoadOpenFile; other
                            // extensions are silently ignored.
                            if (checkEndsWithInStringArray(end, ends)) {
                                loadOpenFile.load(fileInfo.getFileUrl(), fileName);
                            }
                        }
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Returns true when checkItsEnd ends with any entry, not only when it equals one. For example,
     * "ajpg" matches "jpg", and "" matches nothing.
     */
    final boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        boolean isEnd = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                isEnd = true;
                break;
            }
        }
        return isEnd;
    }

    static class TransformViewHolder {
        @Bind(R.id.tv_zfdel)
        TextView tvZfdel;
        @Bind(R.id.tv_inside_content)
        TextView tv_inside_content;
        @Bind(R.id.ll_inside_title)
        LinearLayout ll_inside_title;
        @Bind(R.id.cirimg_user)
        CircleImageView cirimgUser;
        @Bind(R.id.focus)
        TextView focus;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        EmojiTextView tvContent;
        @Bind(R.id.multiImagView)
        MultiImageView multiImagView;
        @Bind(R.id.iv_video)
        ImageView ivVideo;
        @Bind(R.id.iv_play)
        ImageView ivPlay;
        @Bind(R.id.layout_video)
        FrameLayout layoutVideo;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.comment_view)
        LinearLayout commentView;
        @Bind(R.id.layout_comment)
        LinearLayout layoutComment;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;

        @Bind(R.id.tv_prase_num)
        TextView tvParase;
        @Bind(R.id.tv_share_num)
        TextView tvShare;
        @Bind(R.id.prase_view)
        LinearLayout llPrase;
        @Bind(R.id.share_view)
        LinearLayout shareLayout;
        @Bind(R.id.iv_prase)
        ImageView ivPrase;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.tv_jump_resource)
        TextView tv_resource;

        /**
         * The count text's colors exactly as the layout defines them, taken before any bind
         * recolors it. getView restores them when a post is not liked.
         */
        ColorStateList defaultPraseColor;

        public TransformViewHolder(View view) {
            ButterKnife.bind(this, view);
            // This must come after ButterKnife.bind, because tvParase is null until binding has
            // run.
            defaultPraseColor = tvParase.getTextColors();
        }
    }
}
