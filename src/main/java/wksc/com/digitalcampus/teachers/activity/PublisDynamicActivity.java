/*
 * Lets the user compose a post for a chosen class or group: text with inline emoji images, up to
 * nine pictures or one recorded video, a held-to-talk voice clip that can be played back and
 * deleted, a comment-visibility choice and @-mentioned children. Publishing starts in
 * publishListener, which chains the uploads. uploadImg calls itself once per picture through
 * ChunkUpLoadUtil callbacks and ends in doCommit(1); uploadVideo uploads the file, then convert,
 * then doCommit(2); with no media it goes straight to doCommit(0). Voice recording is driven by
 * recodeTouchListener, a 60-second CountDownTimer and an amplitude-polling Runnable on mHandler,
 * which share savePath, tempFileName and playTempPath. Results from the picker, the preview, the
 * video recorder and the class popup come back through onActivityResult, an EventBus AtChildEvent
 * and a list click.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.dev.commonlib.widget.NestedGridView;
import com.dev.commonlib.widget.ProgressHUD;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.adapter.ClassPostAtChildAdapter;
import wksc.com.digitalcampus.teachers.adapter.ClassPostGroupAdapter;
import wksc.com.digitalcampus.teachers.adapter.ImagePickerAdapter;
import wksc.com.digitalcampus.teachers.event.AtChildEvent;
import wksc.com.digitalcampus.teachers.event.PublisDynamicEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.ClassGroupItemValue;
import wksc.com.digitalcampus.teachers.modul.ClsOrGroupMenberInfo;
import wksc.com.digitalcampus.teachers.modul.CustomGallery;
import wksc.com.digitalcampus.teachers.modul.DynamicModel;
import wksc.com.digitalcampus.teachers.modul.FileModel;
import wksc.com.digitalcampus.teachers.modul.ImageItem;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.RequestManager;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.AudioRecordUtils;
import wksc.com.digitalcampus.teachers.utils.BackgroundAlphaUtils;
import wksc.com.digitalcampus.teachers.utils.BarLengthUtils;
import wksc.com.digitalcampus.teachers.utils.ChunkUpLoadUtil;
import wksc.com.digitalcampus.teachers.utils.DataUtils;
import wksc.com.digitalcampus.teachers.utils.FileUtil;
import wksc.com.digitalcampus.teachers.utils.ImagePicker;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.MeasureUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;
import wksc.com.digitalcampus.teachers.widget.customdialog.CustomDialog;
import wksc.com.digitalcampus.teachers.widget.inputbar.BackIcon;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiFragmenAdapter;
import wksc.com.digitalcampus.teachers.widget.inputbar.EmojiRuls;
import wksc.com.digitalcampus.teachers.widget.inputbar.MEmojiAdapter;

/**
 * 添加动态
 */
public class PublisDynamicActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * onItemClick receives this position for the grid's add tile; any other position is treated as
     * an index into the selected images and opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for ImagePagerActivity. onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private static final int
            IMAGE_PREVIEW = 101;
    @Bind(R.id.with_meoji_layout)
    LinearLayout withMeojiLayout;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.iv_addUser)
    ImageView ivAddUser;
    @Bind(R.id.layout_addUser)
    LinearLayout layoutAddUser;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;
    @Bind(R.id.ll_select_class)
    LinearLayout selectLayout;
    @Bind(R.id.btn_record)
    Button btnRecord;
    @Bind(R.id.layout_record)
    LinearLayout layoutRecord;
    @Bind(R.id.tweet_pub_content)
    EditText tweetPubContent;
    @Bind(R.id.tweet_audio_controller)
    ImageView audio;
    @Bind(R.id.tweet_audio_time)
    TextView audioTime;
    @Bind(R.id.tweet_audio_layout)
    LinearLayout audioLayout;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.video_controller)
    ImageView videoController;
    @Bind(R.id.video_time)
    TextView videoTime;
    @Bind(R.id.video_delete)
    ImageView videoDelete;
    @Bind(R.id.video_record_layout)
    RelativeLayout videoRecordLayout;
    @Bind(R.id.add_user_layout)
    LinearLayout addUserLayout;
    @Bind(R.id.rg_comment)
    RadioGroup rgComment;
    @Bind(R.id.tweet_pub_voice_rcd_hint_anim)
    ImageView mvVolume;
    @Bind(R.id.tweet_pub_voice_rcd_hint_anim_area)
    RelativeLayout mvAnimArea;
    @Bind(R.id.tweet_pub_voice_rcd_hint_cancel_area)
    RelativeLayout mvCancelArea;
    @Bind(R.id.tweet_pub_voice_rcd_hint_rcding)
    FrameLayout mvFrame;
    @Bind(R.id.tweet_pub_voice_rcd_hint_tooshort)
    LinearLayout mvTooShort;
    @Bind(R.id.tweet_pub_record_status_show)
    LinearLayout mRecardStatusShow;
    @Bind(R.id.tweet_pub_record_status_time_mes)
    TextView timeLeftMsg;
    @Bind(R.id.layout_emoji)
    View layoutEmoji;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.emoji_face)
    ViewPager vpEmoji;
    @Bind(R.id.frag_point)
    RadioGroup fragPoint;
    @Bind(R.id.gvAtChild)
    NestedGridView gvAtChild;
    @Bind(R.id.tv_all_menber)
    TextView tvAllMenber;
    /**
     * Adapter for the mention grid. It displays gvAtList, which holds at most the first 12 entries
     * of AtList.
     */
    private ClassPostAtChildAdapter atAdapter;
    @Bind(R.id.rv_addPic)
    RecyclerView rvAddPic;
    @Bind(R.id.tv_select_class)
    TextView tv_select_class;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.status)
    View status;

    /**
     * maxLength only drives the warning toast in afterTextChanged; nothing in this class trims
     * text beyond 150 characters.
     */
    private int maxLength = 150;
    ViewGroup viewGroup;
    private IConfig config;
    private PopupWindow popupWindow;
    private String userId;
    /**
     * Empty until the user picks an entry in the class popup. publishListener refuses to publish
     * while it is empty.
     */
    private String clsOrGroupId = "";
    private String groupType = "";
    /**
     * AtList holds the full mention selection from the last AtChildEvent. It is passed back to
     * AtChildActivity and joined into ids by doCommit, while gvAtList is a shortened copy used for
     * display.
     */
    private ArrayList<ClsOrGroupMenberInfo> AtList = new ArrayList<>();
    private ArrayList<ClsOrGroupMenberInfo> gvAtList = new ArrayList<>();
    /**
     * Filled asynchronously by loadClassData and shown by showPopWindow. While it is empty, the
     * popup only shows a "no class joined" toast.
     */
    private ArrayList<ClassGroupItemValue> groupList = new ArrayList<>();
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * pictureFileList and videoFileList collect the server attachment records as uploads finish.
     * publishListener clears both before each attempt, so a retry does not send records from an
     * earlier failed run.
     */
    private List<FileModel> pictureFileList = new ArrayList<>();
    private List<FileModel> videoFileList = new ArrayList<>();
    private List<FileModel> voiceFileList = new ArrayList<>();
    private ChunkUpLoadUtil chunkUpLoadUtil;
    private ProgressHUD mProgressDialog;
    /**
     * Emoji per page: 28 fills 4 rows of the 7-column grid built in initEmoji.
     */
    private static int ITEM_PAGE_COUNT = 28;
    private RadioButton[] pointViews;
    /**
     * Kept as a string matching the radio-button mapping in setListener; doCommit parses it to an
     * int. The default "1" means comments are open until the user changes the selection.
     */
    private String commentState = "1";
    private View.OnClickListener publishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // String.valueOf turns a null editable into the text "null" rather than throwing, so
            // the emptiness check below always receives a string.
            String pubContent = String.valueOf(tweetPubContent.getEditableText());
            if (StringUtils.isEmpty(clsOrGroupId)){
                showToast("请先选择班级");
                return;
            }
            if (StringUtils.isEmpty(pubContent)) {
                showToast("请先输入内容");
                return;
            } else {
                // The progress dialog opened here is closed by dissMissDialog, both when the
                // commit succeeds and when any upload step fails.
                showProgressDialog("正在上传...");
                pictureFileList.clear();
                videoFileList.clear();
                // Pictures take precedence. If images are selected and a video also exists, only
                // the images are uploaded and doCommit(1) is sent. Example: 3 pictures leads to
                // uploadImg(0), then (1), then (2), then doCommit(1).
                if (imagePicker.getSelectImageCount() > 0) {
                    uploadImg(0);
                } else if (!StringUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    doCommit(0);
                }
            }
        }
    };
    /**
     * Reused by doCommit to join mention ids; it is reset with setLength(0) before each use.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private ImagePicker imagePicker;
    private ImagePickerAdapter imgPickAdapter;
    /**
     * 图片临时保存文件夹
     */
    private String imgPath = ImageUtils.compressImgDir;
    /**
     * Plays the prompt sound before recording. It is released before a new one is created on each
     * press and again in onDestroy.
     */
    private MediaPlayer md = null;
    private Handler mHandler;
    int startY = 0;
    /**
     * Records into savePath + name. startRecorder starts it, stopRecord stops it, and mPollTask
     * reads its amplitude in between.
     */
    private AudioRecordUtils recordUtils;
    private File saveVoiceFile;
    private String videoPath;
    private String tempFileName;
    private String savePath;
    /**
     * Static playback player shared with placeVoice and closeMediaPlayer. It is created in
     * initView and released and nulled in onDestroy.
     */
    public static MediaPlayer player;
    private String playTempPath;
    private String voiceTime = "0";
    private static final byte RECORDER_STATE_RECARDING = 0;
    private static final byte RECORDER_STATE_SHORT = 1;
    private static final byte RECORDER_STATE_CANALE = 3;
    /**
     * Starts as recording and is changed only by ACTION_MOVE. ACTION_UP then reads it to decide
     * whether to discard the clip.
     */
    byte state = RECORDER_STATE_RECARDING;
    private CountDownTimer mTimer;
    /**
     * Set by the timer's onFinish when 60 s run out. The later ACTION_UP then skips stopping and
     * measuring, because onFinish already did both.
     */
    private boolean isOverTime = false;
    private Bundle bd;
    private DisplayMetrics dm;
    /**
     * Minimum clip length in whole seconds. getAmrDuration rounds down, so an 800 ms clip measures
     * as 0 and is discarded.
     */
    private static final int RECORDER_TIME_MINTIME = 1;
    /**
     * Reschedules itself every POLL_INTERVAL (300 ms) once startRecorder posts it, until
     * stopRecord or onDestroy removes it from mHandler.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = recordUtils.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }

    };

    /**
     * 录音按钮触摸事件监听
     */
    private View.OnTouchListener recodeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch event first checks that external storage is usable; without it the
            // gesture is refused with a toast.
            if (!ImageUtils.isCanUseSD()) {
                showToast("没有可用的存储卡");
                return false;
            }
            // savePath is rebuilt on every event, but the directory File is created only once and
            // mkdirs runs only while the folder is missing.
            savePath = ImageUtils.downPathRootDir + File.separator + "cache_sounds" + File.separator;
            // 创建文件存储路径
            if (saveVoiceFile == null) {
                saveVoiceFile = new File(savePath);
            }
            if (!saveVoiceFile.exists()) {
                saveVoiceFile.mkdirs();
            }
            switch (event.getAction()) {
                //手指碰到屏幕
                case MotionEvent.ACTION_DOWN:
                    isOverTime = false;
                    // 播放提示音
                    if (md != null) {
                        md.release();
                    }
                    md = MediaPlayer.create(me, R.raw.notificationsound);
                    md.start();
                    md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            startRecorder(tempFileName);
                        }
                    });
                    btnRecord.setText("松开  结束");
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                            .format(new Date());
                    // tempFileName has the form userId_yyyyMMddHHmmss.amr. It is assigned after
                    // the listener is set but before the sound can finish, so startRecorder always
                    // receives the new name.
                    tempFileName = userId + "_" + timeStamp + ".amr";

                    startY = (int) event.getY();
                    mRecardStatusShow.setVisibility(View.VISIBLE);

                    break;
                //手指接触屏幕后手动滑动
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    //判断手指的移动距离是否达到取消条件
                    if (Math.abs(startY - tempY) > (dm.heightPixels / 3)) {
                        state = RECORDER_STATE_CANALE;
                        //在屏幕上显示 手指离开，松开可以删除文件
                        showRecarderStatus(RECORDER_STATE_CANALE);
                        timeLeftMsg.setVisibility(View.INVISIBLE);
                    } else {
                        state = RECORDER_STATE_RECARDING;
                        showRecarderStatus(RECORDER_STATE_RECARDING);
                    }
                    break;
                //手指离开屏幕
                case MotionEvent.ACTION_UP:
                    // Removing the completion listener means that if the finger lifts before the
                    // prompt finishes, startRecorder never runs for this press.
                    if (md != null) {
                        md.setOnCompletionListener(null);
                    }
                    if (!isOverTime) {
                        btnRecord.setText("按住  说话");
                        stopRecord();
                        // playTempPath joins savePath, which already ends with a separator, and
                        // tempFileName. getAmrDuration measures that file.
                        playTempPath = savePath + tempFileName;
                        voiceTime = getAmrDuration();
                        // The clip is discarded when it is shorter than 1 s or the gesture was
                        // cancelled. The "too short" hint shows only in the first case; a cancel
                        // just hides the countdown text.
                        if (Integer.parseInt(voiceTime) < RECORDER_TIME_MINTIME || state == RECORDER_STATE_CANALE) {
                            deleteVoiceFile(playTempPath);
                            playTempPath = "";
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (Integer.parseInt(voiceTime) < RECORDER_TIME_MINTIME) {
                                showRecarderStatus(RECORDER_STATE_SHORT);
                            }
                            if (state == RECORDER_STATE_CANALE) {
                                timeLeftMsg.setVisibility(View.GONE);
                            }
                        } else {
                            timeLeftMsg.setVisibility(View.GONE);
                            // The playback bar width is scaled from the clip's seconds by
                            // BarLengthUtils, using 80 as the extra argument.
                            audioLayout.getLayoutParams().width = BarLengthUtils.getVoiceImgLength(me, getAmrDuration(), 80);
                            audioLayout.requestLayout();
                            audioTime.setText(getAmrDuration() + "s");
                            mTimer.cancel();
                            // Once a voice clip is kept, the picture grid and video button are
                            // hidden, so a post carries only one kind of media at a time.
                            rvAddPic.setVisibility(View.GONE);
                            ivVideo.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // Returning false leaves the button's normal touch handling in place, so its own
            // pressed state still updates.
            return false;
        }

    };
    private ArrayList<CustomGallery> commitPicList = new ArrayList<>();
    ArrayList<ImageItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before initView and
        // setListener, because both use the bound fields.
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        chunkUpLoadUtil = new ChunkUpLoadUtil(me);
        initView();
        setListener();
        me.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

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
        // statusBarHeight stays -1 if the system dimension lookup fails. On Lollipop and later the
        // status spacer is sized to the status bar height; on earlier versions it is hidden.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            status.getLayoutParams().height = statusBarHeight;
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // config must be read before initEmoji, which takes the saved keyboard height from it.
        // userId feeds recording file names and every request.
        CustomApplication global = (CustomApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        userId = config.getString("userid", "");
        bd = getIntent().getExtras();
        if (bd != null) {
            groupType = bd.getString("type", "");
        }

        recordUtils = new AudioRecordUtils();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHandler = new Handler();
        player = new MediaPlayer();
        // Registered here and unregistered in onDestroy. While registered, onEvent receives
        // AtChildEvent from the mention screen.
        EventBus.getDefault().register(this);
        initEmoji();
        initImg();
        initAtAdapter();
        // Starts the class-list request early so groupList is usually filled by the time the user
        // opens the popup.
        loadClassData();

    }

    private void initAtAdapter() {
        atAdapter = new ClassPostAtChildAdapter(me);
        gvAtChild.setAdapter(atAdapter);
        atAdapter.setList(gvAtList);

    }

    private void initEmoji() {
        // h is the keyboard height saved by getSupportSoftInputHeight, or 0 if it has never been
        // measured.
        int h = config.getInt("soft_input_height", 0);
        int total = EmojiRuls.mImageIds.length;
        // Page count rounds up. Example: 100 emoji give 100 / 28 = 3 full pages plus 1 for the
        // remaining 16, so 4 pages.
        int pages = (total / ITEM_PAGE_COUNT) + (((total % ITEM_PAGE_COUNT) == 0) ? 0 : 1);
        // 将表情放到list中
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // describe is indexed in step with EmojiRuls.mImageIds. The loop runs over describe's
        // length, so mImageIds must have at least that many entries.
        String[] describe = me.getResources().getStringArray(R.array.qq_emoji_vals);
        HashMap<String, Object> map = null;
        for (int i = 0, len = describe.length; i < len; i++) {
            map = new HashMap<String, Object>();
            map.put("describe", describe[i]);
            map.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(map);
        }
        GridView[] allPageViews = new GridView[pages];
        pointViews = new RadioButton[pages];
        for (int x = 0; x < pages; x++) {
            int start = x * ITEM_PAGE_COUNT;
            int end = 0;
            // The last page is clamped to total. Example: with 100 emoji, page 3 starts at 84 and
            // ends at 100 instead of 112.
            if ((ITEM_PAGE_COUNT + start) > total) {
                end = total;
            } else {
                end = start + ITEM_PAGE_COUNT;
            }
            List<HashMap<String, Object>> itemDatas = list.subList(start, end);
            map = new HashMap<String, Object>();
            map.put("describe", BackIcon.emojiStr);
            map.put("imageId", BackIcon.value);

            GridView view = new GridView(me);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(me, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            // Spacing spreads 4 rows over the saved keyboard height after fixed allowances.
            // Example: h = 840 gives (840 - 440) / 4 = 100 px. If no height has been saved, 20 px
            // is used.
            if (h != 0) {
                view.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4);
            } else {
                view.setVerticalSpacing(20);
            }
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 30, 5, 30);
            view.setBackgroundResource(android.R.color.transparent);
            view.setSelector(android.R.color.transparent);
            view.setVerticalScrollBarEnabled(false);
            view.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            view.setAdapter(faceAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each cell's tag holds the emoji's text code. The ImageSpan draws the 45 x 45
                    // drawable over that code, so the editable text still contains the code and
                    // that is what doCommit sends.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        d.setBounds(0, 0, 45, 45);
                    }
                    ImageSpan span = new ImageSpan(d,
                            ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0,
                            view.getTag().toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 编辑框设置数据
                    tweetPubContent.getText().insert(tweetPubContent.getSelectionStart(), ss);
                }
            });
            allPageViews[x] = view;
            // 加载底部圆点
            RadioButton tip = new RadioButton(me);
            tip.setBackgroundResource(R.drawable.selector_bg_tip);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            fragPoint.addView(tip, layoutParams);
            if (x == 0) {
                tip.setChecked(true);
            }
            pointViews[x] = tip;

        }
        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        vpEmoji.setAdapter(emojiFragmenAdapter);
        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes: the dot at the newly selected page
                // index is checked.
                pointViews[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @OnClick({R.id.tweet_pub_content, R.id.iv_emoji})
    void inputContent(View view) {
        // Both cases switch between the keyboard and the emoji panel, and each shows the bottom
        // and class bars whenever the panel is hidden.
        switch (view.getId()) {
            case R.id.iv_emoji:
                // If the panel is already showing, it is hidden and the bottom and class bars come
                // back, without reopening the keyboard.
                if (layoutEmoji.isShown()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.VISIBLE);
                    layoutEmoji.setVisibility(View.GONE);
                } else {
                    // The panel uses the saved keyboard height, or measures it now if none is
                    // saved, so it takes the same space the keyboard did.
                    int softHigh = config.getInt("soft_input_height", 0);
                    int emojiLayoutHeight;
                    if (softHigh == 0) {
                        emojiLayoutHeight = getSupportSoftInputHeight();
                    } else {
                        emojiLayoutHeight = softHigh;
                    }
                    layoutEmoji.getLayoutParams().height = emojiLayoutHeight;
                    hideKeyboard(tweetPubContent);
                    // The panel appears 200 ms after the keyboard is told to hide, and only then
                    // are the bottom and class bars removed.
                    layoutEmoji.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutEmoji.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            selectLayout.setVisibility(View.GONE);
                        }
                    }, 200);
                }

                break;
            case R.id.tweet_pub_content:
                showKeyboard(tweetPubContent);
                // Zero height plus INVISIBLE makes the panel take no space while the keyboard
                // opens over the text box.
                layoutEmoji.getLayoutParams().height = 0;
                layoutEmoji.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Recording is driven by raw touch events, not clicks, because it needs separate down,
        // move and up handling.
        btnRecord.setOnTouchListener(recodeTouchListener);
        ivDelete.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        videoDelete.setOnClickListener(this);
        videoController.setOnClickListener(this);

        headerTitle.setRightImageClickListener(publishListener);
        ivAddUser.setOnClickListener(this);
        addUserLayout.setOnClickListener(this);
        tv_select_class.setOnClickListener(this);
        // Comment visibility is kept as "0" closed, "1" open and "2" only me.
        rgComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_close_comment:
                        commentState = "0";
                        break;
                    case R.id.rb_open_comment:
                        commentState = "1";
                        break;
                    case R.id.rb_only_myself:
                        commentState = "2";
                        break;
                }
            }
        });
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
                // The toast fires on every change while the length is at or above maxLength;
                // nothing here trims the text.
                if (len >= maxLength) {
                    ToastUtil.showShortMessage(me, "最多只能输入" + maxLength + "字符");
                }
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // The add tile opens ImageGrideActivity with request code 1. onActivityResult accepts
        // result codes 3 and 5 from it.
        if (position == IMAGE_ITEM_ADD) {
            selectLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(this, ImageGrideActivity.class);
            startActivityForResult(intent, 1);
        } else {
            // bd may be the intent's own extras bundle. The preview therefore also receives
            // whatever extras this screen was started with.
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putParcelableArrayList("img_page_urls", imagePicker.getSelectedImages());
            bd.putInt("img_position", position);
            selectLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(me, ImagePagerActivity.class);
            intent.putExtras(bd);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }
    }

    /**
     * Wraps a plain string as a request body with the multipart/form-data media type.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                okhttp3.MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    private RequestBody createPartFromText(String descriptionString) {
        MediaType mt = MediaType.parse("text=plan;charset=UTF-8");
        return RequestBody.create(mt, descriptionString);
    }


    /**
     * type 1 attaches pictureFileList with fileType "0", type 2 attaches videoFileList with
     * fileType "1", and 0 attaches no files. The voice fields are always sent as zero.
     */
    private void doCommit(int type) {
        DynamicModel dynamicModel = new DynamicModel();
        if (type == 1) {
            dynamicModel.pictureFileList = pictureFileList;
            dynamicModel.fileType = "0";
        } else if (type == 2) {
            dynamicModel.videoFileList = videoFileList;
            dynamicModel.fileType = "1";
        }
        // The children chosen to @, by id and comma-separated; none when all are.
        stringBuilder.setLength(0);
        // With isAtAll true the loop does not run and atUserIds is empty. Otherwise the ids are
        // joined with commas; for example, ids 12 and 15 give "12,15".
        for (int i = 0; !isAtAll && i < AtList.size(); i++) {
            stringBuilder.append(i == 0 ? "" : ",").append(AtList.get(i).id);
        }
        dynamicModel.atUserIds = stringBuilder.toString();
        dynamicModel.clsOrGroupId = clsOrGroupId;
        // commentState is only ever "0", "1" or "2", so parseInt cannot fail here.
        dynamicModel.commentStatus = Integer.parseInt(commentState);
        dynamicModel.content = String.valueOf(tweetPubContent.getEditableText()).toString();
        dynamicModel.dynamicType = "1";
        dynamicModel.type = 0;
        dynamicModel.userId = userId;
        dynamicModel.voiceTimeLength = 0;
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).commitDynamic(dynamicModel);
        // On success it posts PublisDynamicEvent(true) to EventBus subscribers, deletes the local
        // video file and closes the screen. On failure it only closes the progress dialog, so the
        // user can publish again.
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, false, "正在上传...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                System.out.println("服务器地址：" + call.toString());
                System.out.println("服务器地址：" + call.toString());
                dissMissDialog();
                if (response != null) {
                    EventBus.getDefault().post(new PublisDynamicEvent(true));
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
     * An empty path does nothing. The result of delete is only logged, so a failed delete is not
     * reported to the user.
     */
    private void deleteVoiceFile(String fileName) {
        if (!StringUtils.isEmpty(fileName)) {
            File newPath = new File(fileName);
            boolean res = newPath.delete();
            Logger.i("删除录音文件结果：" + res);
        }
    }

    /**
     * The file at playTempPath is opened with a short-lived MediaPlayer and its milliseconds are
     * turned into whole seconds. Values of 59 and up are reported as 60, matching the 60 s timer.
     * Example: 59400 ms gives 59, reported as "60". A missing file or a read error gives "0".
     */
    private String getAmrDuration() {
        MediaPlayer md;
        int duration = 0;
        if (!StringUtils.isEmpty(playTempPath) && FileUtil.checkFilePathExists(playTempPath)) {
            md = new MediaPlayer();
            try {
                md.setDataSource(playTempPath);
                md.prepare();
                duration = md.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
            md.release();
        }
        int audio_time = duration / 1000;
        if (audio_time >= 59) {
            audio_time = 60;
        }
        return String.valueOf(audio_time);
    }


    /**
     * 根据录音状态显示提示信息
     *
     * @param type
     */
    @SuppressWarnings("deprecation")
    private void showRecarderStatus(byte type) {
        // RECORDING shows the volume meter, CANALE swaps it for the cancel hint, and SHORT briefly
        // shows the too-short hint.
        switch (type) {
            case RECORDER_STATE_RECARDING:
                mvAnimArea.setVisibility(View.VISIBLE);
                mvCancelArea.setVisibility(View.GONE);
                break;
            case RECORDER_STATE_SHORT:
                mvFrame.setVisibility(View.GONE);
                mRecardStatusShow.setVisibility(View.VISIBLE);
                mvTooShort.setVisibility(View.VISIBLE);
                // After 1 s the too-short hint is hidden and the meter frame is restored, ready
                // for the next press.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecardStatusShow.setVisibility(View.GONE);
                        mvTooShort.setVisibility(View.GONE);
                        mvFrame.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;
            case RECORDER_STATE_CANALE:
                mvAnimArea.setVisibility(View.GONE);
                mvCancelArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Interval in milliseconds between amplitude reads by mPollTask.
     */
    private static final int POLL_INTERVAL = 300;

    /**
     * The order is: start the recorder, start the 60 s countdown, then start amplitude polling.
     * stopRecord undoes the polling and the recorder.
     */
    private void startRecorder(String name) {
        recordUtils.start(savePath, name);
        recordingTiming();
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stopRecord() {
        // Polling is removed before the recorder stops, so updateDisplay does not read amplitude
        // from a stopped recorder. Exceptions from stop are caught, so the UI reset below still
        // runs.
        mHandler.removeCallbacks(mPollTask);
        mRecardStatusShow.setVisibility(View.GONE);
        try {
            recordUtils.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mvVolume.setImageResource(R.drawable.tweet_amp1);
    }

    /**
     * 录制计时
     */
    private void recordingTiming() {
        // The timer is created once and restarted on each recording. It counts 60 s in 1 s ticks.
        if (mTimer == null) {
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long left) {
                    // Seconds left, rounded down. The phone vibrates for 300 ms at 10 s remaining,
                    // and the countdown text shows below 10 s.
                    long time = left / 1000;
                    if (time == 10) {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                    }
                    if (time < 10) {
                        timeLeftMsg.setText("录音时间还剩下" + time + "秒");

                        timeLeftMsg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // When 60 s run out the recording is stopped and measured here. isOverTime
                    // stops ACTION_UP from doing the same again.
                    isOverTime = true;
                    stopRecord();
                    timeLeftMsg.setVisibility(View.GONE);
                    btnRecord.setText("按住 说话");
                    playTempPath = savePath + "/" + tempFileName;
                    audioLayout.getLayoutParams().width = BarLengthUtils.getVoiceImgLength(me, getAmrDuration(), 80);
                    audioLayout.requestLayout();
                    audioTime.setText(getAmrDuration() + "s");
                    voiceTime = getAmrDuration();
                    mTimer.cancel();
                }
            };
        }
        mTimer.start();
    }

    /**
     * 随着声音振幅改变界面
     *
     * @param signalEMA
     */
    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated to an int and mapped in pairs to seven images. For example,
        // 0–1 shows amp1, 4–5 shows amp3, and 12 or more shows amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mvVolume.setImageResource(R.drawable.tweet_amp1);
                break;
            case 2:
            case 3:
                mvVolume.setImageResource(R.drawable.tweet_amp2);
                break;
            case 4:
            case 5:
                mvVolume.setImageResource(R.drawable.tweet_amp3);
                break;
            case 6:
            case 7:
                mvVolume.setImageResource(R.drawable.tweet_amp4);
                break;
            case 8:
            case 9:
                mvVolume.setImageResource(R.drawable.tweet_amp5);
                break;
            case 10:
            case 11:
                mvVolume.setImageResource(R.drawable.tweet_amp6);
                break;
            default:
                mvVolume.setImageResource(R.drawable.tweet_amp7);
                break;
        }
    }

    @OnClick({R.id.iv_voice, R.id.iv_keyboard})
    void voiceClick(View view) {
        // iv_voice swaps the bottom bar for the record bar and hides the keyboard; iv_keyboard
        // swaps them back.
        switch (view.getId()) {
            case R.id.iv_voice:

                layoutBottomBar.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.VISIBLE);
                hideKeyboard(tweetPubContent);
                break;
            case R.id.iv_keyboard:
                layoutBottomBar.setVisibility(View.VISIBLE);
                layoutRecord.setVisibility(View.GONE);
                break;
        }
    }

    private void initImg() {
        // ImagePicker is a shared singleton. Its settings and selection persist beyond this
        // screen, which is why onDestroy clears it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        // The limit is 9 minus whatever the singleton still holds at this point, computed before
        // the two clear calls below.
        imagePicker.setSelectLimit(9 - imagePicker.getSelectImageCount());//选中数量限制
        imagePicker.setUseOriginalImg(false);//设置是否使用原图
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.clearSelectedImages();
        imagePicker.clear();
        imgPickAdapter = new ImagePickerAdapter(this, imagePicker.getSelectLimit());
        // The picture grid has 4 columns; the adapter is built with the limit read back from the
        // picker.
        rvAddPic.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPic.setHasFixedSize(true);
        rvAddPic.setAdapter(imgPickAdapter);
        imgPickAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 3 and 5 from the image picker are handled the same way: the grid shows the
        // returned items and the video and voice buttons are hidden.
        if (requestCode == 1) {
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
                // onResume is called directly to hide the emoji panel and keyboard again after
                // returning.
                onResume();
            } else if (resultCode == 5) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
                onResume();
            }
        } else if (requestCode == IMAGE_PREVIEW && resultCode == RESULT_OK) {
            // When is_remove_all is 0, only the listed images are removed from the singleton. When
            // it is 1, all images are cleared and the video option returns. When the extra is
            // missing (-1), nothing changes.
            ArrayList<ImageItem> removePositions = data.getParcelableArrayListExtra("remove_images");//被删除的图片
            int isRemoveAll = data.getIntExtra("is_remove_all", -1);
            if (isRemoveAll == 0) {
                for (int i = 0; i < removePositions.size(); i++) {
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
                imgPickAdapter.setImageData(imagePicker.getSelectedImages());
            } else if (isRemoveAll == 1) {
                imagePicker.clear();
                imgPickAdapter.setImageData(null);
                rvAddPic.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);


            }
            onResume();
        } else if (requestCode == RECORD_VIDEO_REQUEST_CODE && resultCode == RECORD_VIDEO_RESULT_CODE) {
            // getBitmapsFromVideo also sets videoSeconds. A value of 0 means the clip was under 1
            // s, so it is rejected and videoPath is cleared.
            videoPath = data.getStringExtra("result_data");
            if (!StringUtils.isEmpty(videoPath)) {
                Bitmap bm = getBitmapsFromVideo(videoPath);
                if (videoSeconds > 0) {
                    videoController.setImageBitmap(bm);
                    videoTime.setText(String.valueOf(videoSeconds) + " 秒");
                    videoRecordLayout.setVisibility(View.VISIBLE);
                    rvAddPic.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.GONE);
                } else {
                    showMessage("视频时间太短，请重新录制！");
                    videoPath = "";
                    videoSeconds = 0;
                }

            }
            onResume();
        }

    }

    @Override
    public void onClick(View v) {
        // This single listener handles the plain clicks registered in setListener; the @OnClick
        // methods handle the rest.
        switch (v.getId()) {
            case R.id.iv_video:
                recordVideo();
                break;
            case R.id.iv_delete:
                deleteVoice();
                break;
            case R.id.tweet_audio_layout:
                placeVoice();
                break;
            case R.id.video_controller:
                playVideo();
                break;
            case R.id.video_delete:
                deleteVideo();
                break;
            case R.id.add_user_layout:
                skipAt();
                break;
            case R.id.tv_select_class:
                showPopWindow();
                break;
            case R.id.iv_addUser:
                skipAt();
                break;

        }
    }

    //加载班级数据
    private void loadClassData() {
        // The call is registered with RequestManager before it is enqueued.
        Call<BaseListDataModel<ClassGroupItemValue>> call = RetrofitClient.getApiInterface(me).loadClassGroupList(userId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ClassGroupItemValue>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ClassGroupItemValue>> response) {
                // groupList is replaced only when the response carries data; on failure or an
                // empty body, the previous list stays.
                if (response != null && response.body() != null && response.body().data != null) {
                    groupList.clear();
                    groupList.addAll(response.body().data);
                }
            }

            @Override
            public void onField() {

            }
        });

    }

    public void showPopWindow() {
        // This local dm shadows the field of the same name and is used only for sizing and placing
        // the popup.
        DisplayMetrics dm = MeasureUtils.getScreenPix(me);
        //获得一个LayoutInflater的实例 靠xml文件来获取view,view将用于添加到PopupWindow中
        View view = LayoutInflater.from(me).inflate(R.layout.pop_class_post_publish, null);
        ImageView tagView = (ImageView) view.findViewById(R.id.tagView);
        ListView elv_group = (ListView) view.findViewById(R.id.elv_group);
        final ClassPostGroupAdapter popAdapter = new ClassPostGroupAdapter(me, true);
        popAdapter.setList(groupList);
        elv_group.setAdapter(popAdapter);

        // The popup is created once at 3/5 of the screen width and 1/3 of its height. Each call
        // replaces its content with a freshly inflated list and adapter.
        if (popupWindow == null) {
            //创建出PopupWindow 实例
            popupWindow = new PopupWindow(view, dm.widthPixels * 3 / 5, dm.heightPixels * 1 / 3, true);
            /**
             *如果PopupWindow在AnimationView中被调用,但是动画不正常
             *或者根本不能使用动画时,要设置背景才能使用
             */
            //设置背景
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体的动画效果
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        popupWindow.setContentView(view);
        if (groupList == null || groupList.size() == 0) {
            ToastUtil.showShortMessage(me, "您还没有加入班级");
        } else {
            if (popupWindow != null && !popupWindow.isShowing()) {
                tagView.getMeasuredHeight();
                // The popup is placed at the text view's left padding, a third of the screen
                // height plus the view's height down. Example: a 1920 px screen with a 60 px view
                // gives y = 700.
                popupWindow.showAtLocation(tv_select_class, Gravity.LEFT, tv_select_class.getPaddingLeft(), dm.heightPixels * 1 / 3 + tv_select_class.getHeight());
                // The background is dimmed to 0.5 alpha while the popup is open; onDismiss
                // restores it to 1.
                BackgroundAlphaUtils.setAlpha(me, 0.5f);
            }
            popupWindow.update();

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    BackgroundAlphaUtils.setAlpha(me, 1f);
                }
            });
            elv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ClassGroupItemValue groupItem = popAdapter.getItem(i);
                    // Picking a class sets clsOrGroupId, which is what lets publishListener
                    // proceed.
                    clsOrGroupId = groupItem.id;
                    tv_class.setVisibility(View.VISIBLE);
                    tv_class.setText("你选择的班级是：" + groupItem.getName());
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Sends the current mention state to AtChildActivity. The answer comes back as an AtChildEvent
     * through onEvent, not through onActivityResult.
     */
    private void skipAt() {
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putBoolean("isAtAll", isAtAll);
        bd.putString("clsOrGroupId", clsOrGroupId);
        bd.putParcelableArrayList("AtList", AtList);
        startActivity(AtChildActivity.class, bd);
    }

    private void playVideo() {
        if (!StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(me, PlayVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            startActivity(intent);
        }
    }

    private void deleteVideo() {
        Dialog alertDialog = new CustomDialog.Builder(this)
                .setTitle("确定删除吗？")
                .setMessage("您确定删除该段视频吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming deletes the video file, hides its preview and brings back the
                        // picture grid and video button.
                        doDdeletVideo();
                        dialog.dismiss();
                        rvAddPic.setVisibility(View.VISIBLE);
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

    }

    private void doDdeletVideo() {
        // Besides removing the file, this hides the video preview and reruns onResume to close the
        // emoji panel and keyboard.
        deleteVideoFile();
        videoRecordLayout.setVisibility(View.GONE);
        onResume();
    }

    private void deleteVideoFile() {
        if (!StringUtils.isEmpty(videoPath)) {
            // Clearing videoPath is what stops publishListener from uploading the video and
            // playVideo from opening it.
            FileUtil.deleteFileWithPath(videoPath);
            videoPath = "";
        }
    }

    /**
     * 申请需要的权限：录音、录像等权限
     */
    private String[] permissionRequierd = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Filled by recordVideo with the required permissions that are not yet granted.
     */
    private ArrayList<String> premissingHad = new ArrayList<>();

    /**
     * If any permission is missing, the method only requests those with code 1 and returns.
     * Recording starts on a later tap once all are granted. An existing video triggers the
     * re-record prompt instead.
     */
    private void recordVideo() {
        hideKeyboard(tweetPubContent);
        premissingHad.clear();
        for (String s : permissionRequierd) {
            if (!PermissionTool.hasPermission(me, s))
                premissingHad.add(s);
        }
        if (premissingHad.size() > 0) {
            PermissionTool.getPermissions(me,
                    1,
                    premissingHad.toArray(new String[premissingHad.size()]));
        } else {
            if (!StringUtils.isEmpty(videoPath)) {
                tipsDeleteVideo();
            } else {
                startActivityForResult(new Intent(this, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
            }
        }

    }

    /**
     * RecorderActivity is started with this request code and must answer with
     * RECORD_VIDEO_RESULT_CODE and a "result_data" path for onActivityResult to accept it.
     */
    public static final int RECORD_VIDEO_REQUEST_CODE = 1011;
    public static final int RECORD_VIDEO_RESULT_CODE = 1022;

    /**
     * Set by getBitmapsFromVideo and read by onActivityResult to reject clips under 1 s.
     */
    int videoSeconds = 0;

    /**
     * The clip's length is read in milliseconds and turned into whole seconds, with 29 and up
     * reported as 30. The thumbnail frame is taken at 2 s, or at 4 s for clips longer than 4 s.
     * Example: 12500 ms gives 12 s and a frame at 4 s; 3200 ms gives 3 s and a frame at 2 s. The
     * frame is also saved as a JPEG at quality 70.
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {
        // 通过MediaMetadataRetriever获取视频的图片
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // 获取该视频的时长
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // 毫秒转化秒
        videoSeconds = Integer.valueOf(time) / 1000;
        if (videoSeconds >= 29) {
            videoSeconds = 30;
        }
        // 获取指定时间的图片
        int frameSeconds = 2;
        if (videoSeconds > 4) {
            frameSeconds = 4;
        }
        Bitmap bitmap = retriever.getFrameAtTime(frameSeconds * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String videoFrameImagePath = ImageUtils.downPathRootDir + "cache_video" + File.separator + "videoScreenShot.jpg";
        try {
            ImageUtils.saveImageToSD(me, videoFrameImagePath, bitmap, 70);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Shown when a video already exists: confirming deletes it and immediately opens the recorder
     * again.
     */
    private void tipsDeleteVideo() {
        CustomDialog.Builder builder = new CustomDialog.Builder(me);
        builder.setTitle("录制视频");
        builder.setMessage(R.string.re_record_video_dialog);
        builder.setPositiveButton(R.string.sure_record_video,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doDdeletVideo();
                        dialog.dismiss();
                        startActivityForResult(new Intent(me, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
                    }
                });
        builder.setNegativeButton(R.string.cancel_record,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Clears playTempPath so placeVoice no longer finds a clip to play.
     */
    private void doDeleteVoice() {
        deleteVoiceFile(playTempPath);
        playTempPath = "";
        voiceTime = "";

    }

    /**
     * Static animation for the playback icon. It is loaded on each play and stopped by
     * closeMediaPlayer and the completion listener.
     */
    public static AnimationDrawable anima;

    /**
     * Playback runs only if the clip file still exists. Any playing audio is stopped and the
     * player reset before the new data source is set.
     */
    private void placeVoice() {
        if (!StringUtils.isEmpty(playTempPath) && FileUtil.checkFilePathExists(playTempPath)) {
            closeMediaPlayer();
            anima = (AnimationDrawable) me.getResources().
                    getDrawable(R.drawable.audio_animation_asc);
            try {
                player.setDataSource(playTempPath);
                player.prepare();
                audio.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.VISIBLE);
                anima.setOneShot(false);
                anima.stop();
                anima.selectDrawable(0);
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        anima.stop();
                    } else {
                        player.start();
                        anima.start();
                    }
                    // The record button is disabled during playback. The completion listener
                    // re-enables it and resets the player, so the next play can set its data
                    // source again.
                    btnRecord.setClickable(false);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            int time = mp.getDuration() / 1000;
                            audioTime.setText(time + "s");
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try {
                                mp.stop();
                                mp.reset();
                                anima.stop();
                                anima.selectDrawable(0);
                                btnRecord.setClickable(true);
                            } catch (Exception e) {
                                showMessage("读取语音文件失败");
                            }
                        }
                    });

                }

            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be read, the animation is stopped and an error message is
                // shown.
                anima.stop();
                showMessage("读取语音文件失败");
            }
        }
    }

    /**
     * Acts only while audio is playing: it stops and resets the shared player and returns the
     * animation to its first frame.
     */
    private void closeMediaPlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
            anima.stop();
            anima.selectDrawable(0);
        }
    }

    private void deleteVoice() {
        Dialog alertDialog = new CustomDialog.Builder(this)
                .setTitle("确定删除吗？")
                .setMessage("您确定删除该段录音吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteVoice();
                        dialog.dismiss();
                        rvAddPic.setVisibility(View.VISIBLE);
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Cleanup cancels the timer, removes polling and releases both players, so no callback
        // reaches the destroyed views.
        super.onDestroy();
        imagePicker.clear();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacks(mPollTask);
        if (player != null) {
            player.release();
            player = null;
        }
        if (md != null) {
            md.release();
            md = null;
        }
        DataUtils.clearList(AtList);
        DataUtils.clearList(gvAtList);
    }

    @Subscribe
    public void onEvent(AtChildEvent event) {
        // Choosing "all" shows the all-members label and leaves AtList untouched, so doCommit
        // sends no ids. Otherwise the grid shows at most 12 names; for example, 20 selected keeps
        // 20 in AtList and shows 12.
        isAtAll = event.isAtAll();
        if (isAtAll) {
            tvAllMenber.setVisibility(View.VISIBLE);
            gvAtChild.setVisibility(View.GONE);
        } else {
            tvAllMenber.setVisibility(View.GONE);
            gvAtChild.setVisibility(View.VISIBLE);
            if (event.getSelectList() != null) {
                AtList.clear();
                AtList.addAll(event.getSelectList());
                gvAtList.clear();
                if (event.getSelectList().size() > 12) {
                    gvAtList.addAll(event.getSelectList().subList(0, 12));
                } else {
                    gvAtList.addAll(event.getSelectList());
                }
                atAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Defaults to true, so until an AtChildEvent says otherwise, doCommit sends no mention ids.
     */
    private boolean isAtAll = true;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback whenever the screen leaves the foreground.
        closeMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the direct calls from onActivityResult and doDdeletVideo, hides
        // the emoji panel, clears focus and closes the keyboard.
        layoutEmoji.setVisibility(View.GONE);
        // 把焦点都release
        tweetPubContent.clearFocus();
        hideKeyboard(tweetPubContent);
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        // Keyboard height is the root view height minus the bottom of the visible frame, minus the
        // navigation bar on API 20 and later. Example: 1920 - 1100 - 0 = 820. Only positive
        // results are saved.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        //某些Android版本下，没有bar。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - BarLengthUtils.getSoftButtonsBarHeight(me);
        }
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            config.setInt("soft_input_height", softInputHeight);
        }
        return softInputHeight;
    }

    /**
     * The first call creates the HUD and later calls reuse it. An empty message falls back to the
     * uploading text.
     */
    private void showProgressDialog(String loadingMsg) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressHUD.show(this,
                    StringUtils.isEmpty(loadingMsg) ? "正在上传..." : loadingMsg,
                    true,
                    true,
                    null);
        } else {
            mProgressDialog.show();
        }
    }

    public void dissMissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 上传九宫格的一张图片
     *
     * @param pos
     */
    private void uploadImg(int pos) {
        // -1 is treated as 0. The loop finds the next selected image with a non-blank path at or
        // after position. Example: selection [a, blank, c] uploads a, then index 2, then calls
        // uploadImg(3), which finds none and commits with type 1.
        int position = pos == -1 ? 0 : pos;
        int enablePos = -1;
        for (int i = position; i < imagePicker.getSelectImageCount(); i++) {
            if (!StringUtils.isBlank(imagePicker.getSelectedImages().get(i).path)) {
                enablePos = i;
                break;
            }
        }
        if (enablePos != -1) {
            File files = new File(imagePicker.getSelectedImages().get(enablePos).path);
            // The index is copied to a local variable so the callback can capture it and continue
            // from the next index.
            int temPos = enablePos;
            int currentIndex = temPos;
            chunkUpLoadUtil.uploadFile(new ChunkUpLoadUtil.OnReturn() {
                @Override
                public void onReturn(UploadModel.ResultBean noteModel) {
                    // A null result ends the chain: the dialog closes and the records collected so
                    // far are not committed.
                    if (noteModel != null) {
                        FileModel fileModel = new FileModel();
                        fileModel.fileName = noteModel.getFilename();
                        fileModel.suffix = noteModel.getExt();
                        fileModel.attachmentId = noteModel.getId();
                        fileModel.attachmentType = "0";
                        pictureFileList.add(fileModel);
                        uploadImg(currentIndex + 1);
                    } else {
                        dissMissDialog();
                        ToastUtil.showShortMessage(me, "文件上传失败");
                    }
                }
            }, files);
        } else {
            doCommit(1);
        }
    }


    /**
     * The video is uploaded as one file, and its attachment record is added before the server
     * conversion request is sent.
     */
    private void uploadVideo() {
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
                    convert(noteModel.getId());
                } else {
                    dissMissDialog();
                    ToastUtil.showShortMessage(me, "文件上传失败");
                }
            }
        }, files);
    }


    /**
     * Only after the server accepts the conversion of the uploaded attachment is the post
     * committed with type 2. A failure closes the dialog and shows a toast.
     */
    private void convert(String attachmentId) {
        final Call<BaseModel> call = RetrofitClient.getFileSystemInerFace(me).convert(attachmentId);
        call.enqueue(new ResponseCallBack<BaseModel>(me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    doCommit(2);
                }
            }

            @Override
            public void onField() {
                dissMissDialog();
                ToastUtil.showShortMessage(me, "文件上传失败");
            }
        });
    }
}
