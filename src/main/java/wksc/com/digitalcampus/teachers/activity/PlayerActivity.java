/*
 * Copies extra "videoUrl" into "video_path" and then reuses PlayVideoActivity unchanged.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.os.Bundle;

/**
 * 播放网络视频（资源、动态里的 m3u8 或文件地址）：extra "videoUrl"，界面与播放同 PlayVideoActivity。
 */
public class PlayerActivity extends PlayVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before super.onCreate, which reads "video_path"; a missing videoUrl
        // leads to the parent's "视频不存在" message.
        getIntent().putExtra("video_path", getIntent().getStringExtra("videoUrl"));
        super.onCreate(savedInstanceState);
    }
}
