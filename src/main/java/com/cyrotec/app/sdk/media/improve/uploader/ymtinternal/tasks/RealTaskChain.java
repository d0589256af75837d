/*
 * Runs a list of ITask steps one after another. proceed hands the draft to the task at index,
 * along with a new chain that points one step further, so each task moves the pipeline on by
 * calling proceed on the chain it received.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;

import java.util.List;

public class RealTaskChain implements ITask.Chain {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final List<ITask> tasks;
    private final int index;

    public RealTaskChain(List<ITask> tasks, int index) {
        this.tasks = tasks;
        this.index = index;
    }

    @Override
    public void proceed(Draft draft) {
        // When the patch redirect reports the call as supported, the patch has already handled it
        // and this body is skipped.
        if (PatchProxy.proxy(new Object[]{draft}, this, changeQuickRedirect, false, 11269, new Class[]{Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        RealTaskChain next = new RealTaskChain(tasks, index + 1);
        // get throws IndexOutOfBoundsException when index equals the list size, so the last task
        // must finish without calling proceed.
        tasks.get(index).startTask(next, draft);
    }
}
