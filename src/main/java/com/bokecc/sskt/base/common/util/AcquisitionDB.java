/*
 * Measures microphone loudness in decibels and reports it to a listener about ten times a second.
 * The constructor fixes a shared buffer size, and startAcquisitionDB opens a 44100 Hz recorder and
 * starts one sampling thread that reads PCM, turns the mean square into 10·log10 and calls the
 * listener. setGetVoiceRun pauses and resumes sampling without closing the recorder.
 * destoryAudioRecord ends the thread's loops and releases the recorder.
 */
package com.bokecc.sskt.base.common.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AcquisitionDB {
    private static final String TAG = "AudioRecord";
    static final int SAMPLE_RATE_IN_HZ = 44100;
    /**
     * Static, so all instances share it and each constructor overwrites it. If no rate gives a
     * positive size, it keeps the value returned for 8000.
     */
    private static int BUFFER_SIZE;
    private AudioRecord mAudioRecord;

    /**
     * 是否在监听
     */
    private volatile boolean isGetVoiceRun;

    /**
     * Serves only as the monitor for the timed pause between readings.
     */
    private Object mLock = new Object();

    private Thread mVoiceThread;

    private OnGetVoiceVolumeListener mOnGetVoiceVolumeListener;

    public AcquisitionDB() {
        getValidSampleRates();
    }

    /**
     * 初始化 录音时为了获得录到的声音的大小音频缓冲区
     */
    private void getValidSampleRates() {
        // Rates are tried in order and the first positive minimum size wins, yet the recorder
        // below always opens at 44100.
        for (int rate : new int[]{44100, 22050, 11025, 16000, 8000}) {
            // add the rates you wish to check against
            BUFFER_SIZE = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (BUFFER_SIZE > 0) {

                break;
            }
        }
    }


    /**
     * 开始监听分贝数
     */
    public void startAcquisitionDB() {

        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        // A failed startRecording is only logged, and the flag below is still set.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
                    BUFFER_SIZE);

            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                Log.e(TAG, "startAcquisitionDB: ", e);
            }
        }

        // Set before the thread check so that a paused thread resumes by itself.
        isGetVoiceRun = true;

        // A sampling thread left running by a pause picks up again on its own.
        if (mVoiceThread != null && mVoiceThread.isAlive()) {
            return;
        }
        mVoiceThread = new Thread(new Runnable() {
            @Override
            public void run() {

                short[] buffer = new short[BUFFER_SIZE];

                // The outer loop keeps the thread alive while sampling is paused, and only
                // destoryAudioRecord clears it.
                while (isVoiceRun) {
                    while (isGetVoiceRun && null != mAudioRecord) {
                        //read是实际读取的数据长度，一般而言read会小于buffersize
                            int read = mAudioRecord.read(buffer, 0, BUFFER_SIZE);

                        // Each sample is squared as an int, and even 32768² fits. For example,
                        // samples 100 and -100 give v=20000 and read=2, so the mean is 10000 and
                        // the volume is 40 dB. An all-zero buffer, or a negative error count,
                        // gives -Infinity.
                        long v = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < read; i++) {
                            v += buffer[i] * buffer[i];
                        }
                        // 平方和除以数据总长度，得到音量大小。
                        double voiceVolume = 0;
                        // A zero read skips the division, so the volume stays 0.
                        if (read != 0) {
                            voiceVolume = 10 * Math.log10(v / (double) read);
                        }

                        // The listener runs on the sampling thread, not on the caller's thread.
                        if (null != mOnGetVoiceVolumeListener) {
                            mOnGetVoiceVolumeListener.OnGetVoiceVolume(voiceVolume);
                        }

                        // 大概一秒十次
                        synchronized (mLock) {
                            try {
                                mLock.wait(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }
            }
        });
        mVoiceThread.start();
    }

    private boolean isVoiceRun = true;

    public void setGetVoiceRun(boolean isGet) {
        isGetVoiceRun = isGet;
    }

    /**
     * The flags are cleared before stopping so the thread stops reading. stop() can throw if
     * recording never started; the recorder is released anyway.
     */
    public void destoryAudioRecord() {
        isGetVoiceRun = false;
        isVoiceRun = false;

        if (null != mAudioRecord) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "destoryAudioRecord: ", e);
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener l) {
        this.mOnGetVoiceVolumeListener = l;
    }

    public interface OnGetVoiceVolumeListener {
        void OnGetVoiceVolume(double dB);
    }
}
