/*
 * Bridges a Flutter method channel named "api" to the app's HTTP layer. The plugin registers
 * itself as the handler when it is attached to the engine and clears the handler when detached.
 * For "fetch" and "fetchWithQuery", onMethodCall reads the string arguments and passes them with a
 * callback to FlutterApiFactory's singleton. That callback later completes the channel result with
 * the response text or an error. "buildRequestPayloadRPC" is answered at once with a signature of
 * the raw argument.
 */
package com.cyrotec.app.flutter.internet;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.flutter.internet.ymtinternal.FlutterResponse;
import com.cyrotec.app.flutter.internet.ymtinternal.IFlutterHttpCallback;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class YmtHttpPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Hook checked by every PatchProxy guard in this file; when a guard reports the call as
     * supported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttachedToEngine; onDetachedFromEngine relies on that having happened first.
     */
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding},this,changeQuickRedirect,false,265,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported){
            return;
        }

        // Only calls sent on a channel with this exact name from the Dart side reach onMethodCall.
        channel = new MethodChannel(binding.getBinaryMessenger(),"api");

        channel.setMethodCallHandler(this);

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call,result},this,changeQuickRedirect,false,266,new Class[]{MethodCall.class,MethodChannel.Result.class},Void.TYPE).isSupported){
            return;
        }

        switch (call.method) {
            case "fetch":
                String relativeUrl1 = (String) call.argument("relativeUrl");
                Integer methodArg1 = call.argument("method");
                // A missing "method" argument counts as 0; below, any value other than 1 is also
                // sent as 0, so 2 becomes 0 and only 1 selects the other post type.
                int method1 = methodArg1 != null ? methodArg1.intValue() : 0;
                String request1 = (String) call.argument("request");
                String headers1 = (String) call.argument("headers");

                // The request is asynchronous, so the result is not completed before break but
                // later from onSuccess or onError.
                FlutterApiFactory.getInstance().sendRequest(relativeUrl1, request1, headers1, method1 == 1 ? 1 : 0, new IFlutterHttpCallback() {
                    @Override
                    public void onSuccess(FlutterResponse response) {
                        if (PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,268,new Class[]{FlutterResponse.class},Void.TYPE).isSupported){
                            return;
                        }
                        // Dart receives the whole response as JSON text, or an empty string if no
                        // body was populated.
                        result.success(response.toString());
                    }

                    @Override
                    public void onError(int status, String msg) {
                        if (PatchProxy.proxy(new Object[]{status,msg},this,changeQuickRedirect,false,269,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
                            return;
                        }
                        // The numeric status becomes the error code string, so status 500 yields
                        // code "500".
                        result.error(String.valueOf(status), msg, null);
                    }
                });
                break;
            case "fetchWithQuery":
                String relativeUrl2 = (String) call.argument("relativeUrl");
                String query2 = (String) call.argument("query");
                Integer methodArg2 = call.argument("method");
                int method2 = methodArg2 != null ? methodArg2.intValue() : 0;
                String request2 = (String) call.argument("request");
                String headers2 = (String) call.argument("headers");

                // Same flow as "fetch", with the JSON query string forwarded as well.
                FlutterApiFactory.getInstance().sendRequestWithQuery(relativeUrl2, query2, request2, headers2, method2 == 1 ? 1 : 0, new IFlutterHttpCallback() {
                    @Override
                    public void onSuccess(FlutterResponse response) {
                        if (PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,270,new Class[]{FlutterResponse.class},Void.TYPE).isSupported){
                            return;
                        }
                        result.success(response.toString());
                    }

                    @Override
                    public void onError(int status, String msg) {
                        if (PatchProxy.proxy(new Object[]{status,msg},this,changeQuickRedirect,false,271,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
                            return;
                        }
                        result.error(String.valueOf(status), msg, null);
                    }
                });
                break;
            case "buildRequestPayloadRPC":
                // Here the whole argument is the payload string, not a map of named arguments.
                String payload = (String) call.arguments;
                String sign = FlutterApiFactory.getInstance().signPayload(payload);
                // A null or empty signature, whatever its cause, is reported as error code "-2".
                if (!TextUtils.isEmpty(sign)) {
                    result.success(sign);
                } else {
                    result.error("-2", "payload is null or empty", null);
                }
                break;
            default:
                // Any other method name is reported back to Dart as not implemented.
                result.notImplemented();
                break;
        }

      
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding},this,changeQuickRedirect,false,267,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported){
            return;
        }
        
        // Stops the engine from delivering further calls to this instance.
        channel.setMethodCallHandler(null);
    }
}
