/*
 * Reads and writes the static sDurationScale field of ValueAnimator through reflection, the global
 * factor by which animator durations are scaled. Each method first calls PatchProxy.proxy, and
 * when the result reports isSupported the patched result is used instead of the body below.
 * getDurationScaleField does the reflective lookup that both accessors share, and errors it raises
 * are logged and swallowed by its callers.
 */
package com.cyrotec.app.plugin.common.view.litepager;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;

/**
 * 通过反射读写ValueAnimator的sDurationScale（动画时长缩放）。
 */

public class ValueAnimatorUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class, so assigning it changes whether those
     * calls report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ValueAnimatorUtil() {

    }
    /**
     * reset duration scale to 1.
     */
    static void resetDurationScale() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10458, new Class[0], Void.TYPE).isSupported) {
            try {
                // The field is static, so the receiver is null; 1.0f restores the unscaled speed.
                getDurationScaleField().setFloat(null, 1.0f);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/litepager/ValueAnimatorUtil");
                e.printStackTrace();
            }
        }
    }

    private static float getDurationScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10459, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        try {
            return getDurationScaleField().getFloat(null);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/litepager/ValueAnimatorUtil");
            e.printStackTrace();
            // Any reflection failure is turned into -1.0f rather than thrown, so callers must
            // check for that value.
            return -1.0f;
        }
    }

    private static Field getDurationScaleField() throws NoSuchFieldException {
        Field f_sDurationScale;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10460, new Class[0], Field.class);
        if (result.isSupported) {
            return (Field) result.result;
        }
        f_sDurationScale = ValueAnimator.class.getDeclaredField("sDurationScale");
        // Needed before getFloat or setFloat can touch a non-public field.
        f_sDurationScale.setAccessible(true);
        return f_sDurationScale;
    }
}
