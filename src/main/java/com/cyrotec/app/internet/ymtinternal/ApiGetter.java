/*
 * Wraps a single Get or Post instance and implements both interfaces, so calling code can read
 * value, postType, caching, https, gzip and the other attributes from one object whichever kind
 * the request carried. Each accessor first offers the call to PatchProxy and returns its result,
 * cast or unboxed, when supported. Otherwise it forwards to getDelegate when that is set and to
 * postDelegate when it is not. annotationType is the exception and just returns null.
 */
package com.cyrotec.app.internet.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.Post;

import java.lang.annotation.Annotation;

/**
 * api 的装饰者
 **/

public class ApiGetter implements Get, Post {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constructor sets only one of these two fields and leaves the other null.
     */
    Get getDelegate;
    Post postDelegate;

    /**
     * Passing null here leaves both delegates null, and every forwarding accessor then throws
     * NullPointerException when it falls through to postDelegate.
     */
    public ApiGetter(Get getDelegate) {
        this.getDelegate = getDelegate;
    }

    public ApiGetter(Post postDelegate) {
        this.postDelegate = postDelegate;
    }

    @Override
    public String value() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getDelegate wins whenever it is non-null; an instance built from a Post has a null
        // getDelegate, so value() returns the Post's value.
        if (null != getDelegate) {
            return getDelegate.value();
        } else {
            return postDelegate.value();
        }
    }

    @Override
    public int postType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 579, new Class[0],
                int.class);
        if (result.isSupported) {
            // PatchProxy hands back the result as an Object, so the Integer cast unboxes it to the
            // int return type.
            return (Integer) result.result;
        }
        // postType is read from the Get delegate too, since both interfaces declare it.
        if (null != getDelegate) {
            return getDelegate.postType();
        } else {
            return postDelegate.postType();
        }
    }

    @Override
    public boolean useCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 580, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.useCache();
        } else {
            return postDelegate.useCache();
        }
    }

    @Override
    public boolean background() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 581, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.background();
        } else {
            return postDelegate.background();
        }
    }

    @Override
    public boolean update() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.update();
        } else {
            return postDelegate.update();
        }
    }

    @Override
    public int authenticationType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.authenticationType();
        } else {
            return postDelegate.authenticationType();
        }
    }

    @Override
    public boolean useHttps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 584, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // As in every forwarding accessor, the delegate is chosen afresh on each call by testing
        // getDelegate for null.
        if (null != getDelegate) {
            return getDelegate.useHttps();
        } else {
            return postDelegate.useHttps();
        }
    }

    @Override
    public boolean gzip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 585, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.gzip();
        } else {
            return postDelegate.gzip();
        }
    }

    @Override
    public int xEncode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null != getDelegate) {
            return getDelegate.xEncode();
        } else {
            return postDelegate.xEncode();
        }
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // This accessor has no PatchProxy guard and reports no annotation type, so a caller can't
        // use it to tell a wrapped Get from a wrapped Post.
        return null;
    }
}
