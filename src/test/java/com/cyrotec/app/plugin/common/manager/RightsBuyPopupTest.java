/*
 * Drives two popups from the main page. The buy popup, given one BossRightsBuyEntity sku, must
 * show. A tap on btn_pay must then send one ymt_pay_result local broadcast, with result 3 and
 * action auto_pay_sku, and close the popup. The deduct popup, set to the logged-in user's own id,
 * must answer bt_call with a toast alone: no progress dialog, and the button stays clickable.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;
import com.cyrotec.app.plugin.common.ui.popup.BossPurchaseRIghtsBuyPopUp;
import com.cyrotec.app.plugin.common.ui.popup.RightsDeductPopUp;
import com.cyrotec.app.plugin.common.util.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rights buy popup shows; its buy goes to ymtaction://auto_pay_sku and ends unpaid. The rights
 * deduct popup refuses a call to oneself with a toast alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RightsBuyPopupTest {

    @Test
    public void rightsPopupShowsAndItsBuyEndsUnpaid() {
        Activity main = AppStart.main();
        List<Intent> payResults = new ArrayList<>();
        // Collects every pay result broadcast so the test can count them after idling.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payResults.add(intent);
            }
        }, new IntentFilter("ymt_pay_result"));
        // One sku with spu 5, sku 51 and price 990, the same values the auto_pay_sku link tests
        // use.
        BossRightsBuyEntity sku = new BossRightsBuyEntity();
        sku.name = "电话权益10次";
        sku.spuId = 5;
        sku.skuId = 51;
        sku.price = 990;
        ArrayList<BossRightsBuyEntity> skus = new ArrayList<>();
        skus.add(sku);

        // Each setter returns the popup, so the chain ends in show(), whose result is the showing
        // popup.
        BossPurchaseRIghtsBuyPopUp popup = new BossPurchaseRIghtsBuyPopUp(main).setTitle(skus).setSubScribe("采小秘电话权益").show();
        AppStart.idle();
        assertTrue(popup.isShowing());
        // The tap starts the buy; the idle after it lets the flow finish before the checks.
        popup.getContentView().findViewById(R.id.btn_pay).performClick();
        AppStart.idle();

        assertEquals(1, payResults.size());
        assertEquals(3, payResults.get(0).getIntExtra("result", 0));
        assertEquals("auto_pay_sku", payResults.get(0).getStringExtra("action"));
        // The popup is closed once the buy has ended.
        assertFalse(popup.isShowing());
    }

    @Test
    public void deductPopupCallToOneselfOnlyToastsAndLeavesNoProgressDialog() {
        Activity main = AppStart.main();
        // Logs in with customer id 1000001, the id the popup is given next, so the call would go
        // to oneself.
        ShellSession.login("13800000001", 1000001);
        RightsDeductPopUp popup = new RightsDeductPopUp(main).setCustomId(1000001).show();
        AppStart.idle();
        View call = popup.getContentView().findViewById(R.id.bt_call);
        call.performClick();
        AppStart.idle();

        assertEquals("不能和自己打电话哟~", ShellSession.latestToast());
        assertNull(DialogHelper.mProgressDialog);
        // A clickable button shows the refused call did not leave it disabled.
        assertTrue(call.isClickable());
    }
}
