/*
 * File-name helpers: renameFile renames a file within its own parent directory, and relies on
 * isBlank to turn away a null, empty or whitespace-only target name before it touches the file
 * system.
 */
package com.cyrotec.app.pd.flutter.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 重命名文件
     *
     * @param file    待重命名的文件
     * @param newName 新的文件名
     * @return true 表示重命名成功，false 表示失败
     */
    public static boolean renameFile(File file, String newName) {
        // As in each method here, when PatchProxy reports isSupported its result is returned and
        // the body is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, newName}, null, changeQuickRedirect, true, 1744, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // 判断目标文件是否存在
        if (file == null)
            return false;
        if (!file.exists()) {
            return false;
        }
        if (isBlank(newName))
            return false;
        // 新的文件名和以前文件名不同时,才有必要进行重命名
        if (newName.equals(file.getName())) {
            // An unchanged name counts as success without any file-system call.
            return true;
        } else {
            File newFile = new File(file.getParent() + File.separator + newName);
            // An existing file is never overwritten: the rename is attempted only when no file of
            // the new name exists, and a false from renameTo is passed straight through.
            return !newFile.exists() && file.renameTo(newFile);
        }
    }

    /**
     * Returns true for null, "" and strings made only of Character.isWhitespace characters, e.g. "
     * \t\n"; the first other character ends the scan with false.
     */
    public static boolean isBlank(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1745, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
