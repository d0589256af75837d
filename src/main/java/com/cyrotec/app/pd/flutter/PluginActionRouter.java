/*
 * Answers one intent action by opening a Flutter dialog over the current activity, and answers
 * every other intent and every parameter call with a failure. The popup arrives as a serializable
 * extra, and the dialog is built from its payload and shown through the activity's support
 * fragment manager.
 */
package com.cyrotec.app.pd.flutter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.pd.flutter.view.FlutterDialog;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions of the flutter plugin. safet_flutter_action: shows the popup of the "PopupEntity" extra
 * as a Flutter dialog whose route is the popup's content_url.
 */
@Component(name = "com.cyrotec.app.mass.flutter")
public class PluginActionRouter implements IComponent {

    @Override
    public YmtResult invoke(Intent intent) {
        if ("safet_flutter_action".equals(intent.getAction())) {
            CommonPopupEntity entity = (CommonPopupEntity) intent.getSerializableExtra("PopupEntity");
            Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
            // The dialog needs a support fragment manager, so an activity that is null or not a
            // FragmentActivity fails the call, just as a missing popup or payload does.
            if (entity == null || entity.pop_payload == null || !(activity instanceof FragmentActivity)) {
                return YmtResult.failureWithMessage("no popup or no activity");
            }
            // Only the payload's id and content reach the Flutter page as parameters, and
            // content_url picks its route.
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", entity.pop_payload.id);
            params.put("content", entity.pop_payload.content);
            FlutterDialog.newInstance(entity.pop_payload.content_url, params)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "safet_flutter_dialog");
            return YmtResult.success();
        }
        return YmtResult.failureWithMessage("unknown action");
    }

    @Override
    public YmtResult invokeWithParams(String action, Map<String, String> params) {
        return YmtResult.failureWithMessage("unknown action");
    }
}
