package com.melvetra.goldfishspot.common;

import android.media.MediaRecorder;
import android.os.Environment;

import com.melvetra.goldfishspot.utils.StorageUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音器工具类
 */
public class VoiceRecorder {
    /**
     * A single shared instance. fileName is set anew each time a recorder is prepared, so every
     * recording has its own file.
     */
    private static VoiceRecorder instance;
    public static String fileName = ""; // 文件名
    public static int recordState = 0; // 录音状态：1-录音中，0-未录音

    private MediaRecorder recorder;

    // 私有的构造器：若其他类需要使用VoiceRecorder对象，只能通过getInstance()方法获取实例！
    private VoiceRecorder() {
    }

    public synchronized static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    // 录音开始
    public int startRecording() {
        // Returns 1000 when started, 999 when prepare or start throws IOException (the failed
        // recorder is released, so the next start builds a new one), and 1001 when external storage
        // is not mounted.
        int result = 0;
        if (StorageUtil.isExternalStorageMounted()) {
            // stopRecording releases and nulls the recorder, so a new one is built for each
            // recording.
            if (recorder == null) {
                prepareRecorder();
            }
            try {
                recorder.prepare();
                recorder.start();
                recordState = 1; // 录音中
                result = 1000;
            } catch (IOException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                result = 999; // 异常
            }
        } else {
            result = 1001; // SD卡不存在或正被使用
        }
        return result;
    }

    public void prepareRecorder() {
        // "hh" is the 12-hour clock.
        fileName = DateUtil.formatNow("yyyyMMddhhmmssSSS") + ".amr";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // An existing file with the same name is deleted before recording into it.
        File tempFile = new File(getFilePath());
        if (tempFile.exists())
            tempFile.delete();
        recorder.setOutputFile(getFilePath());
    }

    /**
     * Returns an empty string when external storage is not mounted.
     */
    public static String getFilePath() {
        return StorageUtil.isExternalStorageMounted() ? Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + fileName
                : "";
    }

    // 停止录音
    public void stopRecording() {
        // Does nothing when there is no recorder. Otherwise it releases the recorder and resets
        // recordState to 0, also when stop fails because nothing was recorded yet.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            recordState = 0;
        }
    }

    // 取消录音
    public void cancelRecording() {
        // Stops first so the recorder releases the file before it is deleted.
        stopRecording();
        File tempFile = new File(getFilePath());
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }
}
