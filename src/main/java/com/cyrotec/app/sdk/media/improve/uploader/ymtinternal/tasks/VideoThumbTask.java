/*
 * Makes sure the draft has a thumbnail and video dimensions, then moves it to the upload step and
 * calls proceed. If a thumbnail path is already set, only that image's size is read and nothing is
 * written to the database. Otherwise a thumbnail is generated from the video, saved as JPEG at the
 * path Media derives from the video path, recorded in the database with its size, and copied onto
 * the draft. Each failure reports its own error code, 1 to 4, and stops the chain.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Media;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Utils;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startTask(Chain chain, Draft draft) {
        if (PatchProxy.proxy(new Object[]{chain, draft}, this, changeQuickRedirect, false, 11278, new Class[]{Chain.class, Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = draft.getVideoPath();
        if (!TextUtils.isEmpty(draft.getThumbPath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds asks the decoder for the image size only, written to outWidth and
            // outHeight, without allocating pixel memory.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(draft.getThumbPath(), options);
            draft.setVideoWidth(options.outWidth);
            draft.setVideoHeight(options.outHeight);
            draft.setStep(Step.VIDEO_UPLOADER.getStep());
            // Both branches report the same progress after this step: the thumbnail and editor
            // shares together.
            Utils.notifyProgress(Step.VIDEO_THUMB.getProgress() + Step.VIDEO_EDITOR.getProgress());
            chain.proceed(draft);
        } else {

            FileOutputStream fos = null;
            // A null bitmap leads to error 2 before any file is opened.
            Bitmap bitmap = Media.createVideoThumbnail(path, 2);
            if (bitmap != null) {
                String thumbPath = Media.getVideoThumbnailPath(path);
                File file = new File(thumbPath);
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting. A false return from compress is
                    // reported as error 4.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        YMTMediaLogger.getInstance().d("uploadTask", "thumb width:" + width + " thumb height:" + height);
                        // The id is narrowed to int for the database helper. The row gets the new
                        // thumbnail path with its width and height, and -1 marks a failed update,
                        // reported as error 1.
                        long count = PRUploaderHolder.getInstance().getDbHelper().updateThumb((int) draft.getId(), thumbPath, width, height);
                        if (count != -1) {
                            draft.setThumbPath(thumbPath);
                            draft.setVideoWidth(width);
                            draft.setVideoHeight(height);
                            draft.setStep(Step.VIDEO_UPLOADER.getStep());
                            Utils.notifyProgress(Step.VIDEO_THUMB.getProgress() + Step.VIDEO_EDITOR.getProgress());
                            // proceed runs inside the try, so later tasks start before the finally
                            // block closes fos.
                            chain.proceed(draft);
                        } else {
                            Utils.notifyError(Error.error(1, "数据库插入或者更新失败"), draft);
                        }
                    } else {
                        Utils.notifyError(Error.error(4, "视频缩略图压缩失败"), draft);
                    }
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/tasks/VideoThumbTask");
                    e.printStackTrace();
                    Utils.notifyError(Error.error(3, "视频缩略图保存文件未找到"), draft);
                } finally {
                    // The close runs on every path that reached the try. A close failure is only
                    // logged and does not change the outcome already reported.
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/sdk/media/improve/uploader/ymtinternal/tasks/VideoThumbTask");
                        e.printStackTrace();
                    }
                }
            } else {
                Utils.notifyError(Error.error(2, "视频缩略图生成失败"), draft);
            }
        }
    }
}
