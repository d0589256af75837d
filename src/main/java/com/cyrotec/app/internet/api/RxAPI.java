/*
 * Wraps the callback-based API network calls and the DataCacheManager response cache in RxJava 1
 * Observables, so callers get typed IAPIResponse items instead of callbacks. The public fetch,
 * fetchOverCache and fetchCache entry points build their streams from the private request
 * overloads (network) and readCache (cached JSON), then each subscribes on the io scheduler,
 * dismisses the common UI dialog for every item and drops null items. Both request overloads and
 * readCache read two pieces of shared static state: isUnitTest, which switches network calls to
 * synchronous fetchSync, and sDomain, which is filled lazily on the first path rewrite. All RxAPI
 * methods and callbacks, apart from the exception class, first ask PatchProxy whether a
 * replacement body is registered under changeQuickRedirect and return the dispatched result if so.
 */
package com.cyrotec.app.internet.api;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.ymtinternal.DataCacheManager;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RxAPI {

    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class; while it is
     * null, isSupport reports false and the bodies written here run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Domain used by the readCache path rewrite; fetched from APIManager on the first non-empty
     * path and never refreshed, so a later domain change is not seen.
     */
    private static String sDomain;
    /**
     * Public mutable switch; when true, both request overloads call API.fetchSync inside the
     * subscription instead of the asynchronous API.fetch with a callback.
     */
    public static boolean isUnitTest = false;

    /**
     * Network-only fetch tied to a page; nothing is sent until the returned Observable is
     * subscribed, because request(..., IStagPage) defers API.fetch into Observable.create.
     */
    public static <T extends IAPIResponse> Observable<T> fetch(final IAPIRequest<T> request, final IStagPage stagPage) {
        // When a replacement is registered for this method, the else branch returns PatchProxy's
        // result and none of the chain below is built.
        if (!PatchProxy.isSupport(new Object[]{request, stagPage}, null, changeQuickRedirect, true, 473, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class)) {
            // Order matters: subscribeOn(io) moves the subscription work (and so the fetch start)
            // off the caller's thread, doOnNext runs before filter, and the empty path leaves the
            // request's own URL untouched in readCache-style rewriting.
            return request(request, "", stagPage)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<T>() {
                                  @Override
                                  public void call(T t) {
                                      if (!PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 493, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                                          // Runs for each emitted item, including a null one,
                                          // because the null filter comes after it; on error no
                                          // item arrives and this dismissal is skipped.
                                          BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
                                          return;
                                      }
                                      PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 493, new Class[]{IAPIResponse.class}, Void.TYPE);
                                  }
                              }

                    )
                    .filter(new Func1<T, Boolean>() {
                                @Override
                                public Boolean call(T t) {
                                    if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 484, new Class[]{IAPIResponse.class}, Boolean.class)) {
                                        return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 484, new Class[]{IAPIResponse.class}, Boolean.class);
                                    }
                                    // A null response turns into a stream that completes with no
                                    // items, so subscribers must not rely on receiving onNext.
                                    return t != null;
                                }
                            }
                    );
        } else {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, stagPage}, null, changeQuickRedirect, true, 473, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class);
        }
    }

    /**
     * Same chain as the IStagPage flavor, but request(..., View) starts the network call
     * immediately, before anyone subscribes, and subscribeOn(io) only affects subscription to the
     * subject.
     */
    public static <T extends IAPIResponse> Observable<T> fetch(final IAPIRequest<T> request, final View view) {
        if (!PatchProxy.isSupport(new Object[]{request, view}, null, changeQuickRedirect, true, 474, new Class[]{IAPIRequest.class, View.class}, Observable.class)) {
            return request(request, "", view)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Action1<T>() {
                                  @Override
                                  public void call(T t) {
                                      if (!PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 495, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                                          BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
                                          return;
                                      }
                                      PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 495, new Class[]{IAPIResponse.class}, Void.TYPE);
                                  }
                              }

                    )
                    .filter(new Func1<T, Boolean>() {
                                @Override
                                public Boolean call(T t) {
                                    if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 494, new Class[]{IAPIResponse.class}, Boolean.class)) {
                                        return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 494, new Class[]{IAPIResponse.class}, Boolean.class);
                                    }
                                    return t != null;
                                }
                            }
                    );
        } else {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, view}, null, changeQuickRedirect, true, 474, new Class[]{IAPIRequest.class, View.class}, Observable.class);
        }
    }

    /**
     * Builds a cold Observable: each subscription runs its own network call, so subscribing twice
     * sends the request twice.
     */
    private static <T extends IAPIResponse> Observable<T> request(final IAPIRequest<T> request, final String path, final IStagPage stagPage) {
        if (!PatchProxy.isSupport(new Object[]{request, path, stagPage}, null, changeQuickRedirect, true, 475, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class)) {
            // Test mode: the response is produced synchronously on the subscribing thread, here
            // the io thread chosen by the callers.
            if (isUnitTest) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 496, new Class[]{Subscriber.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 496, new Class[]{Subscriber.class}, Void.TYPE);
                            return;
                        }
                        try {
                            subscriber.onNext(API.fetchSync(request, path, stagPage));
                            subscriber.onCompleted();
                        } catch (Throwable t) {
                            LocalLog.log(t, "com/cyrotec/app/internet/api/RxAPI$5");
                            // In debug builds the throwable escapes call() instead of reaching the
                            // subscriber, so failures surface loudly rather than as onError.
                            if (BaseYMTApp.getInstance().isDebugMode()) {
                                throw t;
                            } else {
                                subscriber.onError(t);
                            }
                        }
                    }
                });
            }
            // Normal mode: the fetch is started from inside the subscription and its callback
            // feeds this one subscriber.
            return Observable.create(new Observable.OnSubscribe<T>() {
                                         @Override
                                         public void call(final Subscriber<? super T> subscriber) {
                                             if (!PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 497, new Class[]{Subscriber.class}, Void.TYPE)) {
                                                 API.fetch(request, path, new APICallback() {
                                                     @Override
                                                     public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                                                         if (!PatchProxy.isSupport(new Object[]{apiRequest, apiResponse}, this, changeQuickRedirect, false, 498, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE)) {
                                                             try {
                                                                 // The cast is unchecked because T is erased, so a
                                                                 // response of the wrong class passes here and fails
                                                                 // only where a downstream consumer uses it as T.
                                                                 subscriber.onNext((T) apiResponse);
                                                                 subscriber.onCompleted();
                                                             } catch (Throwable t) {
                                                                 LocalLog.log(t, "com/cyrotec/app/internet/api/RxAPI$6$1");
                                                                 subscriber.onError(t);
                                                             }
                                                             return;
                                                         }
                                                         PatchProxy.accessDispatchVoid(new Object[]{apiRequest, apiResponse}, this, changeQuickRedirect, false, 498, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE);
                                                     }

                                                     @Override
                                                     public void failedResponse(int errorType, String message, Header[] headers) {
                                                         if (!PatchProxy.isSupport(new Object[]{new Integer(errorType), message, headers}, this, changeQuickRedirect, false, 499, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE)) {
                                                             // Keeps the base APICallback failure handling before
                                                             // the stream is failed.
                                                             super.failedResponse(errorType, message, headers);
                                                             // Only the message travels in the exception;
                                                             // errorType and headers are dropped, so callers
                                                             // cannot branch on them.
                                                             Exception exception = new YmtResponseFailException(message);
                                                             subscriber.onError(exception);
                                                             return;
                                                         }
                                                         PatchProxy.accessDispatchVoid(new Object[]{new Integer(errorType), message, headers}, this, changeQuickRedirect, false, 499, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE);
                                                     }
                                                 }, stagPage);
                                                 return;
                                             }
                                             PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 497, new Class[]{Subscriber.class}, Void.TYPE);
                                         }
                                     }
            );
        } else {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, path, stagPage}, null, changeQuickRedirect, true, 475, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class);
        }
    }

    /**
     * Hot variant: the fetch is issued as soon as this method runs, and one network call is shared
     * by every subscriber of the returned subject.
     */
    private static <T extends IAPIResponse> Observable<T> request(final IAPIRequest<T> request, final String path, final View view) {
        if (!PatchProxy.isSupport(new Object[]{request, path, view}, null, changeQuickRedirect, true, 476, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class)) {
            if (isUnitTest) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 500, new Class[]{Subscriber.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 500, new Class[]{Subscriber.class}, Void.TYPE);
                            return;
                        }
                        try {
                            subscriber.onNext(API.fetchSync(request, path, view));
                            subscriber.onCompleted();
                        } catch (Throwable t) {
                            LocalLog.log(t, "com/cyrotec/app/internet/api/RxAPI$7");
                            if (BaseYMTApp.getInstance().isDebugMode()) {
                                throw t;
                            } else {
                                subscriber.onError(t);
                            }
                        }
                    }
                });
            }
            // PublishSubject does not replay, so only subscribers attached when the callback fires
            // receive the response or the error.
            final PublishSubject<T> subject = PublishSubject.create();
            API.fetch(request, path, new APICallback() {
                           @Override
                           public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                               if (!PatchProxy.isSupport(new Object[]{apiRequest, apiResponse}, this, changeQuickRedirect, false, 501, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE)) {
                                   try {
                                       subject.onNext((T) apiResponse);
                                       subject.onCompleted();
                                   } catch (Throwable t) {
                                       LocalLog.log(t, "com/cyrotec/app/internet/api/RxAPI$8");
                                       subject.onError(t);
                                   }
                                   return;
                               }
                               PatchProxy.accessDispatchVoid(new Object[]{apiRequest, apiResponse}, this, changeQuickRedirect, false, 501, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE);
                           }

                           @Override
                           public void failedResponse(int errorType, String message, Header[] headers) {
                               if (!PatchProxy.isSupport(new Object[]{new Integer(errorType), message, headers}, this, changeQuickRedirect, false, 502, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE)) {
                                   super.failedResponse(errorType, message, headers);
                                   Exception exception;
                                   // The map is keyed by the request's class name; a request class
                                   // not registered there falls back to the bare message.
                                   ApiEntity entity = APIManager.getInstance().getApiMap().get(request.getClass().getName());
                                   if (entity != null) {
                                       // For an entry with path user/info and message timeout, the
                                       // exception message reads "user/info response unvaliable
                                       // timeout".
                                       exception = new YmtResponseFailException(entity.getPath() + " response unvaliable " + message);
                                   } else {
                                       exception = new YmtResponseFailException(message);
                                   }
                                   subject.onError(exception);
                                   return;
                               }
                               PatchProxy.accessDispatchVoid(new Object[]{new Integer(errorType), message, headers}, this, changeQuickRedirect, false, 502, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE);
                           }
                       }

                    , view);
            // Returned only in normal mode; test mode left earlier with a cold Observable.
            return subject;
        }
        // Reached only when PatchProxy holds a replacement for this method.
        return (Observable) PatchProxy.accessDispatch(new Object[]{request, path, view}, null, changeQuickRedirect, true, 476, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class);
    }

    /**
     * Convenience form that passes an empty path, so readCache uses the request's own URL
     * unchanged.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, IStagPage stagPage) {
        if (!PatchProxy.isSupport(new Object[]{request, stagPage}, null, changeQuickRedirect, true, 477, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class)) {
            return fetchOverCache(request, "", stagPage);
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request, stagPage}, null, changeQuickRedirect, true, 477, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class);
    }

    /**
     * View flavor of the empty-path convenience form.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, View view) {
        if (!PatchProxy.isSupport(new Object[]{request, view}, null, changeQuickRedirect, true, 478, new Class[]{IAPIRequest.class, View.class}, Observable.class)) {
            return fetchOverCache(request, "", view);
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request, view}, null, changeQuickRedirect, true, 478, new Class[]{IAPIRequest.class, View.class}, Observable.class);
    }

    /**
     * Emits the cached response (if any) and the network response through one stream, so a
     * subscriber can see zero, one or two items; merge does not order them, and an error from
     * either source ends the whole stream.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, final String path, final IStagPage stagPage) {
        if (!PatchProxy.isSupport(new Object[]{request, path, stagPage}, null, changeQuickRedirect, true, 479, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class)) {
            // Wrapping the request in just(...).flatMap delays readCache until subscription, so
            // the cache is read on the io thread instead of the caller's.
            return Observable.merge(Observable.just(request).flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                @Override
                public Observable<T> call(IAPIRequest<T> tiapiRequest) {
                    if (PatchProxy.isSupport(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 486, new Class[]{IAPIRequest.class}, Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 486, new Class[]{IAPIRequest.class}, Observable.class);
                    }
                    // The same path is used for the cache key here and for the network call below,
                    // keeping the cached and fresh responses for one endpoint.
                    return readCache(tiapiRequest, path);
                }
            }), request(request, path, stagPage)).subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                @Override
                public void call(T t) {
                    if (!PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 485, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                        BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 485, new Class[]{IAPIResponse.class}, Void.TYPE);
                }
            }).filter(new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 503, new Class[]{IAPIResponse.class}, Boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 503, new Class[]{IAPIResponse.class}, Boolean.class);
                    }
                    return t != null;
                }
            });
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request, path, stagPage}, null, changeQuickRedirect, true, 479, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class);
    }

    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, final String path, final View view) {
        if (!PatchProxy.isSupport(new Object[]{request, path, view}, null, changeQuickRedirect, true, 480, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class)) {
            // Unlike the IStagPage flavor, request(..., View) here has already started the network
            // call while the cache read still waits for subscription.
            return Observable.merge(Observable.just(request).flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                @Override
                public Observable<T> call(IAPIRequest<T> tiapiRequest) {
                    if (PatchProxy.isSupport(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 489, new Class[]{IAPIRequest.class}, Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 489, new Class[]{IAPIRequest.class}, Observable.class);
                    }
                    return readCache(tiapiRequest, path);
                }
            }), request(request, path, view)).subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                @Override
                public void call(T t) {
                    if (!PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 488, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                        BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 488, new Class[]{IAPIResponse.class}, Void.TYPE);
                }
            }).filter(new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 487, new Class[]{IAPIResponse.class}, Boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 487, new Class[]{IAPIResponse.class}, Boolean.class);
                    }
                    return t != null;
                }
            });
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request, path, view}, null, changeQuickRedirect, true, 480, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class);
    }

    /**
     * Cache-only read with no network call; when nothing usable is cached the stream completes
     * empty, and no item reaches doOnNext.
     */
    public static <T extends IAPIResponse> Observable<T> fetchCache(final IAPIRequest<T> request) {
        if (!PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, 481, new Class[]{IAPIRequest.class}, Observable.class)) {
            return Observable
                    .just(request)
                    .flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                                 @Override
                                 public Observable<T> call(IAPIRequest<T> tiapiRequest) {
                                     if (PatchProxy.isSupport(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 492, new Class[]{IAPIRequest.class}, Observable.class)) {
                                         return (Observable) PatchProxy.accessDispatch(new Object[]{tiapiRequest}, this, changeQuickRedirect, false, 492, new Class[]{IAPIRequest.class}, Observable.class);
                                     }
                                     // Uses the default URL of the request, equivalent to an empty
                                     // path.
                                     return readCache(tiapiRequest);
                                 }
                             }
                    )
                    .subscribeOn(Schedulers.io())
                    .doOnNext(
                            new Action1<T>() {
                                @Override
                                public void call(T t) {
                                    if (!PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 491, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                                        BaseYMTApp.getInstance().getCommonUIProvider().dismissDialog();
                                        return;
                                    }
                                    PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 491, new Class[]{IAPIResponse.class}, Void.TYPE);
                                }
                            }
                    )
                    .filter(new Func1<T, Boolean>() {
                                @Override
                                public Boolean call(T t2) {
                                    if (PatchProxy.isSupport(new Object[]{t2}, this, changeQuickRedirect, false, 490, new Class[]{IAPIResponse.class}, Boolean.class)) {
                                        return (Boolean) PatchProxy.accessDispatch(new Object[]{t2}, this, changeQuickRedirect, false, 490, new Class[]{IAPIResponse.class}, Boolean.class);
                                    }
                                    return t2 != null;
                                }
                            }
                    );
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, 481, new Class[]{IAPIRequest.class}, Observable.class);
    }

    /**
     * Loads the cached JSON for a request's URL and turns it into the request's response type;
     * every expected failure yields an empty Observable rather than an error.
     */
    static <T extends IAPIResponse> Observable<T> readCache(IAPIRequest<T> request, String path) {
        Observable<T> empty;
        if (!PatchProxy.isSupport(new Object[]{request, path}, null, changeQuickRedirect, true, 482, new Class[]{IAPIRequest.class, String.class}, Observable.class)) {
            // The cache key is the full absolute URL, query string included, so requests differing
            // only in parameters are cached separately.
            String url = APIManager.getInstance().buildAbsoluteUrl(request);
            // Rewrite example: for scheme, domain, then old/list?id=7 with path new/list, the
            // result is scheme, domain, new/list?id=7; a URL without "?" does not match and stays
            // as is, greedy ".*" swaps everything up to the last "?", and "$" or "\" in path are
            // read as replacement syntax.
            if (!TextUtils.isEmpty(path)) {
                if (sDomain == null) {
                    // Filled once and reused by all later calls, without synchronization.
                    sDomain = APIManager.getInstance().getDomain();
                }
                // Swap the path after the domain for the given one, keeping the query string
                url = url.replaceAll("(http[s]?://" + sDomain + "/).*(\\?.*)", "$1" + path + "$2");
            }
            // Guards against an empty URL from buildAbsoluteUrl, which cannot be a cache key.
            if (TextUtils.isEmpty(url)) {
                return Observable.empty();
            }
            // A null result means no entry for this exact URL, which ends the stream with no
            // items.
            byte[] data = DataCacheManager.getInstance().readCache(url);
            if (data == null) {
                return Observable.empty();
            }
            // Requires the request class to directly extend a parameterized type whose first
            // argument is the response class; otherwise the cast throws outside the try and, under
            // flatMap, becomes onError.
            Class<T> responseClass = (Class<T>) ((ParameterizedType) request.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                // Decodes with the platform default charset.
                String cacheJson = new String(data);
                // The response class needs an accessible no-argument constructor; instantiation
                // failures and JSON parse errors both fall into the catch below.
                T response = responseClass.newInstance();
                response.populateUsingJSONObject(new JSONObject(cacheJson));
                return Observable.just(response);
            } catch (Throwable t) {
                // Logged and swallowed, so a corrupt cache entry looks the same to subscribers as
                // a missing one.
                LocalLog.log(t, "com/ymt360/app/internet/api/RxAPI");
                t.printStackTrace();
                empty = Observable.empty();
            }
        } else {
            empty = (Observable) PatchProxy.accessDispatch(new Object[]{request, path}, null, changeQuickRedirect, true, 482, new Class[]{IAPIRequest.class, String.class}, Observable.class);
        }
        return empty;
    }

    /**
     * Empty path, so the cache key is the request's own absolute URL.
     */
    static <T extends IAPIResponse> Observable<T> readCache(IAPIRequest<T> request) {
        if (!PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, 483, new Class[]{IAPIRequest.class}, Observable.class)) {
            return readCache(request, "");
        }
        return (Observable) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, 483, new Class[]{IAPIRequest.class}, Observable.class);
    }

    /**
     * Unchecked exception sent through onError when a network call fails; it carries only a
     * message.
     */
    public static class YmtResponseFailException extends RuntimeException {
        public YmtResponseFailException(String message) {
            super(message);
        }
    }
}
