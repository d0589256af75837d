/*
 * Fetches a video upload signature and serves it from memory until shortly before it expires.
 * getSignature returns an already-filled observable from the cache, or one that runs the request
 * when subscribed. A good answer refreshes the cache, an answer without a signature emits null,
 * and a failed request ends in an error. The lock guards the two cached fields so a reader never
 * pairs one signature with another signature's expiry.
 */
package com.cyrotec.app.sdk.media.uploader.ymtinternal.api;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import org.apache.http.Header;

import rx.Observable;

/**
 * Gets the video upload signature from the server and keeps it until it expires. The observable
 * gives the signature, or null when the server answers without one.
 */
public class SignatureManager {
    private static final SignatureManager instance = new SignatureManager();
    private String signature;
    private long expireAt;

    public static SignatureManager getInstance() {
        return instance;
    }

    public Observable<String> getSignature() {
        // Only the cache check is locked; the network call happens outside the lock, so two
        // callers that miss the cache together each send a request when subscribed.
        synchronized (this) {
            if (signature != null && System.currentTimeMillis() < expireAt) {
                return Observable.just(signature);
            }
        }
        // Observable.create defers the request until subscription, and each subscription sends its
        // own request.
        return Observable.create(subscriber -> API.fetch(new SignatureRequest(), new APICallback<SignatureResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, SignatureResponse response) {
                String newSignature = response == null || response.isStatusError() ? null : response.signature;
                if (newSignature != null) {
                    synchronized (SignatureManager.this) {
                        signature = newSignature;
                        // The expiry is moved 60 seconds earlier; expire_seconds 3600 keeps the
                        // signature for 3540 seconds, and 60 or less gives an expiry of now, so
                        // that signature is never reused.
                        expireAt = System.currentTimeMillis() + Math.max(0, response.expire_seconds - 60) * 1000L;
                    }
                }
                // A missing or error answer emits null instead of an error and leaves the earlier
                // cache untouched.
                subscriber.onNext(newSignature);
                subscriber.onCompleted();
            }

            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                super.failedResponse(statusCode, rawResponse, headers);
                subscriber.onError(new IllegalStateException("signature request failed: " + statusCode));
            }
        }, "video_signature"));
    }

    /** Asks the server for an upload signature. */
    @Post(value = "video/upload_signature", useCache = false)
    public static class SignatureRequest extends YmtRequest<SignatureResponse> {
    }

    /** The signature and how many seconds it stays valid. */
    public static class SignatureResponse extends YmtResponse {
        public String signature;
        public long expire_seconds;
    }
}
