/*
 * Covers draft storage from PRUploaderManager down to DraftDbHelper. The first test saves drafts
 * as a guest and as customer 1001, lists them, posts login events and then clears the sid. The
 * second hooks DraftDbHelper's static redirect so that a logout lands in the middle of a save, and
 * expects -1.
 */
package com.cyrotec.app.sdk.media.improve;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.database.ymtinternal.DraftDbHelper;
import com.cyrotec.app.stub.backend.BackendServer;
import com.meituan.robust.ChangeQuickRedirect;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Drafts are kept in SQLite for the logged-in customer and listed back; a logged-out user has none. */
@RunWith(RobolectricTestRunner.class)
public class PRUploaderManagerDraftTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void savedDraftIsListedForItsCustomerOnly() throws Exception {
        Pages.start();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v1.mp4");
        Files.write(video.toPath(), new byte[1024]);
        // A guest (no customer id yet) can keep a draft too; it is not listed for the customer below.
        assertTrue(PRUploaderManager.update(draft(video, "游客草稿")) > 0);

        // Both a customer id and a non-empty sid are set; the empty sid at the end is what makes
        // queryAll come back empty.
        UserAccountManager.getInstance().getUserAccount().setCustomer_id("1001");
        UserAccountManager.getInstance().getUserAccount().setSid("sid-1001");
        long id = PRUploaderManager.update(draft(video, "新鲜苹果"));
        assertTrue(id > 0);

        // Only the draft saved after the ids were set is listed, with the id that update returned
        // and the fields draft() filled in.
        List<Draft> drafts = PRUploaderManager.queryAll();
        assertEquals(1, drafts.size());
        assertEquals(id, drafts.get(0).getId());
        assertEquals(video.getAbsolutePath(), drafts.get(0).getVideoPath());
        assertEquals("新鲜苹果", drafts.get(0).getDesc());
        assertEquals(12, drafts.get(0).getDuration());

        // on login the drafts move to the account's own file, which stays readable after a later login
        RxEvents.getInstance().post("login", "");
        // Idled so work the login event posts to the main looper has run before the next save.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PRUploaderManager.update(draft(video, "登录后草稿")) > 0);
        // Still one entry after a further save; posting login again and idling leaves the count at
        // one.
        assertEquals(1, PRUploaderManager.queryAll().size());
        RxEvents.getInstance().post("login", "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PRUploaderManager.queryAll().size());

        UserAccountManager.getInstance().getUserAccount().setSid("");
        assertTrue(PRUploaderManager.queryAll().isEmpty());
    }

    @Test
    public void saveThatALogoutOvertakesAnswersNoDatabase() throws Exception {
        Pages.start();
        DraftDbHelper helper = new DraftDbHelper();
        // The logout lands after the save checked the helper, as its getWritableDatabase (patch
        // number 11239) starts, as one on another thread can.
        DraftDbHelper.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public Object accessDispatch(String methodName, Object[] paramArrayOfObject) {
                return null;
            }

            @Override
            public boolean isSupport(String methodName, Object[] paramArrayOfObject) {
                if ("11239".equals(methodName)) {
                    helper.onLogout(null);
                }
                return false;
            }
        };
        try {
            // The save overtaken by the logout returns -1 rather than an id.
            assertEquals(-1, helper.insertOrUpdate(draft(new File("v2.mp4"), "新鲜苹果")));
        } finally {
            // The redirect is static, so it is cleared even when the assertion fails, keeping it
            // from reaching other tests in the same JVM.
            DraftDbHelper.changeQuickRedirect = null;
        }
    }

    /**
     * Builds a draft for the given file and description, with business supply, duration 12 and
     * empty strings rather than null for the three target fields.
     */
    private static Draft draft(File video, String desc) {
        Draft draft = new Draft();
        draft.setVideoPath(video.getAbsolutePath());
        draft.setDesc(desc);
        draft.setDuration(12);
        draft.setBusiness("supply");
        draft.setTargetUrl("");
        draft.setSendTargetUrl("");
        draft.setTargetAction("");
        return draft;
    }
}
