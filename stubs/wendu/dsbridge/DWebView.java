// Stand-in for dsbridge (not served): a WebView whose page calls the methods of the objects added with addJavascriptObject.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView whose page calls window._dsbridge.call("namespace.method", '{"data":..,"_dscbstub":"cb"}').
 * A method taking (Object) answers at once; one taking (Object, CompletionHandler) answers through
 * the handler, which calls the page's callback function named in _dscbstub.
 */
public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only the "_dsbridge" entry point is added here; real dsbridge also registers its own
        // built-in "_dsb" namespace, with helper methods such as hasNativeMethod, which this stub
        // leaves out.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String args) {
                return DWebView.this.call(method, args);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    String call(String fullName, String args) {
        int dot = fullName.lastIndexOf('.');
        String ns = dot < 0 ? "" : fullName.substring(0, dot);
        String name = dot < 0 ? fullName : fullName.substring(dot + 1);
        Object target = objects.get(ns);
        JSONObject ret = new JSONObject();
        try {
            if (target == null) {
                ret.put("code", -1);
                return ret.toString();
            }
            JSONObject in = new JSONObject(args == null ? "{}" : args);
            Object data = in.opt("data");
            final String cb = in.optString("_dscbstub", null);
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
                Class<?>[] p = m.getParameterTypes();
                // A method is picked by its name, its JavascriptInterface annotation and its
                // parameter count alone. So an object that overloads one name in both forms is
                // served by whichever method reflection lists first.
                if (p.length == 2 && p[1] == CompletionHandler.class) {
                    m.invoke(target, data, new CompletionHandler<Object>() {
                        public void complete(Object value) { answer(cb, value, true); }
                        public void complete() { answer(cb, null, true); }
                        public void setProgressData(Object value) { answer(cb, value, false); }
                    });
                    ret.put("code", 0);
                    return ret.toString();
                }
                if (p.length == 1) {
                    ret.put("code", 0);
                    ret.put("data", m.invoke(target, data));
                    return ret.toString();
                }
            }
            ret.put("code", -1);
        } catch (Exception e) {
            try { ret.put("code", -1); } catch (org.json.JSONException ignored) { }
        }
        return ret.toString();
    }

    private void answer(String cb, Object value, boolean complete) {
        if (cb == null) return;
        String v = value == null ? "null" : (value instanceof String ? JSONObject.quote((String) value) : value.toString());
        String js = "try{" + cb + "(" + v + ");" + (complete ? "delete window." + cb + ";" : "") + "}catch(e){}";
        mainHandler.post(() -> evaluateJavascript(js, null));
    }
}
