/*
 * Cancel listener that onCreate sets on the popup; its onCancel does nothing of its own, so
 * cancellation is handled by dismiss.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;

public class MarketBuyPopUp$2
implements DialogInterface.OnCancelListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp popUp;

	MarketBuyPopUp$2(MarketBuyPopUp popUp)
	{
		this.popUp = popUp;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface)
	{
	}
}
