/*
 * Purchase-result listener that YmtActionHandler$10 hands to the quick-buy popup. All four result
 * hooks (fail, success, cancel, paying) have empty bodies, so the popup's outcome triggers nothing
 * here.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.plugin.common.view.MarketBuyPopUp;

public class YmtActionHandler$10$1 implements MarketBuyPopUp.MarketBuyResultListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback that created this listener, set once in the constructor.
     */
    final YmtActionHandler$10 owner;
    
    YmtActionHandler$10$1(YmtActionHandler$10 callback) {
        owner = callback;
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
