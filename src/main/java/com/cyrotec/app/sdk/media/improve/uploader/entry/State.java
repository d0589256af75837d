/*
 * Snapshot of an upload's state for listeners: one of four status codes plus either an Error or a
 * progress value. The only way to build one is through the static factories, which fill the unused
 * slot with null or 0f. Callers should read getError only when the status is STATE_ERROR and
 * getProgress only when it is STATE_PROGRESS.
 */
package com.cyrotec.app.sdk.media.improve.uploader.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class State {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status codes 1 to 4 returned by getStatus. Start and resume share one code, so a listener
     * cannot tell them apart from the State alone.
     */
    public static final int STATE_START_OR_RESUME = 0X01;
    public static final int STATE_PROGRESS = 0X02;
    public static final int STATE_ERROR = 0X03;
    public static final int STATE_COMPLETED = 0X04;

    public static State createErrorState(Error error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 11255, new Class[]{Error.class}, State.class);
        if (proxy.isSupported) {
            return (State) proxy.result;
        }
        // Progress is fixed at 0f here, and the given Error is stored as passed, including null.
        return new State(STATE_ERROR, error, 0f);
    }

    public static State createStartState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11256, new Class[0], State.class);
        if (proxy.isSupported) {
            return (State) proxy.result;
        }
        // Start and completed states carry neither an error nor progress.
        return new State(STATE_START_OR_RESUME, null, 0f);
    }

    public static State createCompletedState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11257, new Class[0], State.class);
        if (proxy.isSupported) {
            return (State) proxy.result;
        }
        return new State(STATE_COMPLETED, null, 0f);
    }

    public static State createProgressState(float progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(progress)}, null, changeQuickRedirect, true, 11258, new Class[]{Float.TYPE}, State.class);
        if (proxy.isSupported) {
            return (State) proxy.result;
        }
        // The progress value is stored unchanged, with no range check or clamping.
        return new State(STATE_PROGRESS, null, progress);
    }

    private float progress;
    private int status;
    private Error error;

    private State(int status, Error error, float progress) {
        this.status = status;
        this.error = error;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public float getProgress() {
        return progress;
    }
}
