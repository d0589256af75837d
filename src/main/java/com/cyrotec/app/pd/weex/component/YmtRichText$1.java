/*
 * Forces the text measurement of a YmtRichText to lay out again when it is a
 * TextContentBoxMeasurement; with any other measurement, or a null one, the runnable does nothing.
 */
package com.cyrotec.app.pd.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.weex.component.measurefunc.TextContentBoxMeasurement;

public class YmtRichText$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtRichText text;

    YmtRichText$1(YmtRichText component) {
        this.text = component;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3496, new Class[0], Void.TYPE).isSupported)
            return;

        if (text.contentBoxMeasurement instanceof TextContentBoxMeasurement) {
            ((TextContentBoxMeasurement) text.contentBoxMeasurement).forceRelayout();
        }
    }
}
