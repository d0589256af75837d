/*
 * Watches one or more paths, and every subdirectory found under them, with one Android
 * FileObserver each, and turns their events into FileChangedEvent objects for a single RxJava
 * subscriber. The directory tree is walked once, in the constructor, so directories created later
 * get no observer of their own. Events flow from SinglFileOberver.onEvent through dispatchEvent to
 * the subscriber. The observers list and the subscriber are shared state guarded by the instance's
 * monitor, and stopWatching stops and clears both. Watching begins at once through subscribeTo, or
 * at subscription time through observe, and unsubscribing ends it.
 */
package com.cyrotec.app.pd.preload.utils;

import android.os.FileObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import rx.Observable;
import rx.Subscriber;

/**
 * 使用RX方式对文件或者目录进行观察
 */
public class RxFileObserver {
    /**
     * Every method here first asks PatchProxy whether a redirected implementation takes the call,
     * and runs its own code only when isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 文件被删除的事件
    public static final int[] removeEvents = new int[]{FileObserver.DELETE, FileObserver.DELETE_SELF, FileObserver.MOVED_FROM};
    // 文件被创建的事件
    public static final int[] createEvents = new int[]{FileObserver.CREATE, FileObserver.MOVED_TO};
    // 所有关注的事件，参考FileObserver的定义
    public static final int[] allEvents = new int[]{FileObserver.CREATE, FileObserver.DELETE,
        FileObserver.CLOSE_WRITE, FileObserver.DELETE_SELF, FileObserver.MOVE_SELF, FileObserver.MOVED_FROM, FileObserver.MOVED_TO};

    String[] paths;
    /**
     * Holds one observer per watched path or subdirectory, in the depth-first order buildObservers
     * visits them; stopWatching empties it.
     */
    List<FileObserver> observers = new LinkedList();
    /**
     * Receives every event. It is set by the constructor or the first subscription, and
     * stopWatching resets it to null.
     */
    Subscriber<? super FileChangedEvent> subscriber;

    /**
     * The observers are built here but nothing is watched until the returned Observable is
     * subscribed to.
     */
    public static Observable<FileChangedEvent> observe(String... paths) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paths}, null, changeQuickRedirect, true, 2299, new Class[]{String[].class}, Observable.class);
        if (patchProxyResult.isSupported) {
            return (Observable) patchProxyResult.result;
        }
        return new RxFileObserver(paths).asObservable();
    }

    /**
     * Starts every observer at once. The instance is not returned, so stopWatching is reached only
     * from dispatchEvent when the subscriber is null.
     */
    public static void subscribeTo(Subscriber<? super FileChangedEvent> subscriber, String... paths) {
        if (PatchProxy.proxy(new Object[]{subscriber, paths}, null, changeQuickRedirect, true, 2300, new Class[]{Subscriber.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        new RxFileObserver(subscriber, paths).startWatching2();
    }

    public RxFileObserver(Subscriber<? super FileChangedEvent> subscriber, String... paths) {
        this.paths = paths;
        this.subscriber = subscriber;
        buildObservers(paths);
    }

    public RxFileObserver(String... paths) {
        this(null, paths);
    }

    // 对文件进行递归管理
    private synchronized void buildObservers(String... paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 2301, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array yields no observers, so starting afterwards watches nothing.
        if (paths == null || paths.length == 0) return;
        for (String path : paths) {
            // Depth-first walk with an explicit stack: each popped path gets an observer and only
            // its child directories are pushed. For example, /a with subdirectories /a/b and
            // /a/b/c yields three observers, and files are reported through their parent
            // directory's observer.
            Stack<String> stack = new Stack();
            stack.push(path);
            while (!stack.empty()) {
                String parent = stack.pop();
                observers.add(new SinglFileOberver(parent, this));
                File file = new File(parent);
                // Plain files and paths that do not exist still get an observer above but push
                // nothing. A null listFiles, as for an unreadable directory, is skipped the same
                // way.
                if (!(file.isDirectory())) continue;
                if (file.listFiles() == null) continue;
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        stack.push(child.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Runs under the lock onEvent already holds, so a dispatch cannot overlap stopWatching. With
     * no subscriber, the event is dropped and every observer is stopped.
     */
    public synchronized void dispatchEvent(int event, String path, String fileName) {
        if (!PatchProxy.proxy(new Object[]{new Integer(event), path, fileName}, this, changeQuickRedirect, false, 2302, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            if (subscriber != null) {
                subscriber.onNext(new FileChangedEvent(event, path, fileName));
            } else {
                stopWatching();
            }
        }
    }

    public synchronized void startWatching2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (FileObserver observer : observers) {
            observer.startWatching();
        }
    }

    public synchronized void stopWatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        // Clearing the list also stops onEvent from restarting an observer that is delivering an
        // event at this moment.
        subscriber = null;
        observers.clear();
    }

    public Observable<FileChangedEvent> asObservable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2305, new Class[0], Observable.class);
        if (patchProxyResult.isSupported) {
            return (Observable) patchProxyResult.result;
        }
        // Every subscription runs onSubscribe on this same instance, so all subscribers share one
        // observer list.
        return Observable.create((subscriber) -> RxFileObserver.this.onSubscribe(subscriber));
    }

    private void onSubscribe(Subscriber subscriber) {
        if (!PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2306, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
            // Only the first subscriber is kept. A later one starts watching and stops everything
            // when it unsubscribes, but it receives no events.
            if (this.subscriber == null) {
                this.subscriber = subscriber;
            }
            startWatching2();
            subscriber.add(new RxFileObserver$1(this));
        }
    }

    // 自定义文件事件观察者
    public static class SinglFileOberver extends FileObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The owner whose lock, list and subscriber this observer uses. path is the value
         * buildObservers passed in, and it is sent with every event.
         */
        RxFileObserver observer;
        String path;

        public SinglFileOberver(String path, RxFileObserver observer) {
            super(path);
            this.observer = observer;
            this.path = path;
        }

        /**
         * fileName is relative to this observer's own path, so both are passed on. Watching is
         * restarted after each dispatch while this observer is still in the list.
         */
        @Override
        public void onEvent(int event, String fileName) {
            if (!PatchProxy.proxy(new Object[]{new Integer(event), fileName}, this, changeQuickRedirect, false, 2313, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                if (observer != null) {
                    // FileObserver delivers onEvent on its own background thread. Holding the
                    // owner's lock keeps the dispatch and the list check together, relative to
                    // stopWatching.
                    synchronized (observer) {
                        observer.dispatchEvent(event, path, fileName);
                        if (observer.observers.contains(this)) {
                            startWatching();
                        }
                    }
                }
            }
        }
    }

    // 自定义文件改变的事件
    public static class FileChangedEvent {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The raw FileObserver event bits, the file name relative to the observer's path, and that
         * path.
         */
        public int event;
        public String fileName;
        public String path;

        public FileChangedEvent(int event, String path, String fileName) {
            this.event = event;
            this.fileName = fileName;
            this.path = path;
        }

        /**
         * An event that carries none of the allEvents bits, for example one carrying only
         * FileObserver.MODIFY, gives false.
         */
        public boolean hasAnyEvent() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2308, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            return hasAnyMask(allEvents);
        }

        public boolean hasRemoval() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2309, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            return hasAnyMask(removeEvents);
        }

        public boolean hasCreation() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2310, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            return hasAnyMask(createEvents);
        }

        /**
         * True only when every bit of mask is set. With mask CREATE, an event holding CREATE plus
         * other bits passes, and one without CREATE fails.
         */
        public boolean hasMask(int mask) {
            return (event & mask) == mask;
        }

        public boolean hasAnyMask(int[] masks) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{masks}, this, changeQuickRedirect, false, 2311, new Class[]{int[].class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            // Returns at the first mask that matches; an empty array gives false.
            for (int mask : masks) {
                if (hasMask(mask)) return true;
            }
            return false;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2312, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // Falls back to Object's default class-and-hash text, so no event field appears.
            return super.toString();
        }
    }

}
