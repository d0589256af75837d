/*
 * Generic pool that hands out reused instances of T from a lock-free queue. It builds new ones
 * through the subclass's create only when the queue is empty. acquire and release check for the
 * optional Initable and Resetable interfaces, so pooled objects are set up with the acquire
 * argument and cleared before going back.
 */
package com.cyrotec.app.component.pools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对象池，通过缓存对象，减少频繁的类初始化
 */

public abstract class ObjectPool<T, R> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ConcurrentLinkedQueue<T> pool = new ConcurrentLinkedQueue<>();

    public T acquire(R r) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 104, new Class[]{Object.class}, Object.class);
        if (!patchProxyResult.isSupported) {
            T item = pool.poll();
            // Reused and new items both go through init(r) below, so a new Initable item receives
            // r twice, once in create and once in init.
            if (item == null) {
                item = create(r);
            }
            if (item instanceof Initable) {
                ((Initable<R>) item).init(r);
            }

            return item;
        }
        return (T) patchProxyResult.result;
    }

    public void release(T item) {
        // Null items are ignored, which also keeps them out of ConcurrentLinkedQueue, since its
        // offer rejects null.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 105, new Class[]{Object.class}, Void.TYPE).isSupported || item == null) {
            return;
        }
        if (item instanceof Resetable) {
            ((Resetable) item).reset();
        }
        // The pool has no size cap; each released item stays queued until an acquire polls it or
        // clear empties the queue.
        pool.offer(item);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pool.clear();
    }

    public abstract T create(R r);

    public interface Initable<R> {
        void init(R r);
    }

    public interface Resetable {
        void reset();
    }
}
