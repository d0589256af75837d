/*
 * The tests zip name-to-bytes maps into apk files and build a patch from the old and new ones with
 * createDiffPatch. They apply the patch to an old apk with applyDeltaPatch and unzip the result to
 * compare it entry by entry. The first test covers changed, added, removed and unchanged entries,
 * then a base that differs by one bit. The second covers an added empty entry.
 */
package com.cyrotec.app.lib.update.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The delta update: a patch made from the old and new apk rebuilds the new apk's every file byte for
 * byte from the old apk; a patch that does not fit the old apk is refused by its md5 check.
 */
@RunWith(RobolectricTestRunner.class)
public class DeltaUpdateUtilTest {
    /**
     * Each test gets a fresh root, so both can reuse names such as old.apk and the patch folder
     * without clashing.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void patchRebuildsTheNewApkAndAWrongBaseIsRefused() throws Exception {
        // The fixed seed 11 makes the dex and the inserted bytes the same on every run.
        Random random = new Random(11);
        byte[] dex = new byte[200_000];
        random.nextBytes(dex);
        byte[] newDex = dex.clone();
        // XOR with 0x5a flips bits in the 100 bytes at offsets 5000 to 5099, changing them in
        // place.
        for (int i = 5_000; i < 5_100; i++) {
            newDex[i] ^= 0x5a;
        }
        byte[] extra = new byte[3_000];
        random.nextBytes(extra);
        // grownDex is newDex with 3000 random bytes inserted at offset 120000. Bytes 0 to 119999
        // match, 120000 to 122999 are new, and the rest is shifted by 3000, for 203000 bytes in
        // all.
        byte[] grownDex = new byte[newDex.length + extra.length];
        System.arraycopy(newDex, 0, grownDex, 0, 120_000);
        System.arraycopy(extra, 0, grownDex, 120_000, extra.length);
        System.arraycopy(newDex, 120_000, grownDex, 123_000, newDex.length - 120_000);

        // TreeMap keeps the entries sorted, so zips are written in the same order and key sets
        // compare directly.
        Map<String, byte[]> oldFiles = new TreeMap<>();
        oldFiles.put("classes.dex", dex);
        // res/old.xml is absent from the new files, res/added.xml is new and assets/same.txt is
        // unchanged. Together with the edited dex, the patch must handle every kind of entry
        // change.
        oldFiles.put("res/old.xml", "<old/>".getBytes());
        oldFiles.put("assets/same.txt", "unchanged".getBytes());
        Map<String, byte[]> newFiles = new TreeMap<>();
        newFiles.put("classes.dex", grownDex);
        newFiles.put("res/added.xml", "<added/>".getBytes());
        newFiles.put("assets/same.txt", "unchanged".getBytes());

        File oldApk = zip("old.apk", oldFiles);
        File newApk = zip("new.apk", newFiles);
        File diff = new File(dir.newFolder("patch"), "host.patch");
        DeltaUpdateUtil.createDiffPatch(oldApk.getPath(), newApk.getPath(), diff.getPath());
        // Random bytes hardly compress, so new.apk is over 203000 bytes and the bound is above
        // 50000. A patch that carried the whole new dex would exceed it.
        assertTrue("patch size " + diff.length(), diff.length() < newApk.length() / 4);

        File rebuilt = new File(dir.getRoot(), "out/rebuilt.apk");
        rebuilt.getParentFile().mkdirs();
        DeltaUpdateUtil.applyDeltaPatch(oldApk.getPath(), rebuilt.getPath(), diff.getPath());
        Map<String, byte[]> got = unzip(rebuilt);
        // Equal key sets show that res/old.xml was dropped and res/added.xml was added.
        assertEquals(newFiles.keySet(), got.keySet());
        for (Map.Entry<String, byte[]> e : newFiles.entrySet()) {
            // The entry name is the message, so a failure names the file that differs.
            assertArrayEquals(e.getKey(), e.getValue(), got.get(e.getKey()));
        }

        // The same patch on another old apk: the rebuilt dex fails its md5 and nothing is written.
        byte[] otherDex = dex.clone();
        // One bit at offset 50000 is flipped, outside both the XOR-edited range and the insertion.
        // The other base differs from the real one by that single bit.
        otherDex[50_000] ^= 1;
        // Only the dex is replaced; the other old entries stay as they were.
        oldFiles.put("classes.dex", otherDex);
        File otherOld = zip("other.apk", oldFiles);
        File refused = new File(dir.getRoot(), "out/refused.apk");
        try {
            DeltaUpdateUtil.applyDeltaPatch(otherOld.getPath(), refused.getPath(), diff.getPath());
            // AssertionError is not an IOException, so it escapes the catch below and fails the
            // test if the patch was applied.
            throw new AssertionError("a patch on the wrong base was applied");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("md5 not match"));
        }
        assertFalse(refused.exists());
        // The temp folder is looked up by its name beside the output; neither it nor the output
        // may be left behind.
        assertFalse(new File(dir.getRoot(), "out/YMTpatch_tempfloder_newapk").exists());
    }

    @Test
    public void anAddedEmptyFileIsRebuiltAsAnEmptyFile() throws Exception {
        Map<String, byte[]> oldFiles = new TreeMap<>();
        oldFiles.put("assets/same.txt", "unchanged".getBytes());
        // The new files are a copy of the old ones plus one zero-length entry.
        Map<String, byte[]> newFiles = new TreeMap<>(oldFiles);
        newFiles.put("a/empty.txt", new byte[0]);

        File diff = new File(dir.newFolder("patch"), "host.patch");
        DeltaUpdateUtil.createDiffPatch(zip("old.apk", oldFiles).getPath(), zip("new.apk", newFiles).getPath(), diff.getPath());
        File rebuilt = new File(dir.getRoot(), "out/rebuilt.apk");
        rebuilt.getParentFile().mkdirs();
        // The patch is applied to base.apk, a freshly written zip of the same old files rather
        // than the exact file the patch was made from.
        DeltaUpdateUtil.applyDeltaPatch(zip("base.apk", oldFiles).getPath(), rebuilt.getPath(), diff.getPath());

        Map<String, byte[]> got = unzip(rebuilt);
        assertEquals(newFiles.keySet(), got.keySet());
        // The entry has to exist as well as be empty, because got.get would return null for a
        // missing name.
        assertEquals(0, got.get("a/empty.txt").length);
    }

    /**
     * Each map entry becomes one zip entry, written in the map's key order.
     */
    private File zip(String name, Map<String, byte[]> files) throws IOException {
        File file = new File(dir.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return file;
    }

    /**
     * Directory entries are skipped, so only files are compared. Each file's bytes are read whole
     * into a sorted map.
     */
    private static Map<String, byte[]> unzip(File file) throws IOException {
        Map<String, byte[]> files = new TreeMap<>();
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    files.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
                }
            }
        }
        return files;
    }
}
