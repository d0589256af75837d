/*
 * Wraps one SharedPreferences file in RxJava 1 Observables: writes are fire-and-forget on the io
 * scheduler, reads are cold Observables that run on io, and watches turn change-listener callbacks
 * into streams. Every method first asks PatchProxy.proxy whether a replacement exists; if the
 * result is supported, that result is returned and the body is skipped. Values written through
 * put(Object) go through a type switch, and anything that is not a primitive wrapper or text is
 * stored as a JSON string. The binding methods combine one read, a watch and a write-back so that
 * a TextView or CompoundButton stays in step with a key in both directions.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance holds one SharedPreferences and adds no state of its own, so two wrappers over the
 * same file see the same data and the same change events.
 */
public class RxPrefrences {
    /**
     * Static hook passed to every PatchProxy.proxy call below; while it allows no replacement,
     * each method falls through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the app's package name as the preferences file name, so all callers with the same
     * Context package share one file.
     */
    public static RxPrefrences create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7654, new Class[]{Context.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        return create(context, context.getPackageName());
    }

    /**
     * Opens the named file through the application-wide context from getInstance, so callers that
     * have no Context can still get a wrapper.
     */
    public static RxPrefrences create(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7655, new Class[]{String.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        return create(BaseYMTApp.getInstance(), name);
    }

    public static RxPrefrences create(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 7656, new Class[]{Context.class, String.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        // MODE_PRIVATE keeps the file to this app; Android hands back the same SharedPreferences
        // object for the same name within a process, so wrappers built by repeated create calls
        // share listeners and cached values.
        return new RxPrefrences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Package-private and shared by every read, write and listener in this class; the constructor
     * stores it without a null check.
     */
    SharedPreferences preferences;

    public RxPrefrences(SharedPreferences prefrences) {
        preferences = prefrences;
    }

    public SharedPreferences sharedPreferences() {
        return preferences;
    }

    /**
     * Each subscription makes a fresh Editor on an io thread, so every put commits its own
     * single-key edit and never joins another put's edit.
     */
    private Observable<SharedPreferences.Editor> openEditor() {//operate preferences in io thread
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7657, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.just(preferences)
                .subscribeOn(Schedulers.io())
                .map(SharedPreferences::edit);
    }


    /**
     * Cold: nothing is read until subscribed, and subscribeOn makes the callers' map steps, and so
     * the preference read, run on an io thread.
     */
    private Observable<String> justOnIo(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7658, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.just(value)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the JSON-parsed stored value for the key, or null when the key is absent, which RxJava
     * 1 allows as an onNext value.
     */
    public <T> Observable<T> get(String key, final Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 7659, new Class[]{String.class, Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key).map(new Func1<String, T>() {
            @Override
            public T call(String k) {
                return (T) readValue(clazz, k);
            }
        });
    }

    /**
     * getAll() lets this read a key whatever type it was stored as; the value is turned into text
     * and parsed, so a stored int 5 becomes the text "5", which is handed to JsonHelper.fromJson
     * with the requested class.
     */
    private Object readValue(Class clazz, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, k}, this, changeQuickRedirect, false, 7704, new Class[]{Class.class, String.class}, Object.class);
        if (result.isSupported) {
            return (Object) result.result;
        }
        Object value = preferences.getAll().get(k);
        if (value == null)
            return null;
        return JsonHelper.fromJson(value.toString(), clazz);
    }

    private static void writeString(String key, String newValue, SharedPreferences.Editor e) {
        if (PatchProxy.proxy(new Object[]{key, newValue, e}, null, changeQuickRedirect, true, 7703, new Class[]{String.class, String.class, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        // commit() writes to disk synchronously and blocks; it runs on the io thread because
        // openEditor subscribes there.
        e.putString(key, newValue).commit();
    }

    /**
     * Returns this at once, before the write has happened, so chained puts each start their own
     * write on io, and their order on disk is left to the scheduler.
     */
    public RxPrefrences put(final String key, final String newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, newValue}, this, changeQuickRedirect, false, 7660, new Class[]{String.class, String.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeString(key, newValue, e));
        return this;
    }

    private static void writeBoolean(String key, boolean newValue, SharedPreferences.Editor e) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call, while the signature array
        // still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{key, new Byte(newValue ? (byte) 1 : (byte) 0), e}, null, changeQuickRedirect, true, 7702, new Class[]{String.class, Boolean.TYPE, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        e.putBoolean(key, newValue).commit();
    }

    /**
     * Same fire-and-forget pattern as put(String, String), but the value is committed as a native
     * boolean.
     */
    public RxPrefrences put(final String key, final boolean newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(newValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7661, new Class[]{String.class, Boolean.TYPE}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeBoolean(key, newValue, e));
        return this;
    }

    private static void writeInt(String key, int newValue, SharedPreferences.Editor e) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(newValue), e}, null, changeQuickRedirect, true, 7701, new Class[]{String.class, Integer.TYPE, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        e.putInt(key, newValue).commit();
    }

    public RxPrefrences put(final String key, final int newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(newValue)}, this, changeQuickRedirect, false, 7662, new Class[]{String.class, Integer.TYPE}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeInt(key, newValue, e));
        return this;
    }

    private static void writeLong(String key, long newValue, SharedPreferences.Editor e) {
        if (PatchProxy.proxy(new Object[]{key, new Long(newValue), e}, null, changeQuickRedirect, true, 7700, new Class[]{String.class, Long.TYPE, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        e.putLong(key, newValue).commit();
    }

    public RxPrefrences put(final String key, final long newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(newValue)}, this, changeQuickRedirect, false, 7663, new Class[]{String.class, Long.TYPE}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeLong(key, newValue, e));
        return this;
    }

    private static void writeFloat(String key, float newValue, SharedPreferences.Editor e) {
        if (PatchProxy.proxy(new Object[]{key, new Float(newValue), e}, null, changeQuickRedirect, true, 7699, new Class[]{String.class, Float.TYPE, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        e.putFloat(key, newValue).commit();
    }

    public RxPrefrences put(final String key, final float newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(newValue)}, this, changeQuickRedirect, false, 7664, new Class[]{String.class, Float.TYPE}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeFloat(key, newValue, e));
        return this;
    }

    private static void writeStringSet(String key, Set<String> newValue, SharedPreferences.Editor e) {
        if (PatchProxy.proxy(new Object[]{key, newValue, e}, null, changeQuickRedirect, true, 7698, new Class[]{String.class, Set.class, SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            return;
        }
        e.putStringSet(key, newValue).commit();
    }

    /**
     * The caller's Set is handed to putStringSet as is; a caller who changes it after the write
     * has started may affect what is stored.
     */
    public RxPrefrences put(final String key, final Set<String> newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, newValue}, this, changeQuickRedirect, false, 7665, new Class[]{String.class, Set.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        openEditor().subscribe(e -> writeStringSet(key, newValue, e));
        return this;
    }


    /**
     * Routes an untyped value to the matching typed put. For example, an Integer 3 has the simple
     * name "Integer" and is stored with putInt, while a Double 1.5 matches no case and is stored
     * as the JSON string that JsonHelper.toJson makes.
     */
    public RxPrefrences put(final String key, final Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, newValue}, this, changeQuickRedirect, false, 7666, new Class[]{String.class, Object.class}, RxPrefrences.class);
        if (result.isSupported) {
            return (RxPrefrences) result.result;
        }
        // A null value is stored as the empty string rather than removing the key.
        if (newValue == null) {
            put(key, "");
            return this;
        }
        // 模拟 instanceof
        String type = newValue.getClass().getSimpleName();
        // The switch works on the simple name of the runtime class, which for a boxed value is the
        // wrapper name such as "Long", not the primitive name.
        switch (type) {
            case "Integer":
            case "int":
                put(key, (int) newValue);
                break;
            case "Long":
            case "long":
                put(key, (long) newValue);
                break;
            case "Float":
            case "float":
                put(key, (float) newValue);
                break;
            case "Boolean":
            case "boolean":
                put(key, (boolean) newValue);
                break;
            default:
                // Any text type, such as a String or the CharSequence that a TextView emits, is
                // stored as its plain string with no JSON encoding.
                if (newValue instanceof CharSequence) {
                    put(key, newValue.toString());
                } else {
                    put(key, JsonHelper.toJson(newValue));
                }
                break;
        }
        return this;
    }


    /* get the value from preferences , operate it on io thread*/
    public Observable<String> getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 7667, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // If the key holds a value of another type, SharedPreferences.getString throws
        // ClassCastException, which reaches the subscriber through onError.
        return justOnIo(key)
                .map(k -> readString(defaultValue, k));
    }

    private String readString(String defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultValue, k}, this, changeQuickRedirect, false, 7697, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default is returned only when the key is absent; a key explicitly set to "" returns
        // "".
        return preferences.getString(k, defaultValue);
    }


    public Observable<String> getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7668, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // An absent key reads as the empty string, the same value put(key, null) stores.
        return getString(key, "");
    }

    private Set readStringSet(Set<String> defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultValue, k}, this, changeQuickRedirect, false, 7696, new Class[]{Set.class, String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Returns the Set that SharedPreferences holds, typed as a raw Set; callers should not
        // change it.
        return preferences.getStringSet(k, defaultValue);
    }

    public Observable<Set<String>> getStringSet(String key, Set<String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 7669, new Class[]{String.class, Set.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key)
                .map(k -> readStringSet(defaultValue, k));
    }


    public Observable<Set<String>> getStringSet(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7670, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A new empty HashSet is made on each call, so callers never share the default instance.
        return getStringSet(key, new HashSet<>());
    }


    private Boolean readBoolean(boolean defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(defaultValue ? (byte) 1 : (byte) 0), k}, this, changeQuickRedirect, false, 7695, new Class[]{Boolean.TYPE, String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A key of another type makes getBoolean throw ClassCastException, which turns into
        // onError on the Observable.
        return preferences.getBoolean(k, defaultValue);
    }

    public Observable<Boolean> getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7671, new Class[]{String.class, Boolean.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key)
                .map(k -> readBoolean(defaultValue, k));
    }

    public Observable<Boolean> getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7672, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // An absent key reads as false.
        return getBoolean(key, false);
    }


    private Integer readInt(int defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(defaultValue), k}, this, changeQuickRedirect, false, 7694, new Class[]{Integer.TYPE, String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getInt does not convert: a key stored through putLong or as a string throws
        // ClassCastException rather than being converted.
        return preferences.getInt(k, defaultValue);
    }

    public Observable<Integer> getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 7673, new Class[]{String.class, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key)
                .map(k -> readInt(defaultValue, k));
    }

    public Observable<Integer> getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7674, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // -1 is the fallback for an absent key, so a stored -1 cannot be told apart from a missing
        // one.
        return getInt(key, -1);
    }

    private Long readLong(long defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(defaultValue), k}, this, changeQuickRedirect, false, 7693, new Class[]{Long.TYPE, String.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reads with getLong, so the key must have been written with putLong; an int stored
        // through put(key, 5) makes this read throw.
        return preferences.getLong(k, defaultValue);
    }

    public Observable<Long> getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 7675, new Class[]{String.class, Long.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key)
                .map(k -> readLong(defaultValue, k));
    }

    public Observable<Long> getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7676, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Absent keys read as -1L.
        return getLong(key, -1l);
    }

    public Observable<Float> getFloat(String key, float defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, this, changeQuickRedirect, false, 7677, new Class[]{String.class, Float.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return justOnIo(key)
                .map(k -> readFloat(defaultValue, k));
    }

    private Float readFloat(float defaultValue, String k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(defaultValue), k}, this, changeQuickRedirect, false, 7692, new Class[]{Float.TYPE, String.class}, Float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // getFloat is strict about type, so a value stored through putInt or putLong cannot be
        // read here.
        return preferences.getFloat(k, defaultValue);
    }

    public Observable<Float> getFloat(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7678, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The int literal -1 widens to -1.0f.
        return getFloat(key, -1);
    }

    /**
     * Goes through put(Object), so the runtime type of val decides which typed write is used.
     */
    private void putValue(String key, Object val) {
        if (PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, 7691, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.put(key, val);
    }


    /**
     * Returns a callback that stores each value it receives under key, so any Observable can write
     * into this file with subscribe(answer(key)).
     */
    public <T> Action1<T> answer(String key) {
        return s -> putValue(key, s);
    }


    /*
     * 监听数据源的变化
     * */
    public Observable<Boolean> watchBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7679, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Parses each change with Boolean.class through the JSON path in notifyIfChanged.
        return watch(key, Boolean.class);
    }


    public Observable<String> watchString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7680, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Values are parsed by JsonHelper with String.class rather than read with getString.
        return watch(key, String.class);
    }

    public Observable<Integer> watchInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7681, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Emits on changes only; combine with getInt for the current value.
        return watch(key, Integer.class);
    }


    public Observable<Long> watchLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7682, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Same change-only stream as watchInt, parsed as Long.
        return watch(key, Long.class);
    }


    /**
     * Cold and endless: each subscriber registers its own listener, gets nothing until the key
     * next changes, never gets onCompleted, and stops only when it unsubscribes.
     */
    public <T> Observable<T> watch(String key, final Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 7683, new Class[]{String.class, Class.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.create(subscriber -> registerListener(key, clazz, subscriber));
    }

    /**
     * Ties one preference listener to the life of one subscriber.
     */
    private void registerListener(String key, Class clazz, Subscriber subscriber) {
        if (PatchProxy.proxy(new Object[]{key, clazz, subscriber}, this, changeQuickRedirect, false, 7689, new Class[]{String.class, Class.class, Subscriber.class}, Void.TYPE).isSupported) {
            return;
        }

        final SharedPreferences.OnSharedPreferenceChangeListener listener;
        // The lambda captures the key, class and subscriber, so every change to any key in the
        // file calls notifyIfChanged, which drops changes to other keys.
        listener = (p, v) -> notifyIfChanged(key, subscriber, clazz, p, v);
        // Change callbacks are delivered on the main thread, so onNext from this listener arrives
        // there whatever thread the watch was subscribed on.
        preferences.registerOnSharedPreferenceChangeListener(listener);
        // The subscription holds the listener for as long as the subscriber lives; this matters
        // because SharedPreferences keeps listeners only weakly. MainThreadSubscription runs
        // onUnsubscribe on the main thread.
        subscriber.add(new MainThreadSubscription() {
            @Override
            public void onUnsubscribe() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                preferences.unregisterOnSharedPreferenceChangeListener(listener);
            }
        });
    }

    /**
     * Forwards one change event to the subscriber when it concerns the watched key; v is the name
     * of the key that changed.
     */
    private static void notifyIfChanged(String key, Subscriber subscriber, Class clazz, SharedPreferences p, String v) {
        if (PatchProxy.proxy(new Object[]{key, subscriber, clazz, p, v}, null, changeQuickRedirect, true, 7690, new Class[]{String.class, Subscriber.class, Class.class, SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals handles null on both sides, so a null key name from the listener
        // matches only a null key.
        if (!TextUtils.equals(key, v))
            return;

        try {
            // Reads the current map after the change, so a removed key gives null and is passed on
            // as onNext(null) instead of being skipped.
            final Object value = p.getAll().get(key);
            if (value != null) {
                // Parse goes through the value's text form, so a stored boolean true is handed to
                // fromJson as "true".
                subscriber.onNext(JsonHelper.fromJson(value.toString(), clazz));
            } else {
                subscriber.onNext(null);
            }
        } catch (Throwable exception) {
            LocalLog.log(exception, "com/ymt360/app/plugin/common/util/RxPrefrences");
            subscriber.onError(exception);
        }
    }

    /*
     * 双向绑定
     * */
    public void binding(TextView input, String key) {
        if (PatchProxy.proxy(new Object[]{input, key}, this, changeQuickRedirect, false, 7684, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // concat first emits the current stored string, once the single read completes, and then
        // subscribes to the change stream; observeOn moves both onto the main thread because
        // setting text on a view must happen there.
        Observable.concat(getString(key), watchString(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxTextView.text(input));
        // Empty text is filtered out, so clearing the field never overwrites the stored value;
        // debounce keeps only the last edit in each 50 ms quiet period, so typing "abc" quickly
        // writes "abc" once instead of three times.
        RxTextView.textChanges(input)
                .filter(RxPrefrences::isNotEmpty)
                .debounce(50, TimeUnit.MILLISECONDS)
                .subscribe(v -> onTextChanged(key, v));
    }

    /**
     * Returns false for both null and zero-length text.
     */
    private static Boolean isNotEmpty(CharSequence sequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sequence}, null, changeQuickRedirect, true, 7688, new Class[]{CharSequence.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(sequence);
    }

    /**
     * The CharSequence reaches put(Object), matches its text branch, and is stored as a plain
     * string, which is why watchString can later parse it back.
     */
    private void onTextChanged(String key, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{key, text}, this, changeQuickRedirect, false, 7687, new Class[]{String.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        answer(key).call(text);
    }

    public void binding(CompoundButton button, String key) {
        if (PatchProxy.proxy(new Object[]{button, key}, this, changeQuickRedirect, false, 7685, new Class[]{CompoundButton.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Emits the stored boolean, false when absent, and then later changes, all on the main
        // thread where the checked state must be set.
        Observable.concat(getBoolean(key), watchBoolean(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxCompoundButton.checked(button));
        // RxBinding's checkedChanges also emits the button's current state on subscribe, so the
        // key is written with that state straight away, alongside the initial read above.
        RxCompoundButton.checkedChanges(button)
                .subscribe(v -> onCheckedChanged(key, v));
    }

    /**
     * A Boolean has the simple name "Boolean" in put(Object), so the state is stored with
     * putBoolean, which getBoolean and watchBoolean then read.
     */
    private void onCheckedChanged(String key, Boolean value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 7686, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        answer(key).call(value);
    }
}
