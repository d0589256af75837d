package com.cyrotec.app.pd.flutter;

import android.os.Bundle;

import com.cyrotec.app.pd.flutter.utils.FlutterPageFragmentFactory;
import com.cyrotec.app.plugin.common.YmtPluginActivity;

import java.util.Map;

/**
 * Opens the Flutter page named by the "url" extra, with the "url_param" extra as its parameters
 * (the "flutter" route). The stats read the page name through getStatPageId / getStatPageName.
 */
public class FlutterPageActivity extends YmtPluginActivity {
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_page);
        url = getIntent().getStringExtra("url");
        if (getSupportFragmentManager().findFragmentById(R.id.flutter_page_container) == null) {
            Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("url_param");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flutter_page_container, FlutterPageFragmentFactory.create(url, params))
                    .commitAllowingStateLoss();
        }
    }

    public String getStatPageId() {
        return url;
    }

    public String getStatPageName() {
        return url;
    }
}
