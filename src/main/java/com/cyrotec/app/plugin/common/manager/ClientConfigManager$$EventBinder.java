/*
 * Subscribes a ClientConfigManager to "universal_config_update" events that carry a JSONObject and
 * returns an UnBinder holding that subscription, so the caller can release it later. The manager
 * is held only weakly, and the immediate scheduler delivers each event on the thread that posted
 * it.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

public final class ClientConfigManager$$EventBinder
  implements IEventBinder<ClientConfigManager>
{
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public UnBinder binding(ClientConfigManager manager)
  {
    // When a Robust patch is active for this method, the UnBinder it returns replaces the normal
    // binding.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { manager }, this, changeQuickRedirect, false, 5288, new Class[] { ClientConfigManager.class }, UnBinder.class);
    if (result.isSupported)
      return (UnBinder)result.result;
    UnBinder unBinder = new UnBinder();
    WeakReference reference = new WeakReference<>(manager);
    unBinder.add(RxEvents.getInstance().asObservable(JSONObject.class, new String[] { "universal_config_update" }).observeOn(Schedulers.immediate()).subscribe(new ClientConfigManager$$EventBinder$1(this, reference)));
    return unBinder;
  }
}
