/*
 * Builds a JS bridge from the public static methods of a scope class whose first parameter is a
 * WebView, keyed by name and argument count, and injects a script that defines one JS function per
 * method name. Each JS call packs its name and arguments into a prefixed prompt() message.
 * onJsPrompt catches that message, call finds and invokes the method, and the JSON answer becomes
 * the prompt's return value, whose result field the JS function returns. A function argument is
 * parked in the page's queue under an id and reaches Java as a JsCallback, whose apply calls back
 * into the page. The injected flag is shared by onProgressChanged and loadJsScope.
 */
package com.cyrotec.app.plugin.common.manager;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Web chrome client that gives the page a JS object (window.ymtJs) whose functions call the
 * public static methods of a scope class (first parameter the WebView). A call travels through
 * prompt(); a JS function passed as an argument arrives as a {@link JsCallback}.
 */
public class InjectedChromeClient extends WebChromeClient {

    /** Name of the JS object given to the page. */
    public static final String INJECTED_NAME = "ymtJs";
    /**
     * The prefix tells bridge calls apart from ordinary prompt() dialogs; onJsPrompt strips it
     * before parsing.
     */
    private static final String CALL_PREFIX = "ymtJs:";

    /**
     * Keys are the name, "_" and the JS argument count, so a static foo(WebView, String, int) is
     * stored as "foo_2" and overloads of different arity sit side by side; two overloads of equal
     * arity share one key, and the one getMethods lists later replaces the earlier.
     */
    private final Map<String, Method> methods = new HashMap<>();
    private final String injectScript;
    /**
     * Whether injectScript has been loaded for the current page; cleared while progress is 25 or
     * below.
     */
    private boolean injected;

    public InjectedChromeClient(Class scope) {
        StringBuilder names = new StringBuilder();
        // getMethods lists public methods only, inherited ones included; the check below skips
        // non-static ones, those without parameters and those whose first parameter is not exactly
        // WebView.
        for (Method method : scope.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            methods.put(method.getName() + "_" + (types.length - 1), method);
            // The quoted name is searched so each JS function is declared once however many
            // arities it has; the result is a JS array literal such as 'a','b'.
            if (names.indexOf("'" + method.getName() + "'") < 0) {
                names.append(names.length() > 0 ? "," : "").append('\'').append(method.getName()).append('\'');
            }
        }
        // The script returns at once if the object already exists. Each generated function swaps
        // function arguments for {__fn:id} markers with ids cb0, cb1 and so on kept in queue,
        // sends {method,args} through prompt, and returns the parsed result, or undefined when the
        // answer is not JSON. callback(id, keep, ...) removes the queued function unless keep is
        // true and applies the remaining arguments to it.
        injectScript = "javascript:(function(){if(window." + INJECTED_NAME + ")return;"
                + "var b={queue:{},seq:0,callback:function(id,keep){var f=b.queue[id];"
                + "if(!keep)delete b.queue[id];if(f)f.apply(null,Array.prototype.slice.call(arguments,2));}};"
                + "[" + names + "].forEach(function(n){b[n]=function(){var a=[];"
                + "for(var i=0;i<arguments.length;i++){var v=arguments[i];"
                + "if(typeof v==='function'){var id='cb'+(b.seq++);b.queue[id]=v;a.push({__fn:id});}else a.push(v);}"
                + "var r=prompt('" + CALL_PREFIX + "'+JSON.stringify({method:n,args:a}));"
                + "try{return JSON.parse(r).result;}catch(e){return undefined;}};});"
                + "window." + INJECTED_NAME + "=b;})()";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A new page starts low; the bridge is given again once it has loaded a quarter.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            // The flag stops later progress updates of the same page from loading the script
            // again.
            view.loadUrl(injectScript);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    /** Gives the page the JS object now, without waiting for its load progress. */
    public void loadJsScope(WebView view) {
        // Setting the flag keeps onProgressChanged from loading the script again until progress
        // drops to 25 or below.
        view.loadUrl(injectScript);
        injected = true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Any other prompt keeps the default dialog behavior.
        if (message == null || !message.startsWith(CALL_PREFIX)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // The string given to confirm is what prompt() returns in the page, so the answer reaches
        // the generated JS function synchronously.
        result.confirm(call(view, message.substring(CALL_PREFIX.length())));
        return true;
    }

    /**
     * Runs the call described by the JSON {method, args}; answers {"code":200,"result":...} or
     * {"code":500,"msg":...}.
     */
    String call(WebView view, String json) {
        try {
            // Malformed JSON, a missing method field, a wrong argument type or an exception thrown
            // by the invoked method all end in the catch and give the 500 answer.
            JSONObject call = new JSONObject(json);
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            // The arity picks the overload: {"method":"foo","args":["a",1]} looks up "foo_2", and
            // a missing args array counts as zero arguments.
            Method method = methods.get(call.getString("method") + "_" + count);
            if (method == null) {
                throw new NoSuchMethodException(call.getString("method") + " with " + count + " arguments");
            }
            Class<?>[] types = method.getParameterTypes();
            // Because the key fixed the count, slot 0 holds the WebView and slots 1 to count hold
            // the converted JS arguments.
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 0; i < count; i++) {
                // JSON null comes in as Java null so convert can give primitives a default.
                values[i + 1] = convert(view, types[i + 1], args.isNull(i) ? null : args.get(i));
            }
            // The target is null since only static methods were registered.
            Object value = method.invoke(null, values);
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            if (value != null) {
                // Strings, numbers and booleans go in as they are; any other value goes through
                // Gson into a JSONObject, and a value Gson writes as a JSON array makes that
                // constructor throw, giving the 500 answer.
                answer.put("result", value instanceof String || value instanceof Number || value instanceof Boolean
                        ? value : new JSONObject(new Gson().toJson(value)));
            }
            return answer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // quote escapes the exception text into a JSON string literal.
            return "{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }

    /**
     * A {__fn} marker becomes a JsCallback whatever the parameter type. Numbers are narrowed or
     * widened through Number, so 2.7 for an int gives 2. Non-Boolean values for a boolean go
     * through Boolean.valueOf of their text, so only "true", ignoring case, gives true. Other
     * types get the raw JSONObject, JSONArray or value.
     */
    private static Object convert(WebView view, Class<?> type, Object value) {
        if (value instanceof JSONObject && ((JSONObject) value).has("__fn")) {
            return new JsCallback(view, ((JSONObject) value).optString("__fn"));
        }
        if (value == null) {
            // A JSON null gives false for boolean and 0 for other primitives; for other types it
            // stays null.
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : (Object) 0) : null;
        }
        if (type == int.class || type == Integer.class) {
            // A non-numeric value throws ClassCastException here, which call turns into a 500
            // answer.
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        return value;
    }

    /**
     * A JS function handed to Java. apply calls it in the page; a string argument goes in as a
     * JS string literal, so quotes in it must already be escaped. A callback that is not
     * permanent is dropped by the page after its first call.
     */
    public static class JsCallback {
        /**
         * Held weakly so a kept callback does not keep the WebView alive; apply throws once it has
         * been collected.
         */
        private final WeakReference<WebView> webViewRef;
        private final String id;
        /**
         * Sent as the keep flag of the page's callback; while false, the page deletes the queued
         * function on this call.
         */
        private boolean permanent;

        public JsCallback(WebView webView, String id) {
            this.webViewRef = new WeakReference<>(webView);
            this.id = id;
        }

        public void setPermanent(boolean permanent) {
            this.permanent = permanent;
        }

        public void apply(Object... args) throws JsCallbackException {
            final WebView webView = webViewRef.get();
            if (webView == null) {
                throw new JsCallbackException("the WebView of the callback is gone");
            }
            // apply("ok", 3) builds javascript:window.ymtJs&&ymtJs.callback('cb0',false,"ok",3);
            // the && makes it do nothing when the page no longer has the object.
            StringBuilder js = new StringBuilder("javascript:window.").append(INJECTED_NAME).append("&&")
                    .append(INJECTED_NAME).append(".callback('").append(id).append("',").append(permanent);
            for (Object arg : args) {
                js.append(',');
                if (arg instanceof String) {
                    // Other arguments go in through their text, so null becomes JS null and
                    // numbers and booleans stay literals.
                    js.append('"').append(arg).append('"');
                } else {
                    js.append(arg);
                }
            }
            js.append(')');
            final String script = js.toString();
            // Posted to the main looper so apply can be called from any thread; the script is
            // built beforehand, so the arguments are read at call time.
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
        }

        public static class JsCallbackException extends Exception {
            public JsCallbackException(String message) {
                super(message);
            }
        }
    }
}
