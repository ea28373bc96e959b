/*
 * Lets the user write a short text post with inline emoji, attach either pictures or one recorded
 * video, choose public or group-restricted visibility, and publish it. onCreate binds the views
 * and builds the emoji pager, the picture grid and the group list. Results from the picker,
 * preview and recorder screens come back through onActivityResult and update the shared
 * ImagePicker selection or videoPath. Tapping publish checks the text and scope, then uploads the
 * pictures one by one through uploadImg, or the video through uploadVideo followed by convert, or
 * nothing. Each route ends in doCommit, which sends the post with the upload records the callbacks
 * collected, plus selects when state is "1".
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.commonlib.config.IConfig;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;
import com.dev.commonlib.utils.ToastUtil;
import com.dev.commonlib.widget.ProgressHUD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ImagePickerAdapter;
import wksc.com.digitalcampus.teachers.event.PersonalDynamicEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CustomGallery;
import wksc.com.digitalcampus.teachers.modul.DynamicpersonModel;
import wksc.com.digitalcampus.teachers.modul.FileModel;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.BarLengthUtils;
import wksc.com.digitalcampus.teachers.utils.ChunkUpLoadUtil;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.NetUtil;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.flowlayout.FlowLayout;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagAdapter;
import wksc.com.digitalcampus.teachers.widget.flowlayout.TagFlowLayout;
import wksc.com.digitalcampus.teachers.widget.inputbar.BackIcon;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiFragmenAdapter;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiRuls;
import wksc.com.digitalcampus.teachers.widget.inputbar.MEmojiAdapter;

/**
 * Serves as the click listener for the three video views (see onClick) and as the item listener of
 * the picture grid (see onItemClick).
 */
public class PublisPersonalDynamicActivity extends BaseActivity implements View.OnClickListener,
        ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.with_meoji_layout)
    LinearLayout withMeojiLayout;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.tweet_pub_content)
    EditText tweetPubContent;
    @Bind(R.id.video_controller)
    ImageView videoController;
    @Bind(R.id.video_time)
    TextView videoTime;
    @Bind(R.id.video_delete)
    ImageView videoDelete;
    @Bind(R.id.video_record_layout)
    RelativeLayout videoRecordLayout;
    @Bind(R.id.rg_comment)
    RadioGroup rgComment;
    @Bind(R.id.layout_emoji)
    View layoutEmoji;
    @Bind(R.id.emoji_face)
    ViewPager vpEmoji;
    @Bind(R.id.frag_point)
    RadioGroup fragPoint;
    @Bind(R.id.rv_addPic)
    RecyclerView rvAddPic;
    @Bind(R.id.ll_send_scope)
    LinearLayout ll_send_scope;
    @Bind(R.id.tagFlow_scope)
    TagFlowLayout tagFlowScope;
    @Bind(R.id.status)
    View status;

    private Bundle bd;
    /**
     * Request code for the picture preview screen, kept apart from the picker's 1 and
     * RECORD_VIDEO_REQUEST_CODE in onActivityResult.
     */
    private static final int IMAGE_PREVIEW = 101;

    /**
     * Emoji per pager page; with the grid's seven columns that is four rows per page.
     */
    private static int ITEM_PAGE_COUNT = 28;
    /**
     * One indicator dot per emoji page, with the same index as its page, so onPageSelected can
     * check the dot for the page shown.
     */
    private RadioButton[] pointViews;
    private IConfig config;
    private DisplayMetrics dm;
    private String userId;
    private String selectId = "";
    /**
     * Visibility sent as viewType: "0" by default and for rb_open_comment, "1" for rb_only_myself;
     * "1" also requires at least one entry in selects before publishing and makes doCommit send
     * selects as authority.
     */
    private String state = "0";


    /**
     * Groups loaded by initScopeData; a tag position in tagFlowScope is an index into this list.
     */
    private ArrayList<MyGroup> scopes = new ArrayList<>();
    /**
     * Ids of the groups currently ticked in tagFlowScope; the selection listener rebuilds it from
     * scratch on each change.
     */
    private List<String> selects = new ArrayList<>();
    private int maxLength = 150;
    /**
     * Upload records of the pictures, appended by uploadImg in upload order and read by doCommit;
     * the publish listener empties it first so records from an earlier attempt are not sent again.
     */
    private List<FileModel> pictureFileList = new ArrayList<>();
    /**
     * Receives the record added by uploadVideo; emptied together with pictureFileList on each
     * publish tap.
     */
    private List<FileModel> videoFileList = new ArrayList<>();
    //需要上传的录音
    private List<FileModel> voiceFileList = new ArrayList<>();
    /**
     * Publish button handler. Order: reject empty text, then in mode "1" reject an empty selects,
     * then show the progress dialog and start one route: pictures if any are selected, else the
     * video if videoPath is set, else doCommit(0) with no attachment.
     */
    private View.OnClickListener publishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pubContent = String.valueOf(tweetPubContent.getEditableText());
            if (!StringUtils.isEmpty(pubContent)) {
                // Cleared before any upload starts because the upload callbacks only append.
                pictureFileList.clear();
                videoFileList.clear();
                if (state.equals("0")) {
                    showProgressDialog("正在上传...");
                    // Pictures win: when both pictures and a video are present, only the pictures
                    // are uploaded and doCommit(1) sends no video.
                    if (imagePicker.getSelectImageCount() > 0) {
                        uploadImg(0);
                    } else if (!StringUtils.isEmpty(videoPath)) {
                        uploadVideo();
                    } else {
                        doCommit(0);
                    }
                } else {
                    if (selects.size() <= 0) {
                        showToast("请指定发送范围");
                    } else {
                        showProgressDialog("正在上传...");
                        if (imagePicker.getSelectImageCount() > 0) {
                            uploadImg(0);
                        } else if (!StringUtils.isEmpty(videoPath)) {
                            uploadVideo();
                        } else {
                            doCommit(0);
                        }
                    }
                }
            } else {
                showToast("请先输入内容");
            }
        }
    };
    private String imgPath = ImageUtils.compressImgDir;
    private ArrayList<CustomGallery> commitPicList = new ArrayList<>();

    private ProgressHUD mProgressDialog;
    /**
     * Last picture list returned from the picker screen; handed to the grid adapter.
     */
    ArrayList<ImageItem> list = new ArrayList<>();
    private ImagePicker imagePicker;
    private ImagePickerAdapter imgPickAdapter;
    /**
     * Local file of the recorded video; null or empty means no video. Set from the recorder
     * result, emptied by deleteVideoFile.
     */
    private String videoPath;
    private ChunkUpLoadUtil chunkUpLoadUtil;
    /**
     * Duration in whole seconds, written as a side effect of getBitmapsFromVideo; 0 means the clip
     * was under one second and is rejected.
     */
    int videoSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_personal_dynamic);
        // Binding must come before initView and setListener, which both use the bound fields; the
        // upload helper is created here so it exists before any publish tap.
        ButterKnife.bind(this);
        chunkUpLoadUtil = new ChunkUpLoadUtil(me);
        initView();
        setListener();
        //键盘弹出时平移窗口内容
        me.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initView() {
        headerTitle.setTitle("发表动态");
        headerTitle.setRightText("发布");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Status bar height from the platform dimen resource; getIdentifier returns 0 when there
        // is none, and height then stays -1.
        int height = -1;
        int resId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        }
        // On Lollipop and later the status spacer gets that height and is shown; on older versions
        // it is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = height;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        CustomApplication global = (CustomApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        // User id from preferences, empty if never stored; used as yhId in doCommit and as the
        // userId parameter when loading groups.
        userId = config.getString("userid", "");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // config must be loaded above first, because initEmoji reads the stored keyboard height
        // from it.
        initEmoji();
        initImg();
        initScopeData();
        initInputListener();
    }

    private void initInputListener() {
        tweetPubContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                // Only warns, on every change at or above 150 characters; this watcher does not
                // trim the text.
                if (len >= maxLength) {
                    ToastUtil.showShortMessage(me, "最多只能输入150字符");
                }
            }
        });
    }

    private void initEmoji() {
        // Keyboard height stored by getSupportSoftInputHeight, 0 if it has never been measured.
        int h = config.getInt("soft_input_height", 0);
        int emojiCount = EmojiRuls.mImageIds.length;
        // Ceiling division: for example 60 emoji give 60 / 28 = 2 full pages plus a remainder of
        // 4, so 3 pages.
        int pagerCount = emojiCount / ITEM_PAGE_COUNT + (emojiCount % ITEM_PAGE_COUNT == 0 ? 0 : 1);
        List<HashMap<String, Object>> gridData = new ArrayList<>();
        String[] describe = me.getResources().getStringArray(R.array.qq_emoji_vals);
        // Pairs the i-th text code with the i-th image id, so the string array and
        // EmojiRuls.mImageIds must list emoji in the same order, and the array must not be longer
        // than the id table.
        for (int i1 = 0; i1 < describe.length; i1++) {
            HashMap<String, Object> itemData = new HashMap<>();
            itemData.put("describe", describe[i1]);
            itemData.put("imageId", EmojiRuls.mImageIds[i1]);
            gridData.add(itemData);
        }

        GridView[] facePageViews = new GridView[pagerCount];
        pointViews = new RadioButton[pagerCount];

        //初始化emocotion对应的页面
        for (int i = 0; i < pagerCount; i++) {
            int startIndex = i * ITEM_PAGE_COUNT;
            // Clips the last page: in the 60-emoji example page 2 starts at 56 and ends at min(84,
            // 60) = 60, giving 4 cells.
            int endIndex = startIndex + ITEM_PAGE_COUNT > emojiCount
                    ? emojiCount
                    : startIndex + ITEM_PAGE_COUNT;
            // subList is a view into gridData, not a copy.
            List<HashMap<String, Object>> itemDatas = gridData.subList(startIndex, endIndex);
            //添加删除图片
            HashMap<String, Object> deleteMap = new HashMap<>();
            deleteMap.put("describe", BackIcon.emojiStr);//标志位
            deleteMap.put("imageId", BackIcon.value);//地址
            GridView grid = new GridView(me);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(me, itemDatas);
            grid.setNumColumns(7);
            grid.setHorizontalSpacing(5);
            if (h != 0) {
                // Spreads the remaining height over four row gaps: with a stored height of 840 px
                // the spacing is (840 - 440) / 4 = 100 px.
                grid.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4);//动态设置最佳间距
            } else {
                grid.setVerticalSpacing(20);
            }
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setCacheColorHint(0);
            grid.setPadding(5, 30, 5, 30);
            grid.setBackgroundResource(android.R.color.transparent);
            grid.setSelector(android.R.color.transparent);
            grid.setVerticalScrollBarEnabled(false);
            grid.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            param.setMargins(0, 10, 0, 10);
            grid.setLayoutParams(param);
            grid.setAdapter(faceAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cell's tag holds the emoji's text code; that code is inserted and the
                    // ImageSpan over its full length draws the picture in its place, so the text
                    // itself still holds the codes.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        // Fixed 45 by 45 pixel bounds; a drawable with empty bounds would draw
                        // nothing.
                        d.setBounds(0, 0, 45, 45);
                    }
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0, view.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Inserts at the selection start and leaves any selected text in place.
                    tweetPubContent.getText().insert(tweetPubContent.getSelectionStart(),ss);
                }
            });
            facePageViews[i] = grid;
            //初始化跳转按钮
            RadioButton radioButton = new RadioButton(me);
            radioButton.setBackgroundResource(R.drawable.selector_bg_tip);
            // 8 by 8 px dots with a 10 px left gap; the first page's dot starts checked to match
            // the pager's first page.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(8, 8);
            params.leftMargin = 10;
            fragPoint.addView(radioButton, params);
            if (i == 0) radioButton.setChecked(true);
            pointViews[i] = radioButton;
        }

        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(facePageViews);
        vpEmoji.setAdapter(emojiFragmenAdapter);
        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Keeps the dot row in step with swipes.
                pointViews[position].setChecked(true);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击编辑框，表情控制布局：显示、隐藏、大小控制
     *
     * @param view
     */
    @OnClick({R.id.iv_emoji, R.id.tweet_pub_content})
    void inputContent(View view) {
        // Both clicks arrive here. A tap on the text box opens the keyboard and collapses the
        // emoji panel to zero height so the keyboard can take its place; a tap on the emoji button
        // toggles the panel.
        switch (view.getId()) {
            case R.id.tweet_pub_content:
                showKeyboard(tweetPubContent);
                layoutEmoji.getLayoutParams().height = 0;
                layoutEmoji.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoji:
                //判断是否已经显示
                if (layoutEmoji.isShown()) {
                    // Panel already visible: hide it and bring the bottom bar back, without
                    // touching the keyboard.
                    layoutEmoji.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                }
                //获取键盘高度
                int softHigh = config.getInt("soft_input_height", 0);
                // No stored height yet: measure it now while the keyboard is still up; a positive
                // result is also saved for next time.
                if (softHigh == 0) {
                    softHigh = getSupportSoftInputHeight();
                }
                // The panel takes the keyboard's height before the keyboard closes and is shown
                // 200 ms later, so the content does not jump into the gap between the two.
                layoutEmoji.getLayoutParams().height = softHigh;
                hideKeyboard(tweetPubContent);
                //需要延迟弹出表情选择界面，减少键盘和表情选择界面弹出间隙
                layoutEmoji.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutEmoji.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                }, 200L);
                break;
        }
    }

    private void setListener() {
        ivVideo.setOnClickListener(this);
        videoDelete.setOnClickListener(this);
        videoController.setOnClickListener(this);
        headerTitle.setRightImageClickListener(publishListener);
        // Mode switch. Checking rb_only_myself shows the group row and rebuilds the tag adapter
        // from scopes as loaded at that moment; checking rb_open_comment hides the row but leaves
        // selects as it is, which doCommit then ignores.
        rgComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_open_comment:
                        state = "0";
                        ll_send_scope.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_only_myself:
                        state = "1";
                        ll_send_scope.setVisibility(View.VISIBLE);
                        tagFlowScope.setAdapter(new TagAdapter<MyGroup>(scopes) {
                            @Override
                            public View getView(FlowLayout parent, int position, MyGroup o) {
                                TextView tv = (TextView) LayoutInflater.from(me).inflate(R.layout.pop_net_action_filter, tagFlowScope, false);
                                tv.setText(o.groupName);
                                return tv;
                            }

                            public boolean setSelected(int position, String s) {
                                return true;
                            }
                        });
                        tagFlowScope.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // The whole list is replaced from the current position set, so it
                                // mirrors the tags shown as ticked; an empty set leaves it empty.
                                if (selects.size() > 0) {
                                    selects.clear();
                                }
                                Iterator<Integer> it = selectPosSet.iterator();
                                while (it.hasNext()) {
                                    Integer pos = it.next();
                                    selects.add(scopes.get(pos).id);
                                }
                                if (selectPosSet.size() == 0) {
                                    selects.clear();
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // IMAGE_ITEM_ADD (-1) is the add cell and opens the picker; any other position is a
        // picture index and opens the preview at that picture.
        if (position == IMAGE_ITEM_ADD) {
            bottomLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(this, ImageGrideActivity.class);
            startActivityForResult(intent, 1);    //如果是多选，从图库回来时，要显示已选择的图片，需要用这个方法
        } else {
            // One Bundle is reused across previews; both keys are overwritten each time.
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putParcelableArrayList("img_page_urls", imagePicker.getSelectedImages());
            bd.putInt("img_position", position);
            bottomLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(me, ImagePagerActivity.class);
            intent.putExtras(bd);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }
    }

    //增加图片或文件
    public static final int IMAGE_ITEM_ADD = -1;
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    private RequestBody createPartFromText(String descriptionString) {
        return RequestBody.create(
                MediaType.parse("text=plan;charset=UTF-8"), descriptionString);
    }

    /**
     * resultType chooses the attachment: 0 none, 1 the picture records with fileType "0", 2 the
     * video records with fileType "1"; for 0 fileType is left unset. Called after all uploads of
     * the chosen route have finished.
     */
    private void doCommit(int resultType) {
        DynamicpersonModel dynamicModel = new DynamicpersonModel();
        if (resultType == 1) {
            dynamicModel.pictureFileList = pictureFileList;
            dynamicModel.fileType = "0";
        } else if (resultType == 2) {
            dynamicModel.videoFileList = videoFileList;
            dynamicModel.fileType = "1";
        }
        dynamicModel.dynamicType = "1";
        dynamicModel.yhId = userId;
        dynamicModel.content = String.valueOf(tweetPubContent.getText()).trim();
        dynamicModel.viewType = state;
        // authority stays null in mode "0"; in mode "1" it is selects copied to an array, e.g. two
        // ticked groups give a two-element array.
        String[] authority = null;
        if (state.equals("1")) {
            int size = selects.size();
            authority = selects.toArray(new String[size]);
        }
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).publishPersonalPost(dynamicModel, authority);
        call.enqueue(new ResponseCallBack<BaseModel>(me, false, "正在上传...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                dissMissDialog();
                // Only a non-null response counts: it notifies listeners with
                // PersonalDynamicEvent, removes the local video file and closes the screen.
                if (response != null) {
                    EventBus.getDefault().post(new PersonalDynamicEvent(true));
                    showToast("发送成功");
                    deleteVideoFile();
                    finish();
                }
            }

            @Override
            public void onField() {
                dissMissDialog();
            }
        });
    }

    /**
     * 切换底部输入模式
     *
     * @param view
     */
    @OnClick(R.id.iv_keyboard)
    void voiceClick(View view) {
        // Only shows the bottom bar; nothing here hides it again.
        switch (view.getId()) {
            case R.id.iv_keyboard:
                layoutBottomBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initImg() {
        // ImagePicker is a shared instance that the picker and preview screens also read; the
        // calls below configure it for this screen.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        // The limit is 9 minus the pictures the shared picker still holds at this point, before
        // the clearing below.
        imagePicker.setSelectLimit(9 - imagePicker.getSelectImageCount());
        imagePicker.setUseOriginalImg(false);
        imagePicker.setCrop(false);
        // Empties the shared selection so the screen starts without pictures; onDestroy empties it
        // again.
        imagePicker.clearSelectedImages();
        imagePicker.clear();
        //RecyclerView
        imgPickAdapter = new ImagePickerAdapter(this, imagePicker.getSelectLimit());
        // Four pictures per row.
        rvAddPic.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPic.setHasFixedSize(true);
        rvAddPic.setAdapter(imgPickAdapter);
        imgPickAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the picker (request 1): result codes 3 and 5 both replace the grid's data
        // with imageItemList and hide the video button, since pictures and video are alternatives;
        // only 3 also makes the grid visible.
        if (requestCode == 1) {
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                rvAddPic.setVisibility(View.VISIBLE);
                // Calling onResume directly re-hides the emoji panel and the keyboard after the
                // result is applied.
                onResume();
            } else if (resultCode == 5) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                onResume();
            }
        } else if (requestCode == IMAGE_PREVIEW && resultCode == RESULT_OK) {
            ArrayList<ImageItem> removePositions = data.getParcelableArrayListExtra("remove_images");
            // -1 when the extra is missing, in which case neither branch runs.
            int isRemoveAll = data.getIntExtra("is_remove_all", -1);
            if (isRemoveAll == 0) {
                for (int i = 0; i < removePositions.size(); i++) {
                    // Removal goes by element, so it depends on how ImageItem compares for
                    // equality.
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
                imgPickAdapter.setImageData(imagePicker.getSelectedImages());
            } else if (isRemoveAll == 1) {
                // Everything removed: empty the selection and grid and offer video recording
                // again.
                imagePicker.clear();
                imgPickAdapter.setImageData(null);
                ivVideo.setVisibility(View.VISIBLE);
            }
            onResume();
        } else if (requestCode == RECORD_VIDEO_REQUEST_CODE && resultCode == RECORD_VIDEO_RESULT_CODE) {
            // Recorder result: the path comes back under result_data.
            videoPath = data.getStringExtra("result_data");
            if (!StringUtils.isEmpty(videoPath)) {
                // Besides returning the thumbnail, this call sets videoSeconds, which the check
                // below reads.
                Bitmap bm = getBitmapsFromVideo(videoPath);
                if (videoSeconds > 0) {
                    videoController.setImageBitmap(bm);
                    videoTime.setText(String.valueOf(videoSeconds) + " 秒");
                    videoRecordLayout.setVisibility(View.VISIBLE);
                    rvAddPic.setVisibility(View.GONE);
                } else {
                    // A clip under one second is rejected: the path is forgotten so publishing
                    // treats it as no video.
                    showMessage("视频时间太短，请重新录制！");
                    videoPath = "";
                    videoSeconds = 0;
                }
            }
            onResume();
        }
    }

    public static final int RECORD_VIDEO_REQUEST_CODE = 1011;
    public static final int RECORD_VIDEO_RESULT_CODE = 1022;

    @Override
    public void onClick(View v) {
        // Routes the three video views; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_video:
                recordVideo();
                break;
            case R.id.video_controller:
                playVideo();
                break;
            case R.id.video_delete:
                deleteVideo();
                break;
        }
    }

    private void playVideo() {
        // Does nothing when no video is recorded.
        if (!StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(me, PlayVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            startActivity(intent);
        }
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Confirmation dialog; only the positive button deletes, then restores the picture grid
        // and the record button.
        Dialog alertDialog = new CustomDialog.Builder(this).
                setTitle("确定删除吗？").
                setMessage("您确定删除该段视频吗？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDdeletVideo();
                        dialog.dismiss();
                        rvAddPic.setVisibility(View.VISIBLE);
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                create();
        alertDialog.show();
    }

    private void doDdeletVideo() {
        // Deletes the file, hides the video preview and reruns onResume to hide the panel and
        // keyboard.
        deleteVideoFile();
        videoRecordLayout.setVisibility(View.GONE);
        onResume();
    }

    private void deleteVideoFile() {
        // Empty or null path means nothing to delete; after deleting, the path is set to empty so
        // later checks see no video.
        if (!StringUtils.isEmpty(videoPath)) {
            FileUtil.deleteFileWithPath(videoPath);
            videoPath = "";
        }
    }

    private void recordVideo() {
        hideKeyboard(tweetPubContent);
        // Rebuilt on every call from the permissions still missing.
        premissingHad.clear();
        for (String permission : permissionRequierd) {
            if (!PermissionTool.hasPermission(me, permission)) {
                premissingHad.add(permission);
            }
        }
        if (premissingHad.size() > 0) {
            // Requests only the missing ones, with request code 1; this call does not open the
            // recorder.
            PermissionTool.getPermissions(me, 1, premissingHad.toArray(new String[premissingHad.size()]));
        } else {
            // All granted: an existing recording must be confirmed away first, otherwise the
            // recorder opens directly.
            if (!StringUtils.isEmpty(videoPath)) {
                //如果视频已存在，需要先删除操作
                tipsDeleteVideo();
            } else {
                startActivityForResult(new Intent(this, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
            }
        }
    }

    public Bitmap getBitmapsFromVideo(String videoPath) {
        // 获得一个视频的播放时长
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Reads the duration in milliseconds and converts it to whole seconds by integer division.
        retriever.setDataSource(videoPath);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
        // For example 29500 ms gives 29, which the clamp below turns into 30; 4900 ms gives 4.
        videoSeconds = Integer.valueOf(time) / 1000;
        if (videoSeconds >= 29) {
            videoSeconds = 30;
        }
        // 截取第2秒（视频长于4秒时取第4秒）的画面，单位为微秒
        int frameSeconds = 2;
        // The frame is taken at 2 s, or at 4 s when the clip is longer than 4 s: 4900 ms (4 s)
        // uses 2 s, 5000 ms uses 4 s.
        if (videoSeconds > 4) {
            frameSeconds = 4;
        }
        // getFrameAtTime takes microseconds, so 4 s becomes 4000000; OPTION_CLOSEST_SYNC returns
        // the sync frame nearest that time.
        Bitmap bitmap = retriever.getFrameAtTime(frameSeconds * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fixed file name, so each new recording overwrites the previous screenshot.
        String videoFrameImagePath = ImageUtils.downPathRootDir + "cache_video" + File.separator + "videoScreenShot.jpg";
        try {
            ImageUtils.saveImageToSD(me, videoFrameImagePath, bitmap, 70);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is returned even when saving it failed.
        return bitmap;
    }

    /**
     * Permissions needed before recording: storage write and read, camera and microphone.
     */
    private String[] permissionRequierd = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    private ArrayList<String> premissingHad = new ArrayList<>();

    private void tipsDeleteVideo() {
        // Shown when a recording already exists: confirming deletes it and opens the recorder
        // again; cancelling keeps it.
        CustomDialog.Builder builder = new CustomDialog.Builder(me);
        builder.setTitle("录制视频");
        builder.setMessage(R.string.re_record_video_dialog);
        builder.setPositiveButton(R.string.sure_record_video, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDdeletVideo();
                dialog.dismiss();
                // 执行重新录制视频操作
                startActivityForResult(new Intent(me, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
            }
        });

        builder.setNegativeButton(R.string.cancel_record, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picker so its pictures do not carry over into the next screen that
        // uses it.
        imagePicker.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and on the direct calls from result handlers: hides the emoji
        // panel, drops focus from the text box and closes the keyboard.
        layoutEmoji.setVisibility(View.GONE);
        tweetPubContent.clearFocus();
        hideKeyboard(tweetPubContent);
    }

    /**
     * 获取软件盘的高度
     *
     * @return
     */
    private int getSupportSoftInputHeight() {
        // Keyboard height = root view height minus the bottom of the visible frame, e.g. 1920 -
        // 1100 = 820 px; on API 20 and later the navigation bar height is then subtracted, e.g.
        // 820 - 120 = 700 px.
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            //  当系统版本为4.4或者4.4以上时可以使用沉浸式主题，这是softInputHeight减去底部虚拟键盘的高度
            softInputHeight = softInputHeight - BarLengthUtils.getSoftButtonsBarHeight(me);
        }

        if (softInputHeight < 0)
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");//一些不正常的情况
        // Only a positive value is saved, so a measurement taken with the keyboard closed (0 or
        // below) does not overwrite a good one.
        if (softInputHeight > 0) {
            config.setInt("soft_input_height", softInputHeight);//存到本地
        }

        return softInputHeight;
    }

    private void initScopeData() {
        // Loads the user's groups for the restricted-visibility tags.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(me).getMyGroup(params);
        // Offline: hands over to NetUtil.setNetworkMethod and makes no request, so scopes stays
        // empty.
        if (!NetUtil.isConnected(me)) {
            NetUtil.setNetworkMethod(me);
        } else {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(call, me, true, "") {
                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {
                    // A reply with no body or no data leaves the current groups unchanged;
                    // otherwise they are replaced.
                    if (response.body() != null && response.body().data != null) {
                        scopes.clear();
                        scopes.addAll(response.body().data);
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    /**
     * Uploads the selected pictures one at a time: each success appends a record and calls this
     * method again with the next index, and when no uploadable picture is left, doCommit(1) sends
     * the post. Example: with three pictures where index 1 has a blank path, uploads go to indexes
     * 0 and 2, then the call with 3 finds nothing and commits with two records.
     */
    private void uploadImg(int pos) {
        int enablePos = -1;
        // -1 is treated as the start.
        pos =  pos == -1 ? 0 : pos;
        // Skips entries with a blank path and stops at the first usable one.
        for (int i = pos; i < imagePicker.getSelectImageCount(); i++) {
            if (!StringUtils.isBlank(imagePicker.getSelectedImages().get(i).path)) {
                enablePos = i;
                break;
            }
        }

        if (enablePos != -1) {
            File files = new File(imagePicker.getSelectedImages().get(enablePos).path);
            // Copied to a final local so the callback can compute the next index.
            final int uploadPos = enablePos;
            showProgressDialog("文件正在上传...");
            chunkUpLoadUtil.uploadFile(new ChunkUpLoadUtil.OnReturn() {
                @Override
                public void onReturn(UploadModel.ResultBean noteModel) {
                    if (noteModel != null) {
                        FileModel fileModel = new FileModel();
                        fileModel.fileName = noteModel.getFilename();
                        fileModel.suffix = noteModel.getExt();
                        fileModel.attachmentId = noteModel.getId();
                        fileModel.attachmentType = "0";
                        pictureFileList.add(fileModel);
                        int nextPos =  uploadPos +1;
                        uploadImg(nextPos);
                    } else {
                        // A failed upload stops the chain: no further pictures are sent and no
                        // post is made.
                        dissMissDialog();
                        ToastUtil.showShortMessage(me, "文件上传失败");
                    }
                }
            }, files);
        }else{
            // Also reached on the very first call when every selected picture has a blank path,
            // giving a post with an empty picture list.
            doCommit(1);
        }
    }

    private void uploadVideo() {
        // Uploads the single video; the post is committed only after convert succeeds.
        File files = new File(videoPath);
        chunkUpLoadUtil.uploadFile(new ChunkUpLoadUtil.OnReturn() {
            @Override
            public void onReturn(UploadModel.ResultBean noteModel) {
                if (noteModel != null) {
                    FileModel fileModel = new FileModel();
                    fileModel.fileName = noteModel.getFilename();
                    fileModel.suffix = noteModel.getExt();
                    fileModel.attachmentId = noteModel.getId();
                    fileModel.attachmentType = "1";
                    videoFileList.add(fileModel);
                    // Asks the file service to convert the uploaded attachment; doCommit(2)
                    // follows from that callback.
                    convert(noteModel.getId());//通知文件转换
                } else {
                    dissMissDialog();
                    ToastUtil.showShortMessage(me, "文件上传失败");
                }
            }
        }, files);
    }

    private void convert(String attachmentId) {
        // Uses the file-system interface, not the main API, with the attachment id from the
        // upload.
        Call<BaseModel> call = RetrofitClient.getFileSystemInerFace(me).convert(attachmentId);
        call.enqueue(new ResponseCallBack<BaseModel>(me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // The commit happens only here. If conversion fails, onField closes the dialog and
                // the post is not sent.
                if (response != null) {
                    doCommit(2);
                }
            }
            @Override
            public void onField() {
                dissMissDialog();
                ToastUtil.showShortMessage(me, "发送失败");
            }
        });
    }

    /**
     * The HUD is created once; later calls reshow it without changing its text, so loadingMsg only
     * matters on the first call, where an empty message falls back to the publish listener's text.
     */
    private void showProgressDialog(String loadingMsg) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressHUD.show(this, StringUtils.isEmpty(loadingMsg) ? "正在上传..." : loadingMsg, true, true, null);
        } else {
            mProgressDialog.show();
        }
    }

    public void dissMissDialog() {
        // Does nothing if the dialog was never created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
