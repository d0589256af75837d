/*
 * Singleton that holds two fixed key lists and posts popup and red-packet visibility changes on
 * RxEvents under the two public event names, so subscribers to those names learn of each change.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.cyrotec.app.rxbus.RxEvents;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PopupTaskManager {
    public static final String NOTIFY_POPUP_VISIBLE_CHANGED = "notify_popup_visible_changed";

    public static final String NOTIFY_RED_VISIBLE_CHANGED = "notify_red_visible_changed";

    private static volatile PopupTaskManager instance = null;

    private static final List<String> whiteList = Arrays.asList(
            "passport_follow",
            "edit_user_info",
            "edit_user_identify"
    );

    private static final List<String> coverPageKeys = Collections.singletonList(
            "NewMainPageFragmentV3"
    );

    private PopupTaskManager() {

    }

    /**
     * Double-checked locking on the class with a volatile field, so only one instance is created
     * across threads.
     */
    public static PopupTaskManager getInstance() {

        if (instance == null) {
            synchronized (PopupTaskManager.class) {
                if (instance == null) {
                    instance = new PopupTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Exact, case-sensitive match against the three keys; null returns false.
     */
    public boolean popupWhiteList(String key) {
        return whiteList.contains(key);
    }

    public void onStatChanged(boolean visible) {
        RxEvents.getInstance().post(NOTIFY_POPUP_VISIBLE_CHANGED, visible);
    }

    public boolean isCoverPageKey(String key) {
        // Also false for null, since neither list holds null.
        return coverPageKeys.contains(key) && !TextUtils.isEmpty(key);
    }

    public void onRedPacketStateChanged(boolean visible) {
        RxEvents.getInstance().post(NOTIFY_RED_VISIBLE_CHANGED, visible);
    }
}
