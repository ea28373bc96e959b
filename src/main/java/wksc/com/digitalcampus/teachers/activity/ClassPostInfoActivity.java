/*
 * Shows one class post in full: its author, time and text, either a video thumbnail or an image
 * grid, and a paged list of comments that the user can add to. The post arrives as a parcelable in
 * the launch extras. initView reads it, fills the header views through fillData and starts the
 * first comment request through getCommentData, whose results are appended to the shared list that
 * the adapter displays. The more link, the request callbacks and doCommit all work on pageNum,
 * list and totalNum: a more-tap advances the page, a failed fetch rolls it back, and a successful
 * comment resets paging to page one and reloads.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import wksc.com.digitalcampus.teachers.adapter.ClassPostCommitAdapter;
import wksc.com.digitalcampus.teachers.event.CommentEvent;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassPostCommentInfo;
import wksc.com.digitalcampus.teachers.modul.ClassPostInfo;
import wksc.com.digitalcampus.teachers.modul.CommentInfo;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.InputEmojiBuilder;
import wksc.com.digitalcampus.teachers.utils.MeasureListHight;
import wksc.com.digitalcampus.teachers.widget.AndroidBug5497Workaround;
import wksc.com.digitalcampus.teachers.widget.EmojiInputEditText;
import wksc.com.digitalcampus.teachers.widget.EmojiTextView;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.multiImageView.MultiImageView;

public class ClassPostInfoActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.layout_video)
    FrameLayout layoutVideo;

    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.comment_num)
    TextView commentNum;

    @Bind(R.id.loadMore)
    NestedListView loadMore;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.et_emoji)
    EmojiInputEditText etEmoji;

    private ClassPostInfo item;
    ClassPostCommitAdapter adapter;

    private String userId;
    private String teacherName;
    private String avater;
    private int position;

    private String postId = "";

    boolean isFirstLoad = true;
    int pageNum = 1;
    private static final int pageSize = 20;

    ArrayList<CommentInfo> list = new ArrayList<>();

    private InputEmojiBuilder mDetector;

    private Bundle bd;

    @Bind(R.id.tv_more)
    TextView tvMore;

    int totalNum;

    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_post_info);
        // Runs after setContentView because it needs the content view that setContentView
        // installs.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Must come before initView and setListener, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void initView() {
        headerTitle.setTitle("班级动态详情");
        headerTitle.showStatus();
        // The user id read here is sent with every comment fetch and every comment post. A missing
        // key yields an empty string.
        IConfig config = CustomApplication.getApplication().getPreferenceConfig();
        userId = config.getString("userid", "");
        teacherName = config.getString("fullName", "");
        avater = config.getString("avater", "");

        // The adapter holds the same list instance that the request callbacks fill and clear, so
        // notifyDataSetChanged is enough to refresh what it shows.
        adapter = new ClassPostCommitAdapter(me);
        loadMore.setAdapter(adapter);
        adapter.setList(list);

        MeasureListHight.setHeightBasedOnChildren(loadMore);

        // This local variable shadows the bd field, so the field stays null until the first image
        // tap creates it. If there are no extras or no item, postId stays empty, no comments are
        // requested and the header is not filled.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            position = bd.getInt("position");
            item = bd.getParcelable("item");
            if (item != null) {
                postId = item.dtId;
                // The request is asynchronous. fillData sets totalNum right after this call, and
                // onSuccess later compares the loaded rows against that value.
                getCommentData();
                fillData(item);
            }
        }

        layoutComment.setVisibility(View.VISIBLE);
        etEmoji.setVisibility(View.VISIBLE);

        mDetector = InputEmojiBuilder.with(me)
                .setContentView(layoutContent)
                .setEmotionView(etEmoji.layoutEmoji)
                .bindToEditText(etEmoji.etContent)
                .bindToEmojiIcon(etEmoji.ivFace)
                .build();
    }

    /**
     * Chooses the media area from the post's fields. A non-empty videoUrl shows the video frame
     * with its thumbnail and hides the grid. Otherwise a non-null image list fills the grid and
     * hides the video frame. If neither applies, both views keep their layout visibility.
     */
    private void fillData(ClassPostInfo item) {
        Glide.with(me).load(item.avatar).error(R.drawable.class_default_avatar).centerCrop().into(cirimgUser);
        tvName.setText(item.fullName);
        tvTime.setText(item.publishTime);
        tvContent.setText(item.content);
        if (!StringUtils.isEmpty(item.videoUrl)) {
            layoutVideo.setVisibility(View.VISIBLE);
            Glide.with(me).load(item.thumbnailImage)
                    .placeholder(R.drawable.image_no_02)
                    .error(R.drawable.image_no_02)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(ivVideo);
            multiImagView.setVisibility(View.GONE);
        } else if (item.images != null) {
            multiImagView.setList(item.images);
            layoutVideo.setVisibility(View.GONE);
        }
        // totalNum is the comment count that came with the post, and onSuccess uses it to decide
        // whether the more link is shown.
        commentNum.setText("评价(" + item.commentTotal + ")");
        totalNum = Integer.valueOf(item.commentTotal);
    }

    /**
     * Fetches page pageNum of comments for postId, pageSize rows at a time, and appends them to
     * list. Callers set pageNum before calling: the more link increments it and doCommit resets it
     * to 1.
     */
    private void getCommentData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", postId);
        param.put("pageNumber", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("userId", userId);

        Call<BaseModel<ClassPostCommentInfo>> call = RetrofitClient.getApiInterface(me).getCommitList(postId, param);
        RequestManager.addCall(call);
        // isFirstLoad is true only until the first successful response, so every later page passes
        // false to the callback.
        call.enqueue(new ResponseCallBack<BaseModel<ClassPostCommentInfo>>(call, me, isFirstLoad, "") {
            @Override
            public void onField() {
                // Undoes the increment made by a more-tap so the same page is requested again. For
                // example, a failed page 3 leaves pageNum at 2, and the next tap requests page 3
                // again. Page 1 is never decremented.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onSuccess(Response<BaseModel<ClassPostCommentInfo>> response) {
                isFirstLoad = false;
                // A missing body or data throws inside this block and the exception is only
                // printed. The list then keeps the rows it already had.
                try {
                    ClassPostCommentInfo info = response.body().data;
                    List<CommentInfo> tempList = info.aaData;
                    if (tempList != null) {
                        list.addAll(tempList);
                    }
                    // The more link is shown while fewer rows are loaded than the total. With
                    // totalNum 45, pages of 20 give 20 and then 40 rows (link shown), then 45 rows
                    // (link hidden).
                    tvMore.setVisibility(list.size() < totalNum ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so the list view always reflects the current
                // contents of list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setListener() {
        etEmoji.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });

        layoutVideo.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        // The callback's position is the index of the tapped image, and it shadows the field that
        // holds the post's list position.
        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ClassPostInfoActivity.this.me, ClassPostImageActivity.class);
                // The same Bundle field is reused on every tap, and picList and position are
                // overwritten each time.
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putParcelableArrayList("picList", item.images);
                bd.putInt("position", position);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
    }

    /**
     * Never reassigned in this class, so every comment is sent with an empty string as the last
     * argument of commitComment.
     */
    private String replyUserId = "";

    private void doCommit() {
        String s = etEmoji.getEditText();
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).commitComment(postId, userId, s, replyUserId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在提交...") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // Resets paging and clears the rows before refetching. The reload then starts
                    // from page one and shows the new comment without repeating the old rows.
                    pageNum = 1;
                    list.clear();
                    getCommentData();
                    etEmoji.etContent.setText("");
                    // Carries the position read from the launch extras, so any subscriber receives
                    // this post's list position.
                    EventBus.getDefault().post(new CommentEvent(position));
                    // Makes the same detector call that onBackPressed uses, but ignores the result
                    // here.
                    mDetector.interceptBackPress();
                }
            }
        });
    }

    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // mDetector gets the back press first. The activity only handles it normally when the
        // detector reports that it did not consume the press.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_video:
                Intent intent = new Intent(me, PlayerActivity.class);
                Bundle bundle = new Bundle();

                // The playlist address joins a fixed gateway prefix, the post's videoUrl and
                // /playlist.m3u8. For example, a videoUrl of abc gives prefix + abc/playlist.m3u8.
                String url = "http://media.example/gateway/zuul/filesystem/file/m3u8/" + item.videoUrl + "/playlist.m3u8";
                bundle.putString("videoUrl", url);

                intent.putExtras(bundle);
                me.startActivity(intent);

                break;
            case R.id.tv_more:
                // Incremented before the fetch. onField rolls it back if the request fails.
                pageNum++;
                getCommentData();
                break;
        }
    }
}
