/*
 * Android helpers for voice recording and playback. They play a start tone and set up and start a
 * MediaRecorder that writes AMR narrow-band audio. A recorder started by startRecording is ended
 * by cleanupMediaRecorder, which stops and releases it. getMediaPlayerDuration reads a recorded
 * file's length, falling back to an estimate from the file size.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class MultimediaUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    //动态播放
    public static final String AMR_FORMAT_EXTENTION = ".amr";

    /**
     * 播放录音起止铃声
     */
    public static void playAudioResource(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7566, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call creates its own player, and the completion listener releases it once the tone
        // ends.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.audio_start);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 7570, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                mp.release();
            }
        });
    }

    public static void cleanupMediaRecorder(MediaRecorder mediaRecorder) {
        if (PatchProxy.proxy(new Object[]{mediaRecorder}, null, changeQuickRedirect, true, 7567, new Class[]{MediaRecorder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from stop() are logged, not rethrown; release() runs either way.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception ex) {
                LocalLog.log(ex, "com/ymt360/app/plugin/common/util/MultimediaUtil");
                ex.printStackTrace();
            } finally {
                mediaRecorder.release();
            }
        }
    }

    public static void startRecording(MediaRecorder mediaRecorder, String output) throws Exception {
        if (PatchProxy.proxy(new Object[]{mediaRecorder, output}, null, changeQuickRedirect, true, 7568, new Class[]{MediaRecorder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // MediaRecorder needs this order: audio source before output format, format before
        // encoder, output file before prepare, and prepare before start. A wrong order or a bad
        // output path throws to the caller.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //动态播放
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//压缩格式
        mediaRecorder.setOutputFile(output);
        mediaRecorder.prepare();
        mediaRecorder.start();
    }

    /**
     * @param path 静态音频时长获取（通过多媒体播放来获取音频时长，音频异常返回的时长有可能为0，这里还是走原理的外部路线来计算录音时长）
     */
    public static int getMediaPlayerDuration(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 7569, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // On success, the result is the duration in milliseconds that MediaPlayer reports after
        // prepare.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/MultimediaUtil");
            e.printStackTrace();
            File file1 = new File(path);
            if (file1.exists()) {
                // When prepare fails on an existing file, the length is estimated from its size:
                // 16000 bytes gives 16000 / 1000 * 1000 / 1.6 = 10000. Any estimate below 1000 is
                // raised to 1001, so an 800-byte file gives 1001.
                int MP3File = (int) ((double) (file1.length()) / 1000 * (double) 1000 / 1.6); //amr  byte占单位
                mp.release();
                return MP3File >= 1000 ? MP3File : 1001;
            }
        }
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }
}
