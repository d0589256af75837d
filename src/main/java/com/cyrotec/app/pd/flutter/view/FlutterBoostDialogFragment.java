/*
 * Wraps each FlutterBoostFragment lifecycle callback in a PatchProxy check and NBS tracing calls.
 * Every override first asks PatchProxy, using its own numeric id. If the result is supported, the
 * override returns at once, so neither tracing nor the superclass call runs. Otherwise the super
 * call usually sits between a begin and an end trace call. onPause and setUserVisibleHint trace
 * only before the super call, and onDestroyView and onDestroy add no tracing.
 */
package com.cyrotec.app.pd.flutter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class FlutterBoostDialogFragment extends FlutterBoostFragment {
    /**
     * Static redirect slot handed to every PatchProxy.proxy call below; the false flag beside it
     * marks these as instance-method calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The argument array, owning object, id and parameter and return types let PatchProxy
        // match this method; on a supported result super.onCreate and all tracing are skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1757, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the void callbacks, a supported result here must also supply the View, so
        // proxyResult.result is cast and returned in place of the inherited view.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1758, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Both the runtime class name and the literal class name are passed; they differ only when
        // a subclass is running.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment");
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pause is reported through the session singleton, with this fragment, before the
        // superclass pauses; no end call follows.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterBoostDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // type array still declares boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1763, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
