/*
 * Background task behind saveImage. Off the main thread it looks up the image in the image
 * loader's cache. On the main thread it then copies the file into the camera folder, inserts it
 * into the media store, broadcasts a media-scan request and shows a saved toast. The viewer's
 * saving flag marks the save as in progress.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.util.FileUtil;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class CheckBigImageVideoView$7 extends AsyncTask<Void, Void, File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;
    final Context context;
    final String imgUrl;
    final String saveRoot;

    CheckBigImageVideoView$7(CheckBigImageVideoView view, Context context, String imgUrl, String saveRoot) {
        this.view = view;
        this.context = context;
        this.imgUrl = imgUrl;
        this.saveRoot = saveRoot;
    }

    @Override
    public File doInBackground(Void... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8314,
                new Class[]{Void[].class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        // The flag is raised here, once the task has started, and cleared at the end of
        // onPostExecute.
        this.view.saving = true;
        // If getCache gives null, onPostExecute saves nothing and only clears the flag.
        return ImageLoadManager.getCache(this.context, this.imgUrl);
    }

    @Override
    public void onPostExecute(File result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8315, new Class[]{File.class}, void.class).isSupported) {
            return;
        }

        super.onPostExecute(result);
        File cachedFile = result;
        if (cachedFile != null) {
            try {
                // The name is saveRoot followed by the current millisecond count and .jpg, so
                // saves made in different milliseconds never share a file.
                String desPath = this.saveRoot + System.currentTimeMillis() + ".jpg";

                FileUtil.copyFile(cachedFile.getAbsolutePath(), desPath, true);

                Uri uri = Uri.fromFile(new File(desPath));
                // The copy is decoded into a Bitmap because this insertImage overload takes a
                // bitmap; the cached file's path is passed as the title.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.view.getContext().getContentResolver(), uri);
                MediaStore.Images.Media.insertImage(this.view.getContext().getContentResolver(), bitmap, cachedFile.getAbsolutePath(), "");
                Intent intent = new YMTIntent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                this.view.getContext().sendBroadcast(intent);
                ToastUtil.show("已保存至相册");
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/CheckBigImageVideoView$7");
                this.view.saving = false;
            }
        }
        // This runs after both success and failure, and also when no file was found, so the next
        // save request is accepted.
        this.view.saving = false;
    }
}
