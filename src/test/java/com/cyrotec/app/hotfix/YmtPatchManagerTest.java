package com.cyrotec.app.hotfix;

import android.app.Application;

import com.cyrotec.app.dynamicload.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

/**
 * Hot-fix: at the start, and when the patch executor runs with no patch.jar in the common plugin
 * folder, no patch is found and the code stays as it is; the patch.jar that an update installed
 * there is found and copied for checking.
 */
@RunWith(RobolectricTestRunner.class)
public class YmtPatchManagerTest {

    @Test
    public void noPatchLeavesTheCodeAndAnInstalledPatchIsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File installed = new File(PluginManager.getInstance().getCommonPluginPath(), "patch.jar");
        File copy = new File(app.getCacheDir(), "patch");

        YmtPatchManager.loadPatch();
        awaitExecutor();
        assertFalse(copy.exists());
        YmtPatchManager.startPatchExecutor();
        awaitExecutor();
        assertFalse(copy.exists());

        // Where the update installs a downloaded hot-fix before it starts the executor.
        installed.getParentFile().mkdirs();
        Files.write(installed.toPath(), new byte[]{1, 2, 3, 4});
        YmtPatchManager.startPatchExecutor();
        awaitExecutor();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copy.toPath()));
    }

    private static void awaitExecutor() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().contains("hotfix.YmtPatchManager")) {
                thread.join(5000);
            }
        }
    }
}
