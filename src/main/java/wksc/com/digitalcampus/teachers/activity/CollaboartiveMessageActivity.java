/*
 * Shows and posts comments for one page of one lesson step, named by typeId, partId and
 * currentImgIndex from the intent. Every request starts from baseParam, so all calls target the
 * same page. Text goes out as a multipart form. Voice is recorded while the button is held,
 * uploaded to the file system, and the returned file id is published as the note. Accepted posts
 * pass through onPosted, which reloads the list and notifies the lesson page. voiceName doubles as
 * the recording-in-progress flag for startRecord, stopRecord and onDestroy.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.commonlib.adapter.BaseListAdapter;
import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import wksc.com.digitalcampus.teachers.CustomApplication;
import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.config.Constants;
import wksc.com.digitalcampus.teachers.event.BaseEvent;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.CollaborativeMessageModel;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.retrofit.ResponseCallBack;
import wksc.com.digitalcampus.teachers.retrofit.RetrofitClient;
import wksc.com.digitalcampus.teachers.utils.AudioRecordUtils;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.utils.PermissionTool;
import wksc.com.digitalcampus.teachers.utils.PlayVoiceUtils;
import wksc.com.digitalcampus.teachers.utils.TimeUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 协同备课留言：备课（extra "typeId"）某一环节（"partId"）当前页（"currentImgIndex"）的留言列表。
 * 可发文字（addContent），也可按住说话发语音（上传录音后 xtInsetMark）；发出后刷新列表，
 * 并发BaseEvent(4)让备课页重新加载环节。点语音留言播放。
 */
public class CollaboartiveMessageActivity extends BaseActivity {
    /**
     * A voice comment's note holds an uploaded file id, which is appended to this base to build
     * the playback URL.
     */
    private static final String VOICE_URL = "http://cloud.campus.example/gateway/zuul/filesystem/file/originaldata/";
    private String typeId, partId, userId;
    private int currentImgIndex;
    private EditText etContent;
    private Button btnVoice;
    private TextView empty;
    private MessageAdapter adapter;
    private AudioRecordUtils recordUtils = new AudioRecordUtils();
    private PlayVoiceUtils playVoiceUtils = new PlayVoiceUtils();
    private String voiceDir = ImageUtils.downPathRootDir + "cache_voice";
    /**
     * Non-null only while a recording runs; stopRecord and onDestroy check it before stopping the
     * recorder.
     */
    private String voiceName;
    private long recordStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaborative_message);
        String title = null;
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            typeId = bd.getString("typeId");
            partId = bd.getString("partId");
            title = bd.getString("title");
            // Defaults to page 0 when the extra is missing; with no extras at all the ids stay
            // null.
            currentImgIndex = bd.getInt("currentImgIndex", 0);
        }
        userId = CustomApplication.getApplication().getPreferenceConfig().getString("userid", "");
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle(StringUtils.isEmpty(title) ? "留言" : title);
        headerTitle.hideRightButton();
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent = (EditText) findViewById(R.id.et_content);
        btnVoice = (Button) findViewById(R.id.btn_voice);
        empty = (TextView) findViewById(R.id.empty);
        ListView lvMessage = (ListView) findViewById(R.id.lv_message);
        adapter = new MessageAdapter();
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollaborativeMessageModel item = adapter.getItem(position);
                // Only type "1" items are voice and their note is a file id; text items show note
                // as their content.
                if ("1".equals(item.type) && !StringUtils.isEmpty(item.note)) {
                    playVoiceUtils.playVoice(me, VOICE_URL + item.note, null);
                }
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the rest of the gesture coming here, so a finger sliding
                // off the button still ends in UP or CANCEL and stops recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        getData();
    }

    /**
     * A fresh map on each call lets callers add content or note without affecting other requests.
     */
    private HashMap<String, String> baseParam() {
        HashMap<String, String> param = new HashMap<>();
        param.put(Constants.CooperativeInfo.PARAM_TYPE_ID, typeId);
        param.put(Constants.CooperativeInfo.PARAM_STEP_ID, partId);
        param.put(Constants.CooperativeInfo.PARAM_CURRENT_IMG_INDEX, String.valueOf(currentImgIndex));
        param.put("userId", userId);
        return param;
    }

    private void getData() {
        Call<BaseListDataModel<CollaborativeMessageModel>> call = RetrofitClient.getApiInterface(me).getCollaboratvieMessage(baseParam());
        call.enqueue(new ResponseCallBack<BaseListDataModel<CollaborativeMessageModel>>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<CollaborativeMessageModel>> response) {
                adapter.setList(response.body().data);
                // The TextView is toggled by hand because it is not attached to the list as its
                // empty view.
                empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
            }
        });
    }

    private void sendText() {
        String content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showMessage("请先输入内容");
            return;
        }
        hideKeyboard(etContent);
        HashMap<String, String> param = baseParam();
        param.put("content", content);
        HashMap<String, RequestBody> parts = new HashMap<>();
        // Each field becomes its own text/plain part, e.g. content "hello" travels as a part named
        // content.
        for (String key : param.keySet()) {
            parts.put(key, RequestBody.create(MediaType.parse("text/plain"), param.get(key)));
        }
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).postCollaboartiveMessage(parts);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Cleared only when the server accepts, so rejected text stays in the box for
                // another try.
                if (onPosted(response.body())) {
                    etContent.setText("");
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    private void startRecord() {
        // Without permission the press only asks for it; voiceName stays null, so the matching
        // release does nothing.
        if (!PermissionTool.hasPermission(me, Manifest.permission.RECORD_AUDIO)) {
            PermissionTool.getPermission(me, 1, Manifest.permission.RECORD_AUDIO);
            return;
        }
        voiceName = System.currentTimeMillis() + ".amr";
        recordStart = System.currentTimeMillis();
        recordUtils.start(voiceDir, voiceName);
        btnVoice.setText("松开发送");
    }

    private void stopRecord() {
        if (voiceName == null) {
            return;
        }
        btnVoice.setText("按住说话");
        File file = new File(voiceDir, voiceName);
        // Cleared before stopping, so a second release or onDestroy will not stop the recorder
        // again.
        voiceName = null;
        // Under 1000 ms counts as too short, e.g. a 600 ms press deletes the file and uploads
        // nothing.
        boolean tooShort = System.currentTimeMillis() - recordStart < 1000;
        try {
            recordUtils.stop();
        } catch (RuntimeException e) {
            // 刚开始就松开时录音器还没有录到内容
            tooShort = true;
        }
        if (tooShort) {
            file.delete();
            showMessage("说话时间太短");
            return;
        }
        uploadVoice(file);
    }

    private void uploadVoice(final File file) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        // Retrofit places the map key inside the Content-Disposition name quotes, so this key
        // yields a part named file whose filename is the recording's name.
        parts.put("file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("audio/amr"), file));
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(me).uploadeImage(parts, userId);
        call.enqueue(new ResponseCallBack<UploadModel>(call, me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                // The local file is removed whether or not a result came back; only a result with
                // an id is published.
                file.delete();
                if (response.body().getResult() != null) {
                    publishVoice(response.body().getResult().getId());
                }
            }

            @Override
            public void onField() {
                file.delete();
            }
        });
    }

    private void publishVoice(String fileId) {
        HashMap<String, String> param = baseParam();
        param.put("note", fileId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).publishVoice(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                onPosted(response.body());
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * 发送成功时刷新留言并通知备课页刷新环节，失败时提示原因
     */
    private boolean onPosted(BaseModel result) {
        // "0" means accepted; anything else shows the server's message and returns false to
        // sendText.
        if (!"0".equals(result.code)) {
            showMessage(result.message);
            return false;
        }
        getData();
        // Tells the lesson page to reload its steps so they reflect the new comment.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.COOPERATIVE_LESSON_TO_ADD));
        return true;
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the page closes is stopped and its file deleted; a
        // failing stop is only logged.
        if (voiceName != null) {
            // 按住说话时离开页面：放弃这段录音
            try {
                recordUtils.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            new File(voiceDir, voiceName).delete();
        }
        playVoiceUtils.closeMediaPlayer();
        super.onDestroy();
    }

    private class MessageAdapter extends BaseListAdapter<CollaborativeMessageModel> {
        MessageAdapter() {
            super(CollaboartiveMessageActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_collaborative_message, parent, false);
            }
            CollaborativeMessageModel item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.authorName);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtils.isEmpty(item.datechanged)
                    ? "" : TimeUtils.stampToDate("yyyy-MM-dd HH:mm", Long.valueOf(item.datechanged)));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText("1".equals(item.type) ? "[语音] 点击播放" : item.note);
            return convertView;
        }
    }
}
