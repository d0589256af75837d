/*
 * Bridges a bus event to the manager: each JSONObject delivered through call goes to
 * handleConfigUpdate, which forwards it to ClientConfigManager.onConfigUpdate only while the
 * manager can still be reached through the weak reference.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import rx.functions.Action1;

public class ClientConfigManager$$EventBinder$1
  implements Action1
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ClientConfigManager$$EventBinder binder;
  final WeakReference reference;

  ClientConfigManager$$EventBinder$1(ClientConfigManager$$EventBinder binder, WeakReference reference)
  {
    this.binder = binder;
    this.reference = reference;
  }

  @Override
  public void call(Object object)
  {
    handleConfigUpdate((JSONObject)object);
  }

  public void handleConfigUpdate(JSONObject json)
  {
    if (PatchProxy.proxy(new Object[] { json }, this, changeQuickRedirect, false, 5289, new Class[] { JSONObject.class }, void.class).isSupported)
      return;
    // The weak reference lets the manager be garbage-collected while this subscriber stays
    // registered; once the reference is cleared, events are dropped silently.
    if (this.reference.get() != null)
      ((ClientConfigManager)this.reference.get()).onConfigUpdate(json);
  }
}
