/*
 * Serializable gradient spec: start and end colour strings plus an angle stored as text, which
 * getAngle converts to an int.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.Serializable;

public class BgGradient implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渐变色开始，"FFFFF1E2"
     */
    public String start;

    /**
     * 渐变色结束，"FFECE7"
     */
    public String end;

    /**
     * 渐变角度
     */
    public String angle;

    public int getAngle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4863, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ymtAngle;
        // Parses base-10 text, so "90" gives 90 and "-30" gives -30. Null, "45.5" or "abc" throw,
        // are logged and yield 0.
        try {
            ymtAngle = Integer.parseInt(angle);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/entity/BgGradient");
            ymtAngle = 0;
        }
        return ymtAngle;
    }
}
