/*
 * Shows one personal post in detail (author, text, images, video or linked resource, like and
 * repost counts, and its comments) and lets the user comment, reply, like or repost it. onCreate
 * sets the layout and binds the views. initView then reads the logged-in user from preferences,
 * takes the post from the intent extras, starts the comment request and fills the header through
 * fillData. setListener wires comment sending and reply targeting. Fields hold the shared state:
 * the post, the comment list behind the adapter, and the reply and repost targets that click
 * handlers set and doCommit and addContentNot read. All server calls are asynchronous Retrofit
 * calls.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.NestedListView;
import com.dev.commonlib.widget.circleview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.PersonalPostCommitAdapter;
import wksc.com.digitalcampus.teachers.event.PersonalCommentEvent;
import wksc.com.digitalcampus.teachers.event.PersonalPostUpdateEvent;
import wksc.com.digitalcampus.teachers.modul.Attachments;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClasspostImage;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.ImageListModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.PersonalComment;
import wksc.com.digitalcampus.teachers.modul.PersonalPostInfo;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.InputEmojiBuilder;
import wksc.com.digitalcampus.teachers.utils.MeasureListHight;
import wksc.com.digitalcampus.teachers.utils.TimeUtils;
import wksc.com.digitalcampus.teachers.widget.AndroidBug5497Workaround;
import wksc.com.digitalcampus.teachers.widget.ClearEditText;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.multiImageView.MultiImageView;

/**
 * Implements View.OnClickListener so that tvMore can register the activity itself. The bound
 * fields are package-private so the generated binder in this package can assign them.
 */
@SuppressWarnings("all")
public class PersonalPostInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.cirimg_user)
    CircleImageView cirimgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    EmojiTextView tvContent;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.et_emoji)
    EmojiInputEditText etEmoji;
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.layout_video)
    FrameLayout layoutVideo;
    @Bind(R.id.tv_comment_num)
    TextView commentNum;
    @Bind(R.id.loadMore)
    NestedListView loadMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_prase_num)
    TextView tvParase;
    @Bind(R.id.tv_share_num)
    TextView tvShare;
    @Bind(R.id.prase_view)
    LinearLayout llPrase;
    //分享
    @Bind(R.id.share_view)
    LinearLayout shareLayout;
    @Bind(R.id.iv_prase)
    ImageView ivPrase;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.tv_inside_content)
    TextView tv_inside_content;
    @Bind(R.id.ll_inside_title)
    LinearLayout ll_inside_title;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @Bind(R.id.et_transfer)
    ClearEditText clearEditText;
    @Bind(R.id.tv_send)
    TextView send;
    @Bind(R.id.comment_view)
    LinearLayout layoutComment;
    @Bind(R.id.tv_jump_resource)
    TextView tv_resource;
    @Bind(R.id.tv_zfdel)
    TextView tvZfdel;


    /**
     * The logged-in user's id, name and avatar path, read once in initView. userId is sent with
     * likes and comments, and is compared with comment authors to choose between commenting and
     * replying.
     */
    private String userId;
    private String avater;
    private String teacherName;

    /**
     * The adapter is handed the same list instance as the list field below. Changes made to list
     * appear only after notifyDataSetChanged.
     */
    PersonalPostCommitAdapter adapter;
    private static final int pageSize = 20;
    private InputEmojiBuilder mDetector;
    /**
     * This field is separate from the local bd in initView. The image click handler creates it on
     * the first click and reuses it afterwards, so later clicks overwrite its keys.
     */
    private Bundle bd;

    private PersonalPostInfo item;
    private ProgressDialog mSaveDialog;
    /**
     * Stays empty until initView finds a post. Both the comment load and comment submit send it.
     */
    private String postId = "";


    /**
     * Passed to the comment request callback. It becomes false after the first successful response
     * that has a body.
     */
    boolean isFirstLoad = true;
    ArrayList<PersonalComment> list = new ArrayList<PersonalComment>();
    /**
     * The post's index from the intent extras (0 if absent). It is sent back in
     * PersonalCommentEvent after a comment is added.
     */
    private int position;

    /**
     * Repost targets. For an original post, parentId and parentName are the post's own id and
     * author, and the atPerson fields stay empty. For a repost, they point to the reposter and to
     * the post's parent.
     */
    String atPersonContent = "";
    String atPersonId = "";
    String atPersonName = "";
    String parentId = "";
    String parentName = "";
    String publisherId = "";
    String tranferName = "";

    /**
     * Reply state. replayer is the name shown as the reply target on a locally added comment, and
     * replyUserId is sent to the server with the same value. Both are empty for a plain comment.
     */
    private String replayer = "";
    private String commenter = "";
    private String replyUserId = "";
    /**
     * Holds the count's original colors, captured before any like tint, so that unliking can
     * restore them.
     */
    private ColorStateList defaultPraseColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_post_info);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Binding must follow setContentView, because the binder's lookups all require the views
        // to exist.
        ButterKnife.bind(this);

        // initView creates the adapter and mDetector, which the handlers installed by setListener
        // rely on.
        initView();
        setListener();
    }

    private void initView() {
        headerTitle.setTitle("个人动态详情");
        headerTitle.showStatus();

        // Each missing preference key reads as an empty string.
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        teacherName = config.getString("fullName", "");
        avater = config.getString("avater", "");
        adapter = new PersonalPostCommitAdapter(me);
        loadMore.setAdapter(adapter);
        adapter.setList(list);
        MeasureListHight.setHeightBasedOnChildren(loadMore);

        // This local bd shadows the field of the same name.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            position = bd.getInt("position");
            item = bd.getParcelable("item");
            if (item != null) {

                postId = item.getId();
                // The comment request is asynchronous, so its result arrives after fillData has
                // written plTotal into commentNum. When rows come back, it replaces that text with
                // the loaded count.
                getCommentData();
                fillData(item);

                // An empty parent id marks an original post. getParent() must therefore be
                // non-null even for originals.
                if (item.getParent().getId().equals("")) {//原创 id为空
                    parentId = item.getId();
                    parentName = item.getUserName();
                    tvContent.setText(item.getContent());
                    // A transType of "1" shows tvZfdel, and any other value hides it.
                    if (item.getTransType().equals("1")) {
                        tvZfdel.setVisibility(View.VISIBLE);
                    } else {
                        tvZfdel.setVisibility(View.GONE);
                    }
                } else {//转发
                    parentId = item.getParent().getId();
                    atPersonContent = item.getContent();
                    atPersonId = item.getUserId();
                    atPersonName = item.getUserName();
                    parentName = item.getParent().getName();
                    // Repost text joins the reposter's content, the forwarded user and the
                    // parent's content. For example, content "x", zfUser "u" and parent content
                    // "y" give "x//@u: y".
                    tvContent.setText(item.getContent() + "//@" + item.getZfUser() + ": " + item.getParent().getContent());
                }
                tranferName = item.getUserName();
                // publisherId is the current user, not the post's author.
                publisherId = userId;
            }
        }
        commenter = teacherName;
        // Ties the emoji panel to the content layout and the comment edit text. onBackPressed and
        // doCommit later call into it.
        mDetector = InputEmojiBuilder.with(me).setContentView(layoutContent).setEmotionView(etEmoji.layoutEmoji)
                .bindToEditText(etEmoji.etContent).bindToEmojiIcon(etEmoji.ivFace).build();

        tvParase.setText(String.valueOf(item.getDzTotal()));
        defaultPraseColor = tvParase.getTextColors();
        // A sfdz value of 0 shows the unliked icon with default colors. Any other value shows the
        // liked icon and tints the count.
        if (item.getSfdz() == 0) {
            ivPrase.setImageResource(R.drawable.ic_like);
        } else {
            ivPrase.setImageResource(R.drawable.ic_liked);
            tvParase.setTextColor(me.getResources().getColor(R.color.img_sport_blue));
        }

        llPrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server toggles the like. parse updates the icon and count from the response
                // message.
                parse(item.getId(), item.getSfdz());
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing swaps the comment bar for the repost bar and asks for the soft keyboard.
                etEmoji.setVisibility(View.GONE);
                layoutTransfer.setVisibility(View.VISIBLE);
                showKeyboard(etEmoji);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = clearEditText.getText().toString();
                // Empty repost text only shows a toast. Otherwise the repost is sent, and the bar
                // is hidden and cleared at once, before the response arrives.
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShortMessage(me, "请输入转发内容");
                } else {
                    addContentNot(atPersonContent, atPersonId, atPersonName, content,
                            parentId, parentName, publisherId);
                    layoutTransfer.setVisibility(View.GONE);
                    clearEditText.setText("");
                }
            }
        });
        layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment area swaps the repost bar back out for the comment bar.
                layoutTransfer.setVisibility(View.GONE);
                etEmoji.setVisibility(View.VISIBLE);
            }
        });

    }

    private void fillData(PersonalPostInfo item) {

        Glide.with(me)
                .load(item.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .into(cirimgUser);
        tvName.setText(item.getUserName());
        tvTime.setText(item.getPublicTime());

        // sourceType, sourceId and title come from the attachments. Each loop pass overwrites
        // them, so the last attachment's values remain. With no attachments, sourceType stays 0,
        // so a type "2" post shows no resource link.
        String type,sourceId = null;
        int sourceType = 0;
        String title = null;
        if (item.getParent().getId().equals("")) {//原创 id为空
            type = item.getType();

            List<ImageListModel> attachments = item.getImageList();
            if (attachments != null && attachments.size() > 0) {
                for (int i = 0; i < attachments.size(); i++) {

                    sourceType = attachments.get(i).getSourceType();
                    sourceId = attachments.get(i).getSourceId();
                    title=attachments.get(i).getImageTitle();
                }
            }

        } else {//转发
            // The parent's type is turned into a String by appending "". For example, 2 becomes
            // "2", so it can use the same comparisons as an original post's type.
            type = item.getParent().getType()+"";
            List<Attachments> attachments = item.getParent().getAttachments();
            if (attachments != null && attachments.size() > 0) {
                for (int i = 0; i < attachments.size(); i++) {
                    sourceType = attachments.get(i).getSourceType();
                    sourceId = attachments.get(i).getSourceId();
                    title=attachments.get(i).getAttachmentTile();
                }
            }
        }
        // Type codes: "" is text only, "0" images, "1" video, "2" attachment. Any other value
        // hides the video and resource views but leaves multiImagView's visibility unchanged.
        if (type.equals("")) {//纯文字
            multiImagView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
            tv_resource.setVisibility(View.GONE);
        } else if (type.equals("0")) {//图片
            layoutVideo.setVisibility(View.GONE);
            multiImagView.setVisibility(View.VISIBLE);
            tv_resource.setVisibility(View.GONE);

            List<ClasspostImage> images = new ArrayList<>();
            // Repost images get download and thumbnail URLs built from the file-server paths plus
            // each attachment id.
            if (!item.getParent().getId().equals("")) {//转发
                List<Attachments> attachments = item.getParent().getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    for (int i = 0; i < attachments.size(); i++) {
                        ClasspostImage pic_item = new ClasspostImage();

                        pic_item.imageUrl = "http://files.campus.example/gateway/zuul/filesystem/file/download/" + attachments.get(i).getAttachmentId();
                        pic_item.thumbnailImage = "http://files.campus.example/gateway/zuul/filesystem/file/thumbnail/" + attachments.get(i).getAttachmentId();
                        pic_item.imageTitle = attachments.get(i).getAttachmentTile();
                        images.add(pic_item);
                    }
                }

            } else {
                // Original posts index the image list and the thumbnail list in parallel, bounded
                // by the thumbnail count, so getImage() needs at least as many entries.
                for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                    ClasspostImage pic_item = new ClasspostImage();
                    pic_item.imageUrl = item.getImage().get(i);
                    pic_item.thumbnailImage = item.getThumbnailImage().get(i);
                    pic_item.imageTitle = item.getImage().get(i);
                    images.add(pic_item);
                }
            }
            multiImagView.setList(images);
        } else if (type.equals("1")) {//视频
            tv_resource.setVisibility(View.GONE);
            multiImagView.setVisibility(View.GONE);

            // A repost's video thumbnail comes from the first parent attachment, so that list must
            // be non-empty here.
            if (!item.getParent().getId().equals("")) {
                String url = item.getParent().getAttachments().get(0).getAttachmentId();
                String thumbnailImageVideo = "http://files.campus.example/gateway/zuul/filesystem/file/thumbnail/" + url;
                Glide.with(me)
                        .load(thumbnailImageVideo)
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(ivVideo);
                layoutVideo.setVisibility(View.VISIBLE);
            } else {
                Glide.with(me)
                        .load("http://files.campus.example/gateway/zuul/filesystem/file/thumbnail/" + item.getVideoUrl())
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(ivVideo);
                layoutVideo.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("2")) {//附件
            layoutVideo.setVisibility(View.GONE);
            multiImagView.setVisibility(View.GONE);

            // Only sourceType 1 shows a tappable resource title. Any other value hides it.
            if (sourceType == 1) {//常规资源
                tv_resource.setVisibility(View.VISIBLE);
                tv_resource.setText(title);
                // Copied into a final local so the anonymous listener can capture it.
                final String tempSourceId = sourceId;
                tv_resource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDetail(tempSourceId);
                    }
                });
            } else {
                tv_resource.setVisibility(View.GONE);
            }
        }else {
            tv_resource.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
        }
        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(me, ClassPostImageActivity.class);
                if (bd == null) {
                    bd = new Bundle();
                }
                ArrayList<ClasspostImage> images = new ArrayList<ClasspostImage>();

                // Rebuilds the same image list as the display branch above, instead of reading it
                // back from multiImagView.
                if (!item.getParent().getId().equals("")) {//转发
                    List<Attachments> attachments = item.getParent().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        for (int i = 0; i < attachments.size(); i++) {
                            ClasspostImage pic_item = new ClasspostImage();
                            pic_item.imageUrl = "http://files.campus.example/gateway/zuul/filesystem/file/download/" + attachments.get(i).getAttachmentId();
                            pic_item.thumbnailImage = "http://files.campus.example/gateway/zuul/filesystem/file/thumbnail/" + attachments.get(i).getAttachmentId();
                            pic_item.imageTitle = attachments.get(i).getAttachmentTile();
                            images.add(pic_item);
                        }
                    }

                } else {
                    for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                        ClasspostImage pic_item = new ClasspostImage();
                        pic_item.imageUrl = item.getImage().get(i);
                        pic_item.thumbnailImage = item.getThumbnailImage().get(i);
                        pic_item.imageTitle = item.getImage().get(i);
                        images.add(pic_item);
                    }
                }

                if (item != null) {
                    bd.putParcelableArrayList("picList", images);
                }
                bd.putInt("position", position);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });

        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl="";
                // Originals use their own video id, and reposts use the first parent attachment
                // id. An empty id opens nothing. The id is placed between the m3u8 path and
                // "/playlist.m3u8".
                if (item.getParent().getId().equals("")) {
                    videoUrl=item.getVideoUrl();
                }else{
                    videoUrl=item.getParent().getAttachments().get(0).getAttachmentId();
                }
                if (item != null && !StringUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(me, PlayerActivity.class);
                    Bundle bundle = new Bundle();
                    String url="http://files.campus.example/gateway/zuul/filesystem/file/m3u8/"+videoUrl+"/playlist.m3u8";
                    bundle.putString("videoUrl", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // These counts come from the post. commentNum is replaced once comments load.
        commentNum.setText(String.valueOf(item.getPlTotal()));
        tvShare.setText(String.valueOf(item.getZfTotal()));
        tvParase.setText(String.valueOf(item.getDzTotal()));


    }

    /**
     * 获取评论数据
     */
    private void getCommentData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("wbId", postId);
        Call<BaseModel<DataModel<PersonalComment>>> call = RetrofitClient.getApiInterface(me).getWeiboCommitList(postId);
        // Registered with RequestManager before enqueueing, as doCommit also does.
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<PersonalComment>>>(call, me, isFirstLoad, "") {

            @Override
            public void onSuccess(Response<BaseModel<DataModel<PersonalComment>>> response) {
                if (response != null && response.body() != null) {
                    // A successful response must carry non-null data, because data.list is read
                    // directly.
                    List<PersonalComment> rows = response.body().data.list;
                    isFirstLoad = false;
                    // An empty result leaves the current list and counter untouched. A non-empty
                    // one replaces the whole list, so repeated loads through tv_more do not
                    // duplicate rows.
                    if (rows != null && rows.size() > 0) {

                        if (list.size() > 0) {
                            list.clear();
                        }
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                        // For example, 3 loaded comments show "评价(3)".
                        commentNum.setText("评价(" + list.size() + ")");
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void setListener() {
        // The emoji bar's send button goes straight to doCommit. No empty-text check happens here.
        etEmoji.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });

        loadMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalComment item = (PersonalComment) parent.getItemAtPosition(position);
                // Tapping one's own comment resets to a plain comment. Another user's comment sets
                // the reply target to its replyUserId if present, otherwise to its author's name,
                // and that value is stored in both reply fields.
                if (!StringUtils.isEmpty(item.getUserId())&&item.getUserId().equals(userId)) {
                    etEmoji.etContent.setHint("评论");
                    replayer = "";
                    replyUserId = "";
                } else {
                    if (!StringUtils.isEmpty(item.getReplyUserId())) {
                        etEmoji.etContent.setHint("回复" + item.getReplyUserId());
                        replayer = item.getReplyUserId();
                    } else {
                        etEmoji.etContent.setHint("回复" + item.getUserName());
                        replayer = item.getUserName();
                    }
                    replyUserId = replayer;
                }
                // The commenter is always the logged-in user.
                commenter = teacherName;
            }
        });
        tvMore.setOnClickListener(this);
    }

    private void doCommit() {
        // The text is read at send time. replyUserId is empty for a plain comment.
        String content = etEmoji.etContent.getText().toString();
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).commitWeiboComment(postId, userId, content, replyUserId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在提交...") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // On success, a local copy of the comment is inserted at the top instead of
                    // reloading the list. Its id is empty because the response is not read for
                    // one.
                    PersonalComment item = new PersonalComment();
                    // Keeps the avatar's last path segment. For example, "a/b/c.png" gives
                    // "c.png". With no '/', lastIndexOf returns -1, so the whole string is kept.
                    int lastLine = avater.lastIndexOf('/');
                    String ava = avater.substring(lastLine + 1);
                    item.setId("");
                    item.setReplyUserId(replayer);
                    item.setUserName(commenter);
                    item.setContent(String.valueOf(etEmoji.etContent.getEditableText()));
                    item.setAvatar(ava);
                    item.setUserId(userId);
                    item.setPiTime(TimeUtils.getSystemDate("yyyy-MM-dd HH:mm:ss"));
                    list.add(0, item);
                    adapter.notifyDataSetChanged();
                    etEmoji.etContent.setText("");
                    commentNum.setText("评价(" + list.size() + ")");
                    // Sends the post's list index from the intent, not a comment index.
                    EventBus.getDefault().post(new PersonalCommentEvent(position));
                    // Called for its effect with the emoji panel. The returned flag is discarded
                    // here.
                    mDetector.interceptBackPress();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
        finish();
    }
    @Override
    public void onBackPressed() {
        // Back is first offered to the emoji helper. The activity closes only when the helper
        // returns false.
        if (!mDetector.interceptBackPress())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_video:
                Intent intent = new Intent(me, PlayerActivity.class);
                Bundle bundle = new Bundle();
                // This branch builds the playlist from the post's own videoUrl and does not check
                // for a repost parent.
                String url="http://files.campus.example/gateway/zuul/filesystem/file/m3u8/"+item.getVideoUrl()+"/playlist.m3u8";
                bundle.putString("videoUrl", url);
                intent.putExtras(bundle);
                me.startActivity(intent);
                break;
            case R.id.tv_more:
                // Reloads comments, replacing the list as getCommentData does.
                getCommentData();
                break;

        }
    }

    private void parse(String weiboId, final int parsed) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).parase(userId, weiboId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // response.body() must be non-null. Only the exact like-success message counts as
                // liked, and any other message is treated as an unlike. For example, a shown count
                // of "5" becomes "6" or "4".
                if (response.body().message.equals("点赞成功")) {
                    ivPrase.setImageResource(R.drawable.ic_liked);
                    tvParase.setTextColor(me.getResources().getColor(R.color.img_sport_blue));
                    // Integer.parseInt relies on tvParase holding the plain number written by
                    // initView and fillData.
                    tvParase.setText(String.valueOf(Integer.parseInt(tvParase.getText().toString()) + 1));
                } else {
                    ivPrase.setImageResource(R.drawable.ic_like);
                    tvParase.setTextColor(defaultPraseColor);
                    tvParase.setText(String.valueOf(Integer.parseInt(tvParase.getText().toString()) - 1));
                }
                // Sent on both outcomes so that other screens showing this post can refresh.
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }

            @Override
            public void onField() {
            }
        });
    }

    private void addContentNot(String atPersonContent, String atPersonId,
                               String atPersonName, String content, String parentId, String parentName, String  publisherId) {
        // Map keys are the server's form field names. Empty strings are sent as-is for an original
        // post's atPerson fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("atPersonContent", atPersonContent);
        params.put("atPersonId", atPersonId);
        params.put("atPersonName", atPersonName);
        params.put("content", content);
        params.put("parentId", parentId);
        params. put("parentName",parentName);
        params. put("publisherId",publisherId);


        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addContentNot(params);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {

            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {

                ToastUtil.showShortMessage(me, "转发成功");
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }
        });
    }

    /**
     * 显示软键盘
     */
    protected void showKeyboard(View view) {
        // Shows the keyboard for the view; it stays open if it is already showing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method attaches to the focused view.
        // SHOW_IMPLICIT marks the request as not user-initiated, so the system may choose not to
        // show it.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 获取资源详情---用于跳转到资源页面
     */
    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(me).getDetail(id);
        call.enqueue(new ResponseCallBack<BaseModel<MobileResourceInfoModel>>(call, me, true, "") {

            @Override
            public void onField() {}

            @Override
            public void onSuccess(Response<BaseModel<MobileResourceInfoModel>> response) {
                if (response != null) {
                    // response.body() must be non-null. Type 1 goes to the video page only when
                    // the suffix is exactly ".mp4" (a case-sensitive match), and to the file page
                    // otherwise. Types 2 to 5 go to work, question, package and teaching-package
                    // pages. Any other type does nothing.
                    MobileResourceInfoModel data = response.body().data;
                    switch(data.getType()){
                        case 1:
                            if (data.getSuffix().equals(".mp4")) {
                                generateVideoRecord(data);
                            } else {
                                generateRecord(data);
                            }
                            break;
                        case 2:
                            generateWorkRecord(data);
                            break;
                        case 3:
                            generateQuestionRecord(data);
                            break;
                        case 4:
                            generatePackageRecord(data);
                            break;
                        case 5:
                            generateTeachPackageRecord(data);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 生成资源操作，跳转到教学包介绍页面
     */
    final void generateTeachPackageRecord(final MobileResourceInfoModel item) {
        // Each generate method first calls operate with the resource id and 0, and opens its page
        // only if that call succeeds with a body. Failures are ignored. item is final so the
        // callback can read it.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, ResourceTeachPackageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The package pages receive the id under "resId". The question, work and file
                    // pages use "id".
                    bundle.putString("resId", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    /**
     * 生成资源操作，跳转到资源包介绍页面
     */
    final void generatePackageRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, ResourcePackageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("resId", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    /**
     * 资源问卷操作，跳转到资源问卷页面
     */
    final void generateQuestionRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, ResourceQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    /**
     * 作业操作，跳转到作业详情页面
     */
    final void generateWorkRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, ResourceWorkDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    /**
     * 生成资源操作，跳转到资源文件详情页面
     */
    final void generateRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, ResourceFileDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    bundle.putString("fileId", item.getFileId());
                    // The title joins name and suffix. For example, "notes" and ".pdf" give
                    // "notes.pdf".
                    bundle.putString("title", item.getTitle() + item.getSuffix());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    /**
     * 生成资源操作，跳转到资源播放页面
     */
    final void generateVideoRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(me).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null) {
                    Intent intent = new Intent(me, TeachResourcesPlayerActivity.class);
                    // The player gets an m3u8 playlist built from the resource's fileId, plus the
                    // resource id under "resId".
                    String videoUrl="http://files.campus.example/gateway/zuul/filesystem/file/m3u8/"+item.getFileId()+"/playlist.m3u8";
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", videoUrl);
                    bundle.putString("resId", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                }
            }
        });
    }

    final boolean checkEndsWithInStringArray(String checkItsEnd,
                                             String[] fileEndings) {
        // Returns true at the first ending that matches and false when none does, including for an
        // empty array. A null checkItsEnd throws.
        for(String aEnd : fileEndings){
            if(checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }
}
