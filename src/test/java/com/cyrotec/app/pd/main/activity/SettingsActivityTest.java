package com.cyrotec.app.pd.main.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The settings page opened by its link from the main page, for a user who is not logged in: it sets
 * its title and rows, and leaves out the logout row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsLinkOpensTheSettingsPageWithoutLogoutWhenLoggedOut() throws Exception {
        MainActivity main = ShellSession.open(ShellSession.agreedStart());

        YmtRouter.route("ymtpage://com.cyrotec.app.mass/settings");
        ShellSession.idle();
        Intent next = ShellSession.nextStarted(main);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = ShellSession.open(next);

        android.view.View root = settings.getWindow().getDecorView();
        assertNotNull(ShellSession.findText(root, "设置"));
        for (String row : new String[]{"下载更新", "在线客服", "电话客服", "意见反馈", "用户协议", "隐私协议", "关于预制商城商家版"}) {
            assertNotNull(row, ShellSession.findText(root, row));
        }
        assertEquals(0, ((LinearLayout) settings.findViewById(R.id.layout_logout)).getChildCount());
    }
}
