/*
 * Shows a Flutter page in a full-screen dialog. newInstance packs a route and a parameter map into
 * the arguments. onCreate reads them back and subscribes to the "close_view" FlutterBoost event.
 * onCreateView sizes the dialog window and adds a transparent FlutterBoostFragment for that route
 * into a translucent FrameLayout. The dialog is closed by closeView, reached from the event
 * callback, or by onDestroyView; the overridden dismiss only records a flag. Lifecycle callbacks
 * use the same PatchProxy-then-trace pattern as the plain Flutter fragment, and several also
 * report to FragmentTrackHelper.
 */
package com.cyrotec.app.pd.flutter.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.idlefish.flutterboost.EventListener;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.ListenerRemover;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;

import java.util.HashMap;
import java.util.Map;

public class FlutterDialog extends DialogFragment implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public final static String pageUrlArg = "flutter_page_url";
    public final static String bundleKeyArg = "flutter_bundlekey";

    private String pageUrl;
    /**
     * Set by the first dismiss() call so later calls return early; nothing else reads it, and
     * setting it does not close the dialog.
     */
    private boolean dismissed;
    /**
     * Parameter map passed to the Flutter fragment builder; stays null when the arguments lack it
     * or hold a value that is not a HashMap.
     */
    private HashMap<String, Object> bundleParams;

    /**
     * Handle from the close_view subscription made in onCreate; stays null if onCreate was
     * replaced by a patch, hence the null check in onDestroyView.
     */
    private ListenerRemover listenerRemover;

    /**
     * Callers create instances through newInstance, which stores the route and params in the
     * arguments bundle. The system uses this constructor when it recreates the dialog.
     */
    public FlutterDialog() {
    }

    /**
     * EventListener callback for the subscription in onCreate; any key other than "close_view" is
     * ignored and the arguments map is not read.
     */
    @Override
    public void a(String key, Map<Object, Object> arguments) {
        if (PatchProxy.proxy(new Object[]{key, arguments}, this, changeQuickRedirect, false, 1787, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("close_view".equals(key)) {
            closeView();
        }
    }

    public static FlutterDialog newInstance(String initialRoute, HashMap<String, Object> params) {

        // Being static, this call passes null as the owner and true as the static flag; a
        // supported result is returned in place of a new dialog.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{initialRoute, params}, null, changeQuickRedirect, true, 1788, new Class[]{String.class, HashMap.class}, FlutterDialog.class);
        if (proxyResult.isSupported) {
            return (FlutterDialog) proxyResult.result;
        }

        // The route and map go into the arguments bundle rather than fields, so they are available
        // again when the system recreates the fragment through the empty constructor; a null
        // params map is stored and later read back as null.
        FlutterDialog dialog = new FlutterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(bundleKeyArg, params);
        bundle.putString(pageUrlArg, initialRoute);

        dialog.setArguments(bundle);
        return dialog;
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1789, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is built; the second argument is a theme
        // resource id.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131624142);
        if (getArguments() != null) {
            // Each read has its own try, so a failure in one, such as a ClassCastException from a
            // non-HashMap value, still lets the other field be filled; failures are logged and
            // leave the field null.
            try {
                pageUrl = getArguments().getString(pageUrlArg);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/pd/flutter/view/FlutterDialog");
                e.printStackTrace();
            }
            try {
                bundleParams = (HashMap<String, Object>) getArguments().getSerializable(bundleKeyArg);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/pd/flutter/view/FlutterDialog");
                e.printStackTrace();
            }
        }
        // The returned remover is kept so onDestroyView can end this subscription.
        listenerRemover =  FlutterBoost.instance().a("close_view", this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1790, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog", container);
        // getDialog() is null when the fragment is not shown as a dialog; then only the content
        // layout below is built.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            getDialog().setCanceledOnTouchOutside(true);
            if (window != null) {
                // Clearing decor padding and setting both dimensions to MATCH_PARENT makes the
                // window fill the screen instead of the theme's dialog size.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // layoutInDisplayCutoutMode exists only from API 28 (P); older devices keep the
                // default cutout behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                lp.dimAmount = 0;//去背景遮盖
                window.setAttributes(lp);
                // With the system dim off, the shade comes from this translucent window background
                // and the same color on the FrameLayout below.
                window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            }
        }

        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The id gives the child fragment transaction below a container inside this layout.
        layout.setId(R.id.flutter_dialog_layout_id);

        FlutterBoostFragment.CachedEngineFragmentBuilder builder = new FlutterBoostFragment.CachedEngineFragmentBuilder();

        // The chain receives the route, TransparencyMode.transparent so the translucent backdrop
        // shows through, RenderMode.texture and the parameter map; its final result is the
        // fragment added below.
        FlutterBoostFragment fragment = builder.a(pageUrl).a(TransparencyMode.transparent).a(RenderMode.texture).a(bundleParams).b();
        // commit() is asynchronous, so the fragment attaches after this method has returned the
        // layout holding its container id.
        getChildFragmentManager().beginTransaction().add(R.id.flutter_dialog_layout_id, fragment).commit();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog");
        return layout;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Pairs with the subscription in onCreate, so close_view no longer reaches this dialog
        // once its view is gone.
        if (listenerRemover != null) {
            listenerRemover.remove();
        }
        // Calls DialogFragment.dismiss directly because this class's dismiss() only sets a flag;
        // isAdded() skips detached fragments, and any exception is logged, not thrown.
        if (isAdded()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/pd/flutter/view/FlutterDialog");
            }
        }
    }

    /**
     * Overrides DialogFragment.dismiss without calling it, so the dialog stays shown after this
     * call; closing goes through closeView or onDestroyView.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
    }

    public void closeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.dismiss() bypasses the flag-only override above.
        super.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // No PatchProxy check here, so the tracker sees every change after the superclass has
        // handled it.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // FragmentTrackHelper runs before the PatchProxy check, so it still reports the pause when
        // a patch replaces the rest; onResume and setUserVisibleHint use the same order.
        FragmentTrackHelper.trackFragmentPause(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentTrackHelper.trackFragmentResume(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.cyrotec.app.pd.flutter.view.FlutterDialog");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tracker receives the view only after the superclass has handled it.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
        // The boolean is boxed as a Byte, 1 or 0, while the type array declares boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1795, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
