/*
 * Plays the video named by extra "video_path" in a VideoView with the system MediaController,
 * starting playback as soon as the screen opens. An empty path shows a message and finishes before
 * the player is set up. onDestroy stops playback.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dev.commonlib.ui.activity.BaseActivity;
import com.dev.commonlib.utils.StringUtils;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 播放视频：extra "video_path" 是本地录好的视频文件或网络视频地址，打开即播放，带系统播放控制条
 */
public class PlayVideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle("视频播放");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = (VideoView) findViewById(R.id.video_view);
        String path = getIntent().getStringExtra("video_path");
        // A null or empty path ends the screen here, so the player is never configured.
        if (StringUtils.isEmpty(path)) {
            showMessage("视频不存在");
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // videoView is assigned before the path check, so this call has a view even when onCreate
        // returned early.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
