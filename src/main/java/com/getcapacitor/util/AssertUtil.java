/*
 * Moves bytes between the app's assets, plain files and a per-host folder tree under the
 * "pd-pages" resource directory. copyAssetToFile recreates a target directory and streams one
 * named asset into it, and readFileToString returns a file's text. writeStreamToFile maps a URI's
 * host and path onto nested folders under "pd-pages", checking the target and each intermediate
 * folder with isInsideFolder before creating it, then copies a resettable stream into the final
 * file. The methods share no state.
 */
package com.getcapacitor.util;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.getcapacitor.manager.ResourceUpdateManager;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertUtil {


    /**
     * tmpFile is treated as a directory: whatever exists at that path is deleted and recreated
     * with mkdirs, and the asset goes to tmpFile/bundleName. An empty bundleName returns after the
     * folder is made, with nothing copied.
     */
    public static void copyAssetToFile(String bundleName,File tmpFile) throws Exception{

        String tmpFileName = bundleName;

        if (tmpFile.exists()){
            tmpFile.delete();
        }

        if (!tmpFile.exists())
            tmpFile.mkdirs();

        AssetManager mgr = BaseYMTApp.getInstance().getAssets();

        if(TextUtils.isEmpty(bundleName)){
            return;
        }

        InputStream is = mgr.open(bundleName); //将assets中的内容以流的形式展示出来

        File tmp = new File(tmpFile,tmpFileName);

        if (tmp.exists()){
            tmp.delete();
        }

        //创建一个tmp文件
        OutputStream os = new FileOutputStream(tmp); //把读取的内容写到指定的文件中
        int len = 0;
        while(true){
            // A fresh 100 KiB buffer is allocated for each read, and only the first len bytes of
            // it are written.
            byte[] buffer = new byte[100*1024];
            len = is.read(buffer);
            if(len == -1){
                break;
            }
            os.write(buffer,0,len);
        }
        is.close();
        os.close();

    }

    /**
     * Lines are joined with the platform line separator and the final character is dropped, so
     * with a one-character separator there is no trailing newline. A missing file yields an empty
     * string, and a read error returns the text gathered so far.
     */
    public static String readFileToString(String fileUrl) {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileUrl));
            final String linebreak = System.getProperty("line.separator");
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
                sb.append(linebreak);
            }
            // 空文件时没有可去掉的换行符
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length()-1);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Canonical paths resolve "." and ".." before comparing, and the added separator rejects a
     * sibling that shares the prefix: with base /data/pd, /data/pd/a.js passes but /data/pd2/a.js
     * fails.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }

    /**
     * inputStream到sd卡. Returns whether the whole stream was written. A copy that fails once the
     * file is opened deletes it, so no empty or partial file is left.
     */
    public static boolean writeStreamToFile (InputStream inputStream, Uri uri) {
        FileOutputStream fos = null;
        File f = null;
        try {

            if (uri.getPath() == null) {
                return false;
            }

            // Example: a path of /js/app/main.js gives pathList [js, app, main.js]; the last entry
            // is the file name and the rest become folders.
            String filePath = uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();
            String[] pathList = filePath.split("/");

            String parent2Folder = ResourceUpdateManager.getInstance().getDirPath("pd-pages");
            File parent2File = new File(parent2Folder);
            // The whole target is checked before anything is created, so a path whose ".." climbs
            // out of "pd-pages" makes no folders.
            if (!isInsideFolder(parent2File, new File(parent2Folder + File.separator + uri.getHost() + uri.getPath()))) {
                return false;
            }
            if (!parent2File.exists()) {
                parent2File.mkdir();
            }

            String parent3Folder = parent2Folder + File.separator + uri.getHost() ;
            File parent3File = new File(parent3Folder);
            if (!parent3File.exists()) {
                parent3File.mkdir();
            }

            // mkdir makes one level only, so the example builds host/js and then host/js/app, each
            // checked first.
            for (int index = 0; index < pathList.length - 1; index++) {
                String path = pathList[index];
                String dirPath = parent3Folder + File.separator + path;
                File dir = new File(dirPath);
                if (!isInsideFolder(parent2File, dir)) {
                    return false;
                }
                if (!dir.exists()) {
                    dir.mkdir();
                }
                parent3Folder = dirPath;
            }

            // Rewinds to the stream's mark so bytes a caller already read are written too. A
            // stream without mark/reset support throws an IOException here, which the catch below
            // takes before the target file is created or truncated.
            inputStream.reset();

            String folder = ResourceUpdateManager.getInstance().getDirPath("pd-pages") + File.separator + uri.getHost() + uri.getPath();
            f = new File(folder);
            if (!f.exists()) {
                f.createNewFile();
            }

            fos = new FileOutputStream(f);
            byte[] read = new byte[1024];

            int len = 0;
            while ((len = inputStream.read(read)) > 0) {
                fos.write(read, 0, len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The copy failed after the target was opened, so the empty or partial file is removed.
        if (fos != null) {
            f.delete();
        }
        return false;
    }
}
