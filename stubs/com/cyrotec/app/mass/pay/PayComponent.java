// Stand-in for the pay plugin "com.cyrotec.app.mass.pay" (a pay service, not rebuilt): every payment it is asked for ends unpaid.
package com.cyrotec.app.mass.pay;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.component.ymtinternel.InternalHolder;

import java.util.Map;

/**
 * Takes the app's pay actions (auto_pay_sku, wallet_pay, ...) and answers each through the app's
 * own "ymt_pay_result" broadcast with result 3 (failed): nothing is ever paid here.
 */
@Component(name = "com.cyrotec.app.mass.pay")
public class PayComponent implements IComponent {

    public static final String PAY_RESULT_ACTION = "ymt_pay_result";
    public static final int RESULT_FAIL = 3;
    public static final String UNPAID_MSG = "支付服务不可用，未支付";

    @Override
    public YmtResult invoke(Intent intent) {
        return answerUnpaid(intent == null ? null : intent.getAction());
    }

    @Override
    public YmtResult invokeWithParams(String componentName, Map<String, String> params) {
        return answerUnpaid(componentName);
    }

    private YmtResult answerUnpaid(String action) {
        Intent result = new Intent(PAY_RESULT_ACTION);
        result.putExtra("result", RESULT_FAIL);
        result.putExtra("msg", UNPAID_MSG);
        result.putExtra("action", action);
        LocalBroadcastManager.getInstance(InternalHolder.getInstance().getApplication()).sendBroadcast(result);
        return YmtResult.failureWithMessage(UNPAID_MSG);
    }
}
