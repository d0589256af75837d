/*
 * Serializable search tip holding text, a link and an image.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SearchTipEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public String target_url;
    public String image;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Debug text shows text and target_url but leaves out image; nulls print as null, so text
        // hi with no link gives SearchTipEntity{text='hi', target_url='null'}.
        return "SearchTipEntity{" +
                "text='" + text + '\'' +
                ", target_url='" + target_url + '\'' +
                '}';
    }


}
