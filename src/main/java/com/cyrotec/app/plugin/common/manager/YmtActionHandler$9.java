/*
 * Purchase-result listener that YmtActionHandler.marketQuickBuy passes to the quick-buy popup when
 * no pre_order_id is given. Its four hooks have empty bodies, so the popup's outcome is ignored
 * here.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.plugin.common.view.MarketBuyPopUp;

public final class YmtActionHandler$9 implements MarketBuyPopUp.MarketBuyResultListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    YmtActionHandler$9() {
    }

    @Override
    public void onFail(String reason) {
    }

    @Override
    public void onSucc() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPaying() {
    }
}
