/*
 * A test screen that, when its click handler runs, returns a fixed set of extras to the activity
 * that launched it for a result and then closes. onCreate sets its layout, handleClick builds and
 * delivers the result Intent, and the remaining overrides only pass through to ToolsActivity. As
 * in the neighbouring activities, every override first lets the Robust PatchProxy take over the
 * call when a patch is present, and the lifecycle methods report begin and end events to the NBS
 * agent.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.pd.tools.ToolsActivity;

public class RouterTestActivity extends ToolsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2575, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // The layout is set only after super.onCreate, so the base activity is initialised before
        // any view exists.
        setContentView(2131427374);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The public void method with a single View parameter is the form an android:onClick attribute
     * in a layout can call.
     */
    public void handleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2576, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The caller reads a string under "msg", true under "bool" and 666 under "int" from the
        // Intent passed to its onActivityResult. setResult has to come before finish, because the
        // result is handed over when the activity finishes.
        Intent data = new Intent();
        //通过intent来传递
        data.putExtra("msg", "This message is from NativePageActivity!!!");
        data.putExtra("bool", true);
        data.putExtra("int", 666);
        //设置结果码及要带回的intent
        setResult(Activity.RESULT_OK, data);
        //销毁当前的activity
        finish();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i1), intent}, this, changeQuickRedirect, false, 2577, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(i, i1, intent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2579, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2578, new Class[0], void.class).isSupported) {
            return;
        }
        // The restart begin and end events wrap only the superclass call, so the agent measures
        // just the inherited restart work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2580, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2581, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
