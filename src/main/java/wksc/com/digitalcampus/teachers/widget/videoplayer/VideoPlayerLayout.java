/*
 * Hosts the video player's surface, play icon and progress bar by inflating its layout into
 * itself, then drives a small pause/play state through the inherited isPause flag. A tap on the
 * surface pauses playback or toggles the icon. A tap on the icon either resumes playback or
 * restarts the current url from scratch. Orientation and video-change callbacks are left empty.
 */
package wksc.com.digitalcampus.teachers.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.R;

/**
 * <p/>summary: 视频播放底层框
 */
public class VideoPlayerLayout extends BaseVideoPlayer {

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fixLandscapeUI() {

    }

    @Override
    public void fixPortraitUI() {

    }

    @Override
    protected void init() {
        // The layout is inflated into this view, so the three lookups below need the ids sv_video,
        // iv_play and progress to exist in layout_videoplayer.
        parentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_videoplayer, this);

        surfaceView = (SurfaceView) parentView.findViewById(R.id.sv_video);
        iconPlay = (ImageView) parentView.findViewById(R.id.iv_play);
        progressBar = (ProgressBar) parentView.findViewById(R.id.progress);

        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前状态是播放状态，下一个状态是暂停状态
                if (!isPause) {
                    pause();
                    isPause = true;
                    iconPlay.setVisibility(View.VISIBLE);
                } else {
                    //当前状态是暂停状态，切换播放按钮的显示
                    if (iconPlay.isShown()) {
                        iconPlay.setVisibility(View.GONE);
                    } else {
                        iconPlay.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        iconPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //当前状态是暂停状态，下一个状态是播放状态
                if (isPause) {
                    start();
                    isPause = false;
                } else {
                    stop();
                    release();
                    MyVideoPlayer.VideoInfo videoInfo = new MyVideoPlayer.VideoInfo();
                    videoInfo.sourceUrl = url;
                    ArrayList<MyVideoPlayer.VideoInfo> videoInfos = new ArrayList<>();
                    videoInfos.add(videoInfo);
                    setDisplay(videoInfos);
                    progressBar.setVisibility(View.VISIBLE);
                }
                iconPlay.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onVideoChanged() {

    }

    @Override
    public void onVideoFinished() {

    }


}
