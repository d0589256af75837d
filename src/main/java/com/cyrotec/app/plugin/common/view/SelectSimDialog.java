/*
 * Builds a list dialog with two card choices. Picking one starts an ACTION_CALL to the number and
 * attaches the call-capable phone account at that index when one exists.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.List;

/**
 * Asks which SIM card to call a number with (on dual-SIM phones) and places the call with it.
 */
public class SelectSimDialog {
    private final AlertDialog dialog;

    @SuppressWarnings("MissingPermission")
    public SelectSimDialog(final Context context, final String tel, String name) {
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        List<PhoneAccountHandle> accounts = null;
        // Without the needed permission this throws SecurityException; the dialog still works with
        // no accounts, and the system picks the line.
        try {
            accounts = telecom == null ? null : telecom.getCallCapablePhoneAccounts();
        } catch (SecurityException e) {
            accounts = null;
        }
        final List<PhoneAccountHandle> sims = accounts;
        String[] items = {"卡1", "卡2"};
        dialog = new AlertDialog.Builder(context)
                .setTitle("呼叫 " + (name == null ? tel : name))
                .setItems(items, (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    // The context need not be an activity, so the call is started in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The choice index maps to account order, so with one account, choosing the
                    // second card places the call without an account extra.
                    if (sims != null && which < sims.size()) {
                        intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, sims.get(which));
                    }
                    context.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
