/*
 * Provides file-system helpers: recursive and shallow deletion, copying a file through NIO
 * channels, reading a stream into one string, and trimming an apk suffix from a name. copyFile
 * opens the source and hands the stream to writeStreamToFile, which closes it. Each method first
 * lets PatchProxy supply a replacement result through changeQuickRedirect.
 */
package com.cyrotec.app.dynamicload.ymtinternal.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 *
 */
public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Works depth-first, removing children before their parent because File.delete fails on a
     * non-empty directory. The return value is only the outcome of deleting baseDir itself, so any
     * child that could not be removed makes it false.
     */
    public static boolean deleteRecursively(File baseDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseDir}, null, changeQuickRedirect, true, 229, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (baseDir.isDirectory()) {
            File[] files = baseDir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files)
                    deleteRecursively(f);
            }
        }

        return baseDir.delete();
    }

    /**
     * Deletes only the direct entries of baseDir and keeps baseDir itself; File.delete does not
     * remove a subdirectory that still has contents.
     */
    public static boolean clearDirectory(File baseDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseDir}, null, changeQuickRedirect, true, 230, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = true;

        File[] files = baseDir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files)
                f.delete();
        }

        return ret;
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // A missing or unreadable source yields false before any target is created. Otherwise the
        // result is that of writeStreamToFile.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 231, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        FileInputStream inStream = null;
        File oldFile = new File(oldPath);
        try {
            inStream = new FileInputStream(oldFile);
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
            e.printStackTrace();
            return false;
        }

        // Ownership of inStream passes here, because writeStreamToFile closes it on every path.
        return writeStreamToFile(inStream, newPath);
    }

    /**
     * Closes inStream on success and on failure alike, so callers must not reuse it. Returns false
     * on any exception while creating or copying, and true otherwise, even if a close fails.
     */
    public static boolean writeStreamToFile(FileInputStream inStream, String newPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inStream, newPath}, null, changeQuickRedirect, true, 232, new Class[]{FileInputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        FileOutputStream fs = null;
        FileChannel in = null, out = null;
        try {
            File newFile = new File(newPath);
            // getParentFile is null for a bare name such as "a.apk", so this throws and ends in
            // the catch with false.
            newFile.getParentFile().mkdirs();

            newFile.createNewFile();

            // FileOutputStream truncates an existing target, so no old bytes remain after a
            // shorter copy.
            fs = new FileOutputStream(newFile);

            in = inStream.getChannel();
            // transferTo is given explicit positions from 0 to the channel's size, so it starts at
            // the file's beginning however far inStream had been read.
            out = fs.getChannel();

            // 连接两个通道，并且从in通道读取，然后写入out通道
            in.transferTo(0, in.size(), out);

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
            e.printStackTrace();
            return false;
        } finally {
            // Each resource is closed in its own try, so one failed close neither skips the others
            // nor changes the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/FileUtil");
                }
            }
        }
        return true;
    }

    /**
     * Lines are appended with their terminators dropped, so "a\nb" comes back as "ab". Bytes are
     * decoded with the platform default charset, and inputStream is closed on return or on error.
     */
    public static String readAllLines(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 233, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputStreamReader);

        try {
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();
        } finally {
            // Closing the BufferedReader already closes the wrapped reader and stream, so the
            // second close has no further effect.
            buffreader.close();
            inputStreamReader.close();
        }
    }

    public static String stripApkSuffix(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 234, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The last four characters are removed, e.g. "plugin.apk" (10 characters) becomes
        // "plugin". Names not ending in "apk" come back unchanged.
        if (!fileName.endsWith("apk"))
            return fileName;
        else
            return fileName.substring(0, fileName.length() - 4);
    }
}
