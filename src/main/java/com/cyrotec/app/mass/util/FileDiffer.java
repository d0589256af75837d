package com.cyrotec.app.mass.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * bsdiff-style binary diff of one file. The new file is written as records (addLength, extraLength,
 * oldSeek): addLength bytes are the old bytes at the current old position plus a stored difference
 * (mostly zeros, so the deflated diff stays small), then extraLength bytes are stored as they are,
 * then the old position moves on by oldSeek. Diff layout, deflated: magic, new length, records.
 */
public class FileDiffer {
    private static final byte[] MAGIC = "FDIFF001".getBytes(StandardCharsets.US_ASCII);
    /**
     * Length of the runs the old file is indexed by; shorter common runs are stored as extra bytes.
     */
    private static final int BLOCK = 16;

    /**
     * Writes to diffFile what bspatch needs to rebuild newFile from oldFile.
     */
    public static void bsdiff(String oldFile, String newFile, String diffFile) throws IOException {
        byte[] oldData = Files.readAllBytes(Paths.get(oldFile));
        byte[] newData = Files.readAllBytes(Paths.get(newFile));
        List<int[]> matches = findMatches(oldData, newData);
        try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(
                new BufferedOutputStream(new FileOutputStream(diffFile))))) {
            out.write(MAGIC);
            out.writeLong(newData.length);
            // Leading extra bytes before the first match, then a seek to that match in the old file.
            int firstNew = matches.isEmpty() ? newData.length : matches.get(0)[0];
            int firstOld = matches.isEmpty() ? 0 : matches.get(0)[1];
            writeRecord(out, oldData, newData, 0, 0, 0, firstNew, firstOld);
            for (int i = 0; i < matches.size(); i++) {
                int[] m = matches.get(i);
                int nextNew = i + 1 < matches.size() ? matches.get(i + 1)[0] : newData.length;
                int nextOld = i + 1 < matches.size() ? matches.get(i + 1)[1] : m[1] + m[2];
                // Stretch the match forward over bytes that mostly still agree, as bsdiff does.
                int end = m[0] + m[2];
                int oldEnd = m[1] + m[2];
                int limit = Math.min(nextNew - end, oldData.length - oldEnd);
                int same = 0;
                int bestScore = 0;
                int extend = 0;
                for (int k = 0; k < limit; k++) {
                    if (newData[end + k] == oldData[oldEnd + k]) {
                        same++;
                    }
                    if (2 * same - (k + 1) > bestScore) {
                        bestScore = 2 * same - (k + 1);
                        extend = k + 1;
                    }
                }
                int addLength = m[2] + extend;
                writeRecord(out, oldData, newData, m[0], m[1], addLength, nextNew - m[0] - addLength,
                        nextOld - m[1] - addLength);
            }
        }
    }

    /**
     * Rebuilds newFile from oldFile and a diff written by bsdiff.
     */
    public static void bspatch(String oldFile, String newFile, String diffFile) throws IOException {
        byte[] oldData = Files.readAllBytes(Paths.get(oldFile));
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(
                new BufferedInputStream(new FileInputStream(diffFile))));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(newFile))) {
            byte[] magic = new byte[MAGIC.length];
            in.readFully(magic);
            if (!Arrays.equals(magic, MAGIC)) {
                throw new IOException("not a diff file: " + diffFile);
            }
            long newLength = in.readLong();
            long written = 0;
            long oldPos = 0;
            byte[] buf = new byte[8192];
            while (written < newLength) {
                int addLength = in.readInt();
                int extraLength = in.readInt();
                long oldSeek = in.readLong();
                if (addLength < 0 || extraLength < 0 || written + addLength + extraLength > newLength
                        || oldPos < 0 || oldPos + addLength > oldData.length) {
                    throw new IOException("corrupt diff file: " + diffFile);
                }
                for (int done = 0; done < addLength; ) {
                    int count = Math.min(buf.length, addLength - done);
                    in.readFully(buf, 0, count);
                    for (int k = 0; k < count; k++) {
                        buf[k] += oldData[(int) oldPos + done + k];
                    }
                    out.write(buf, 0, count);
                    done += count;
                }
                for (int done = 0; done < extraLength; ) {
                    int count = Math.min(buf.length, extraLength - done);
                    in.readFully(buf, 0, count);
                    out.write(buf, 0, count);
                    done += count;
                }
                written += addLength + extraLength;
                oldPos += addLength + oldSeek;
            }
        }
    }

    /**
     * Exact common runs {newStart, oldStart, length}, in new-file order and not overlapping: the old
     * file is indexed every BLOCK bytes and the new file scanned with a rolling hash.
     */
    private static List<int[]> findMatches(byte[] oldData, byte[] newData) {
        Map<Long, Integer> index = new HashMap<>();
        for (int i = 0; i + BLOCK <= oldData.length; i += BLOCK) {
            index.putIfAbsent(hash(oldData, i), i);
        }
        long power = 1;
        for (int k = 1; k < BLOCK; k++) {
            power *= 31;
        }
        List<int[]> matches = new ArrayList<>();
        int covered = 0;
        int pos = 0;
        long h = 0;
        boolean fresh = true;
        while (pos + BLOCK <= newData.length) {
            if (fresh) {
                h = hash(newData, pos);
                fresh = false;
            }
            Integer oldPos = index.get(h);
            if (oldPos != null && regionEquals(oldData, oldPos, newData, pos)) {
                int start = pos;
                int oldStart = oldPos;
                while (start > covered && oldStart > 0 && newData[start - 1] == oldData[oldStart - 1]) {
                    start--;
                    oldStart--;
                }
                int end = pos + BLOCK;
                int oldEnd = oldPos + BLOCK;
                while (end < newData.length && oldEnd < oldData.length && newData[end] == oldData[oldEnd]) {
                    end++;
                    oldEnd++;
                }
                matches.add(new int[]{start, oldStart, end - start});
                covered = end;
                pos = end;
                fresh = true;
                continue;
            }
            if (pos + BLOCK < newData.length) {
                h = (h - (newData[pos] & 0xff) * power) * 31 + (newData[pos + BLOCK] & 0xff);
            }
            pos++;
        }
        return matches;
    }

    private static long hash(byte[] data, int start) {
        long h = 0;
        for (int k = 0; k < BLOCK; k++) {
            h = h * 31 + (data[start + k] & 0xff);
        }
        return h;
    }

    private static boolean regionEquals(byte[] oldData, int oldStart, byte[] newData, int newStart) {
        for (int k = 0; k < BLOCK; k++) {
            if (oldData[oldStart + k] != newData[newStart + k]) {
                return false;
            }
        }
        return true;
    }

    private static void writeRecord(DataOutputStream out, byte[] oldData, byte[] newData, int newStart,
                                    int oldStart, int addLength, int extraLength, int oldSeek) throws IOException {
        out.writeInt(addLength);
        out.writeInt(extraLength);
        out.writeLong(oldSeek);
        for (int k = 0; k < addLength; k++) {
            out.write(newData[newStart + k] - oldData[oldStart + k]);
        }
        out.write(newData, newStart + addLength, extraLength);
    }
}
