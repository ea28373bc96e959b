/*
 * Wraps one MediaRecorder at a time: start builds and starts a recorder that writes AMR-NB audio
 * from the microphone, getAmplitude reads its peak level while it runs, and stop releases it and
 * sets the field back to null.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类：录成amr文件
 */
public class AudioRecordUtils {

    /**
     * getMaxAmplitude 的最大值 32767 除以它约为 12，对应12级音量
     */
    private static final double AMPLITUDE_STEP = 2700.0;

    private MediaRecorder mRecorder;

    /**
     * 开始录音，保存为 savePath/name，目录不存在时创建
     */
    public void start(String savePath, String name) {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (mRecorder != null) {
            // Releases a recorder still held from an earlier start, so the field never holds two
            // recorders in turn without the first being freed.
            stop();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(new File(dir, name).getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音并释放录音器
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * 当前音量级别，0 到约 12；未录音时为0
     */
    public double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        return mRecorder.getMaxAmplitude() / AMPLITUDE_STEP;
    }
}
