// Stand-in for Robust's patch executor (com.meituan.robust). It asks the app for its patch list and
// checks that each file is there; no patch can be loaded into this JVM, so none is ever applied and
// each method's own body keeps running.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(true, false, patches);
            for (Patch patch : patches) {
                boolean exists = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(exists, false, patch);
                if (exists && patchManipulate.verifyPatch(context, patch)) {
                    // Loading a patch's classes needs Android's class loader, which this host lacks.
                    robustCallBack.onPatchApplied(false, patch);
                }
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }
}
