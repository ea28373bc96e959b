/*
 * Records a clip from the default camera into a mp4 file named by time under the cache_video
 * folder. The camera is opened when the preview surface appears and released when the surface
 * goes. The record button toggles between startRecord and stopRecord, and a one-second tick counts
 * up and stops recording at thirty. stopRecord finishes the screen with the result code and path.
 * Leaving any other way stops the recorder, deletes the partial file and frees the camera.
 */
package wksc.com.digitalcampus.teachers.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.commonlib.ui.activity.BaseActivity;

import java.io.File;

import wksc.com.digitalcampus.teachers.R;
import wksc.com.digitalcampus.teachers.utils.ImageUtils;
import wksc.com.digitalcampus.teachers.widget.TitleHeaderBar;

/**
 * 录制视频：点“录制”开始，再点或满30秒停止，以结果码1022返回，extra "result_data" 为视频文件路径
 * （录制失败时为空）。返回键取消录制。
 */
public class RecorderActivity extends BaseActivity implements SurfaceHolder.Callback {
    /** 发布动态页面只接收这个结果码 */
    private static final int RECORD_VIDEO_RESULT_CODE = 1022;
    /**
     * The tick counts whole seconds from the start; its 30th run, about 30 s after start, calls
     * stopRecord instead of posting itself again.
     */
    private static final int MAX_SECONDS = 30;

    private SurfaceView surfaceView;
    private TextView tvTime;
    private Button btnRecord;
    /**
     * Shared by the preview and the recorder; it is non-null from a successful openCamera until
     * release.
     */
    private Camera camera;
    /**
     * Non-null only while recording, so the button and release use it to tell whether a clip is in
     * progress.
     */
    private MediaRecorder recorder;
    private String videoPath;
    private int seconds;
    private Handler handler = new Handler();
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvTime.setText(seconds + " 秒");
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle("录制视频");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnRecord = (Button) findViewById(R.id.btn_record);
        surfaceView.getHolder().addCallback(this);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    private void openCamera() {
        // Both surfaceCreated and startRecord call this; the guard keeps it from opening a camera
        // this activity already holds.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns the preview a quarter turn for portrait display; setOrientationHint(90) below
            // marks the file with the same rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            showMessage("无法打开相机");
        }
    }

    private void startRecord() {
        openCamera();
        // openCamera leaves camera null on failure after it has already shown its message.
        if (camera == null) {
            return;
        }
        File dir = new File(ImageUtils.downPathRootDir + "cache_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, so separate recordings do not overwrite
        // each other.
        videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder.setCamera can use it; releaseRecorder
        // locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(640, 480);
        // 1024 * 1024 = 1,048,576 bits per second at 640x480.
        recorder.setVideoEncodingBitRate(1024 * 1024);
        recorder.setOrientationHint(90);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
            // If prepare or start fails, the recorder is released and the button keeps its record
            // label, so the user can try again.
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            showMessage("录制失败");
            return;
        }
        seconds = 0;
        tvTime.setText("0 秒");
        btnRecord.setText("停止");
        // The first tick runs after one second and shows "1 秒".
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止录制并返回视频；停得太早没有录到内容时删除文件，返回空路径
     */
    private void stopRecord() {
        // The pending tick is removed first so it cannot call stopRecord again after the recorder
        // is released.
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            new File(videoPath).delete();
            videoPath = null;
        }
        // releaseRecorder sets recorder to null before finish, so the release call in onDestroy
        // does not delete the file returned here.
        releaseRecorder();
        Intent data = new Intent();
        data.putExtra("result_data", videoPath);
        setResult(RECORD_VIDEO_RESULT_CODE, data);
        finish();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            // Takes the camera back from the recorder so release can stop its preview and free it.
            camera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface, for example when the screen goes to the background, ends any
        // recording in progress and frees the camera; surfaceCreated opens it again when the
        // surface returns.
        release();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * 离开页面：放弃正在录制的视频，释放相机
     */
    private void release() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                // A failed stop is only logged here, since the file is deleted either way.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
            new File(videoPath).delete();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
