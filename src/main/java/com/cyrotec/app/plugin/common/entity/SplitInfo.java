/*
 * Split-payment terms made up of total, minimum, paid and current amounts, a payway, phase counts
 * and display texts. setCurrentPrice turns a display price string into the numeric cur_price.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SplitInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * total_amt : 4
     * current_min_amt : 1
     * paid_amt : 0
     * cur_price : 55000
     * split_payway : A
     * max_phase : 3
     * next_phase : 1
     * toast_text :首付金额不小于当前总金额25%才可创建预约单，尾款阶段将「一起订」买家手动付给卖家。
     * hint_text: "首付不小于当前最小金额"
     */
    public long total_amt;
    public long current_min_amt;
    public long paid_amt;
    public long cur_price;
    public String split_payway = "";
    public int max_phase;
    public int next_phase;
    public String toast_text = "";
    public String hint_text;//"首付不小于当前最小金额"

    public void setCurrentPrice(String cur_price) {
        // A supported PatchProxy result skips the conversion entirely.
        if (!PatchProxy.proxy(new Object[]{cur_price}, this, changeQuickRedirect, false, 4982, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // Commas are stripped, then the value is scaled by 100 and rounded to a long. For
                // example, "1,234.56" becomes 1234.56 and then 123456.
                this.cur_price = Math.round(Double.parseDouble(cur_price.replace(",", "")) * 100);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/entity/SplitInfo");
                e.printStackTrace();
            }
        }
    }
}
