/*
 * Serializable holder of four template strings whose toString output may be replaced by a Robust
 * patch.
 */
package com.cyrotec.app.sdk.media.tool.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TemplateEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String subtitle;
    public String content;
    public String template;

    @Override
    public String toString() {
        // With no arguments and a String return type, a supported proxy result is returned instead
        // of the default text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11828, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields print as null inside the quotes.
        return "TemplateEntity{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", content='" + content + '\'' +
                ", template='" + template + '\'' +
                '}';
    }
}
