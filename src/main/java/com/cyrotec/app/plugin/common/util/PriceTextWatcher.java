/*
 * Checks price input as the user types. afterTextChanged runs its checks in a fixed order, deletes
 * the offending characters from the Editable, shows a toast, and passes the resulting text to
 * afterPrice, which subclasses can override. Deleting from the Editable inside afterTextChanged
 * makes Android call the watcher again, so every edit is checked again.
 */
package com.cyrotec.app.plugin.common.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public  class PriceTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the upper bound for isValidPrice; 0, the no-argument default, or any negative value
     * means 1E08.
     */
    private double priceLimit;

    public PriceTextWatcher() {

    }

    public PriceTextWatcher(double price) {
        this.priceLimit = price;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7613, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = s.toString();
        int index = content.indexOf(".");
        // Matches only when the whole text is a single space, and returns without calling
        // afterPrice.
        if (!TextUtils.isEmpty(content) && content.equals(" ")) {//首位面含有空格
            s.delete(0, 1);
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.price_revenue_first_zero));
            return;
        }

        String newContent = content.trim();
        // A leading "00" after trimming clears all the text, so "005" becomes empty; this also
        // returns early.
        if (!TextUtils.isEmpty(newContent) && newContent.length() > 1 && newContent.charAt(0) == '0' && newContent.charAt(1) == '0') { //首位为两个位零
            s.delete(0, s.length());
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.price_revenue_first_zero));
            return;
        }

        // A non-digit first character after trimming deletes the raw character at index 0, so
        // "a12" becomes "12".
        if (!TextUtils.isEmpty(content.trim()) && !checkFirstLetter(content.trim().charAt(0))) {
            s.delete(0, 1);
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.price_revenue_first_zero));
        } else if (!TextUtils.isEmpty(content) && !isValidPrice(content)) {
            s.delete(content.length() - 1, content.length());
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.price_revenue_max_toast));
        } else if (index > 0) {
            // Keeps at most two decimals: "12.345" has its dot at index 2, and 6-2-1 = 3 > 2, so
            // text from index 5 on is cut, leaving "12.34".
            if ((content.length() - index - 1) > 2) {
                s.delete(index + 3, content.length());
            }
        }
        afterPrice(s.toString());
    }

    /**
     * 是否不超过最大价格
     */
    private boolean isValidPrice(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7614, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double maxPrice = priceLimit <= 0 ? 1E08 : priceLimit;
        // If Double.valueOf fails, as it does on a lone ".", the method returns false and the
        // caller removes the last character.
        try {
            Double price = Double.valueOf(value);
            return price <= maxPrice;
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/PriceTextWatcher");
        }
        return false;
    }

    public void afterPrice(String price) {

    }


    /**
     * 首位是否为数字
     */
    public boolean checkFirstLetter(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        } else {
            return false;
        }
    }

}
