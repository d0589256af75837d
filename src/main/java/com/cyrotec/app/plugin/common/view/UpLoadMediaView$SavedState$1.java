/*
 * Parcelable.Creator for UpLoadMediaView.SavedState. createFromParcel rebuilds saved view state by
 * delegating to the SavedState(Parcel) constructor, and newArray sizes an array of them. The
 * untyped interface methods forward to typed helpers, and only the single-object path goes through
 * PatchProxy.
 */
package com.cyrotec.app.plugin.common.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UpLoadMediaView$SavedState$1 implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UpLoadMediaView$SavedState$1() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }

    public UpLoadMediaView.SavedState createSavedState(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10231, new Class[]{Parcel.class}, UpLoadMediaView.SavedState.class);
        if (result.isSupported) {
            return (UpLoadMediaView.SavedState) result.result;
        }
        return new UpLoadMediaView.SavedState(in);
    }

    public UpLoadMediaView.SavedState[] createSavedStateArray(int size) {
        // Returns an array of nulls of the requested length; nothing is read from a parcel here.
        return new UpLoadMediaView.SavedState[size];
    }
}
