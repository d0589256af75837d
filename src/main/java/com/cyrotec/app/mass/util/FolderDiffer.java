package com.cyrotec.app.mass.util;

import com.google.gson.Gson;
import com.cyrotec.app.lib.update.util.PatchUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Diffs two folders into a PatchUtil: names gone from the new folder are deleted, new names are
 * added whole, changed files get a FileDiffer diff. Then the patch file is finished with the
 * header PatchUtil.applyPatch reads: a 4-byte header length, the entries as JSON, then the data.
 */
public class FolderDiffer {

    public static void diff(String newFolder, String oldFolder, PatchUtil patchUtil) throws IOException, InterruptedException {
        File newRoot = new File(newFolder);
        File oldRoot = new File(oldFolder);
        // Deletions come first, so a name that turns from file to folder (or back) is cleared
        // before it is added again.
        addDeletes(oldRoot, "", newRoot, patchUtil);
        addChanges(newRoot, "", newRoot, oldRoot, patchUtil);
        writeHeader(patchUtil);
    }

    private static void addDeletes(File oldDir, String relative, File newRoot, PatchUtil patchUtil) throws IOException {
        for (File oldFile : sortedChildren(oldDir)) {
            String name = relative + File.separator + oldFile.getName();
            File newFile = new File(newRoot.getPath() + name);
            if (!newFile.exists() || newFile.isDirectory() != oldFile.isDirectory()) {
                patchUtil.addDelete(name);
            } else if (oldFile.isDirectory()) {
                addDeletes(oldFile, name, newRoot, patchUtil);
            }
        }
    }

    private static void addChanges(File newDir, String relative, File newRoot, File oldRoot, PatchUtil patchUtil) throws IOException, InterruptedException {
        for (File newFile : sortedChildren(newDir)) {
            String name = relative + File.separator + newFile.getName();
            File oldFile = new File(oldRoot.getPath() + name);
            if (newFile.isDirectory()) {
                if (!oldFile.isDirectory()) {
                    patchUtil.addFile(newFile, name);
                }
                addChanges(newFile, name, newRoot, oldRoot, patchUtil);
            } else if (!oldFile.isFile()) {
                patchUtil.addFile(newFile, name);
            } else if (oldFile.length() != newFile.length()
                    || !Arrays.equals(Files.readAllBytes(oldFile.toPath()), Files.readAllBytes(newFile.toPath()))) {
                patchUtil.addPatch(oldRoot.getPath(), newRoot.getPath(), name);
            }
        }
    }

    private static File[] sortedChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children);
        return children;
    }

    private static void writeHeader(PatchUtil patchUtil) throws IOException {
        byte[] header = new Gson().toJson(patchUtil.entities).getBytes();
        File data = patchUtil.file;
        File whole = new File(data.getPath() + ".header");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(whole)))) {
            out.writeInt(header.length);
            out.write(header);
            Files.copy(data.toPath(), out);
        }
        if (!data.delete() || !whole.renameTo(data)) {
            throw new IOException("cannot finish patch file " + data);
        }
    }
}
