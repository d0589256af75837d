/*
 * Static file helpers for an Android app: copying files and directory trees, deleting trees,
 * hashing a file with MD5, reading text from files and raw resources, and turning a content Uri
 * into an image file path. Each public method first passes its arguments to PatchProxy.proxy with
 * the shared changeQuickRedirect field and its own id; when the returned result is supported, that
 * result is returned and the method body is skipped. copyDirectory recurses through itself and
 * copyFile, deleteRecursively goes through deleteFile, and getImagePathFromUri falls back to
 * copyUriToCache, which chains getFileNameFromUri, getImageDir, isInsideDir, copyUriToFile and
 * copyStream. Most failures are logged and turned into false or null; getFileMd5 and copyStream
 * throw IOException instead.
 */
package com.cyrotec.app.pd.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Locale;

public class FileUtil {
    /**
     * Shared by the PatchProxy.proxy call at the top of every public method in this class; the
     * private isInsideDir does not use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies one regular file byte for byte and returns true on success; a missing source, a
     * directory as source, a parent directory that cannot be created, or any I/O error gives
     * false.
     */
    public static boolean copyFile(String sourceStr, String targetStr, boolean replace) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceStr, targetStr, new Byte(replace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3013, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File source = new File(sourceStr);
        if (!source.exists()) {
            return false;
        }
        if (!source.isFile()) {
            return false;
        }
        File destination = new File(targetStr);
        // With replace set, the old target is deleted first; otherwise the existing target is
        // opened for writing as it stands.
        if (destination.exists()) {
            if (replace) {
                File targetFile = new File(targetStr);
                targetFile.delete();
            }
        } else if (!(destination.getParentFile().exists() || destination.getParentFile().mkdirs())) {
            return false;
        }
        InputStream fosFrom = null;
        OutputStream fosTo = null;
        try {
            fosFrom = new FileInputStream(source);
            fosTo = new FileOutputStream(destination);
            // Copies in 1024-byte chunks, writing only the i bytes each read returned, so the last
            // partial chunk is not padded.
            byte[] buf = new byte[1024];
            while (true) {
                int i = fosFrom.read(buf);
                if (i == -1) {
                    break;
                }
                fosTo.write(buf, 0, i);
            }
            return true;
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            return false;
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            return false;
        } finally {
            // Output is closed before input, and each close failure is only logged, so it cannot
            // replace the true or false already chosen.
            if (fosTo != null) {
                try {
                    fosTo.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
            if (fosFrom != null) {
                try {
                    fosFrom.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies a directory tree into targetStr and returns false on a missing or non-directory
     * source, on an existing target when replace is false, on a target that cannot be created, or
     * on the first child that fails to copy.
     */
    public static boolean copyDirectory(String sourceDirStr, String targetStr, boolean replace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceDirStr, targetStr, new Byte(replace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3014, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File sourceDir = new File(sourceDirStr);
        if (!sourceDir.exists()) {
            return false;
        }
        if (!sourceDir.isDirectory()) {
            return false;
        }
        // A trailing separator is added so child targets can be built by plain concatenation, e.g.
        // "/out" becomes "/out/" and child "a.txt" goes to "/out/a.txt".
        if (!targetStr.endsWith(File.separator)) {
            targetStr = targetStr + File.separator;
        }
        File destinationDir = new File(targetStr);
        if (destinationDir.exists()) {
            if (!replace) {
                return false;
            }
            File targetDir = new File(targetStr);
            // File.delete removes only an empty directory, so a non-empty target survives this
            // call and is then reused as it is.
            targetDir.delete();
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                return false;
            }
        } else {
            System.out.println("目的目录不存在，准备创建。。。");
            if (!destinationDir.mkdirs()) {
                System.out.println("复制目录失败：创建目的目录失败！");
                return false;
            }
        }
        boolean flag = true;
        File[] files = sourceDir.listFiles();
        // An empty or unlistable source still counts as success once the target directory exists.
        if (files == null || files.length <= 0) {
            return true;
        }
        // Entries that are neither regular files nor directories are skipped; the loop stops at
        // the first failed child, leaving the copies already made in place.
        for (int i = 0; i < files.length; i++) {
            boolean copied;
            if (files[i].isFile()) {
                copied = copyFile(files[i].getAbsolutePath(), targetStr + files[i].getName(), replace);
                flag = copied;
                if (!copied) {
                    return flag;
                }
            } else if (files[i].isDirectory()) {
                copied = copyDirectory(files[i].getAbsolutePath(), targetStr + files[i].getName(), replace);
                flag = copied;
                if (!copied) {
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * Deletes a file, or a directory after all its contents, depth first, since a directory can
     * only be removed once it is empty.
     */
    public static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3015, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            int length;
            int i;
            File child;
            // listFiles returns null when the directory cannot be listed; the directory itself is
            // still passed to deleteFile.
            if (files == null) {
                deleteFile(file);
                return;
            }
            length = files.length;
            for (i = 0; i < length; i++) {
                child = files[i];
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    deleteFile(child);
                }
            }
            deleteFile(file);
            return;
        }
        deleteFile(file);
    }

    /**
     * Returns whether the renamed file was deleted; a null file gives false.
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3016, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file != null) {
            // Moves the file to a timestamp name in the same directory, then deletes it there
            String deleteFilePath = file.getParent() + File.separator + System.currentTimeMillis();
            File to = new File(deleteFilePath);
            // The rename result is ignored; if it fails, the timestamp path does not exist, delete
            // returns false, and the original file stays.
            file.renameTo(to);
            return to.delete();
        }
        return false;
    }

    /**
     * Memory-maps the whole file read-only and feeds it to an MD5 digest in one update.
     */
    public static String getFileMd5(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3017, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // The digest is read as a positive number and printed in hex, so leading zero digits
            // are dropped: a digest starting with byte 0x0a yields 31 characters instead of 32.
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            e.printStackTrace();
            throw new IOException("get file +" + file + "md5 err");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the content behind uri into the image directory under the uri's last path segment and
     * returns that path. Returns null when the name is empty, resolves outside the directory, or
     * the copy fails.
     */
    public static String copyUriToCache(Uri uri, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 3018, new Class[]{Uri.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = getFileNameFromUri(uri);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String imageDir = getImageDir();
        // fileName already begins with '/' as returned by getFileNameFromUri, so the path here
        // contains two separators in a row, which File accepts.
        File picFile = new File(imageDir + File.separator + fileName);
        if (!isInsideDir(new File(String.valueOf(imageDir)), picFile)) {
            return null;
        }
        // copyUriToFile only logs and reports its failures and removes a partial copy, so a
        // missing file after the copy means it failed.
        picFile.delete();
        copyUriToFile(context, uri, picFile);
        if (!picFile.exists()) {
            return null;
        }
        return picFile.getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so a name such as "/../x"
     * cannot escape dir.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // The separator keeps a sibling with a longer name out: for dir "/photos",
            // "/photos2/a.jpg" does not start with "/photos/" and is rejected.
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            return false;
        }
    }

    /**
     * Returns the last segment of the Uri path with its leading slash kept, e.g. path
     * "/media/images/12.jpg" gives "/12.jpg"; a null Uri or an empty path gives null.
     */
    public static String getFileNameFromUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 3019, new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = null;
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf('/');
            if (index != -1) {
                fileName = path.substring(index);
            }
        }
        return fileName;
    }

    /**
     * Streams the content behind uri into file through the app's ContentResolver and never throws;
     * errors are logged and traced with the Uri and target file.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) {
        if (!PatchProxy.proxy(new Object[]{context, uri, file}, null, changeQuickRedirect, true, 3020, new Class[]{Context.class, Uri.class, File.class}, Void.TYPE).isSupported) {
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                // A null stream from the resolver leaves the file untouched and reports no error.
                if (inputStream != null) {
                    try {
                        OutputStream outputStream = new FileOutputStream(file);
                        boolean copied = false;
                        try {
                            copyStream(inputStream, outputStream);
                            copied = true;
                        } finally {
                            // The output is closed before the partial file is deleted, and any
                            // copy exception still propagates to the outer catch after this
                            // cleanup.
                            outputStream.close();
                            if (!copied) {
                                file.delete();
                            }
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                e.printStackTrace();
                if (uri != null) {
                    Trace.error("ImageFileError", "copyError=" + uri.toString() + "-file=" + file, "com/ymt360/app/pd/util/FileUtil");
                }
            }
        }
    }

    // Fails with an IOException once more than 16 MB have been copied
    public static long copyStream(InputStream istream, OutputStream ostream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{istream, ostream}, null, changeQuickRedirect, true, 3021, new Class[]{InputStream.class, OutputStream.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads in 4096-byte chunks and returns the total number of bytes written.
        byte[] buffer = new byte[4096];
        long sumSize = 0;
        while (true) {
            int updateSize = istream.read(buffer);
            if (-1 == updateSize) {
                return sumSize;
            }
            // The limit is checked before each write against the bytes written so far, so a chunk
            // that crosses 16777216 is still written and the next read fails.
            if (sumSize > 16777216) {
                throw new IOException("input data too large for byte.");
            }
            ostream.write(buffer, 0, updateSize);
            sumSize += (long) updateSize;
        }
    }

    /**
     * Returns the photo directory path, creating it and its parents when missing, or null when it
     * cannot be created.
     */
    public static String getImageDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3022, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File dir = new File(ImageConstants.PHOTOS_PATH);
        if (dir.exists() || dir.mkdirs()) {
            return dir.toString();
        }
        return null;
    }

    /**
     * Looks up the file path in the "_data" column for the Uri and returns it only for image
     * extensions; if the query or the column read throws, the content is copied into the image
     * directory by copyUriToCache and that path is returned instead.
     */
    public static String getImagePathFromUri(Uri uri, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 3023, new Class[]{Uri.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String urlpath;
        try {
            String[] proj = new String[]{"_data"};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // A null cursor returns null directly, without the copying fallback.
            if (cursor == null) {
                return null;
            }
            try {
                // The moveToFirst result is not checked; on an empty cursor getString throws,
                // which sends control to the copying fallback.
                cursor.moveToFirst();
                cursor.getColumnNames();
                int column_index = cursor.getColumnIndexOrThrow("_data");
                Log.i("getImageFilePathName", uri != null ? uri.toString() : "");
                urlpath = cursor.getString(column_index);
                // Lower-casing with Locale.ROOT makes the check case-insensitive regardless of
                // device language, so "/DCIM/IMG.PNG" is kept, while "/docs/a.pdf" or a null value
                // give null.
                String lowerPath = urlpath == null ? null : urlpath.toLowerCase(Locale.ROOT);
                // Only paths of image files are returned
                if (lowerPath == null || (lowerPath.lastIndexOf(".jpg") == -1 && lowerPath.lastIndexOf(".png") == -1
                        && lowerPath.lastIndexOf(".jpeg") == -1 && lowerPath.lastIndexOf(".bmp") == -1)) {
                    urlpath = null;
                }
            } catch (Throwable th) {
                LocalLog.log(th, "com/ymt360/app/pd/util/FileUtil");
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    LocalLog.log(closeError, "com/ymt360/app/pd/util/FileUtil");
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            cursor.close();
            return urlpath;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            urlpath = copyUriToCache(uri, context);
            if (uri != null) {
                Trace.error("ImageFileError", "queryError=" + uri.toString(), "com/ymt360/app/pd/util/FileUtil");
            }
            e.printStackTrace();
            return urlpath;
        }
    }

    /**
     * Returns the raw resource text with its lines joined without separators, so "a\nb" becomes
     * "ab"; 0 is never a valid resource id and gives null.
     */
    public static String readRawResource(Resources res, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, new Integer(resId)}, null, changeQuickRedirect, true, 3024, new Class[]{Resources.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (resId == 0) {
            return null;
        }
        InputStreamReader in = null;
        BufferedReader reader = null;
        StringBuilder text = new StringBuilder();
        try {
            String line;
            in = new InputStreamReader(res.openRawResource(resId));
            reader = new BufferedReader(in);
            do {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
            } while (line != null);
        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }

    /**
     * Returns the file text with its lines joined without separators; a null or missing file gives
     * null, while a read error returns whatever was read before it.
     */
    public static String readFileToString(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3025, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        FileReader in = null;
        BufferedReader reader = null;
        StringBuilder text = new StringBuilder();
        try {
            String line;
            in = new FileReader(file);
            reader = new BufferedReader(in);
            do {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
            } while (line != null);
        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
            LogUtil.debug(FileUtil.class.getName(), e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/util/FileUtil");
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }
}
