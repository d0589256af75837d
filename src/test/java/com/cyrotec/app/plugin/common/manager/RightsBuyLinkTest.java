/*
 * Covers two steps of a rights purchase. An auto_pay_sku link jumped through PluginWorkHelper must
 * send exactly one ymt_pay_result local broadcast, with result 3 and action auto_pay_sku. The
 * create-order handler, given a response with no order, must close the progress dialog opened
 * before it.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rights popups' buy link, ymtaction://auto_pay_sku, reaches the pay plugin and ends unpaid. An
 * order answer without an order closes the progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RightsBuyLinkTest {

    @Test
    public void autoPaySkuLinkEndsUnpaid() {
        Activity main = AppStart.main();
        List<Intent> payResults = new ArrayList<>();
        // This receiver on the local broadcast manager collects each pay result intent; the list
        // is read after idling.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payResults.add(intent);
            }
        }, new IntentFilter("ymt_pay_result"));

        // The link carries spu 5, sku 51, price 990 and the product text; isJump=false and
        // cashier_type=quickpay pass through as given.
        PluginWorkHelper.jump("ymtaction://auto_pay_sku?spu_id=5&sku_id=51&promotion_id=0&actual_price=990&product_name=采小秘"
                + "&isJump=false&product_desc=采小秘权益购买&cashier_type=quickpay&pay_type=0");
        // Idling lets the pay flow reach its broadcast before the results are counted.
        AppStart.idle();

        assertEquals(1, payResults.size());
        // The default of 0 in getIntExtra means a missing extra fails the check against 3.
        assertEquals(3, payResults.get(0).getIntExtra("result", 0));
        assertEquals("auto_pay_sku", payResults.get(0).getStringExtra("action"));
    }

    @Test
    public void orderAnswerWithoutAnOrderClosesTheProgressDialog() {
        Activity main = AppStart.main();
        // The dialog is opened first so the test can see the handler close it.
        DialogHelper.showProgressDialog(main);
        MarketApi.MarketCreateOrderRequest request = new MarketApi.MarketCreateOrderRequest(5, 51, 0, 990, 1, "", "");
        // The handler is built directly from the request and product text; a new
        // MarketCreateOrderResponse carries no order.
        new YmtActionHandler$11(request, "采小秘", "采小秘权益购买", "", 1, "", "", false, "", "", "", "0")
                .handleCreateOrderResponse(request, new MarketApi.MarketCreateOrderResponse());
        AppStart.idle();

        assertNull(DialogHelper.mProgressDialog);
    }
}
