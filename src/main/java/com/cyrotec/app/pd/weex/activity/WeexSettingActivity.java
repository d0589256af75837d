/*
 * Shows the weex setting fragment as the whole screen and turns the text returned by a scan under
 * one of three request codes into a debug action; a result counts only when it is RESULT_OK with a
 * non-empty result_str extra.
 */
package com.cyrotec.app.pd.weex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.pd.weex.fragment.WeexSettingFragment;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;
import com.taobao.weex.WXEnvironment;

/**
 * weex 调试设置页（路由 weex_setting）：承载 WeexSettingFragment，并处理它的三个扫码入口。
 * 1 opens the scanned page url, 2 lets pages reach the scanned debug server, 3 takes the dev
 * server's host and port from the scanned url.
 */
public class WeexSettingActivity extends Activity {
    private static final int SCAN_DEBUG_PAGE = 1;
    private static final int SCAN_DEBUG_SERVER = 2;
    private static final int SCAN_DEV_SERVER = 3;
    private WeexSettingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new WeexSettingFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = resultCode == RESULT_OK && data != null ? data.getStringExtra("result_str") : null;
        if (TextUtils.isEmpty(result)) {
            return;
        }
        switch (requestCode) {
            case SCAN_DEBUG_PAGE:
                startActivity(new Intent(this, WXPageActivity.class).putExtra("bundleUrl", result));
                break;
            case SCAN_DEBUG_SERVER:
                // These are static WXEnvironment fields, so the proxy url holds for every weex
                // page in the process until changed.
                WXEnvironment.sRemoteDebugProxyUrl = result;
                WXEnvironment.sDebugServerConnectable = true;
                break;
            case SCAN_DEV_SERVER:
                Uri uri = Uri.parse(result);
                String host = uri.getHost();
                String port = uri.getPort() > 0 ? String.valueOf(uri.getPort()) : "8080";
                if (!TextUtils.isEmpty(host)) {
                    // A url with no host changes nothing; otherwise host and port go to
                    // WeexDebguUtil and are shown in the fragment.
                    WeexDebguUtil.setWeexHost(host);
                    WeexDebguUtil.setWeexPort(port);
                    fragment.updateHostAndPort(host, port);
                }
                break;
            default:
                break;
        }
    }
}
