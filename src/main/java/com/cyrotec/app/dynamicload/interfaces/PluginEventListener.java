package com.cyrotec.app.dynamicload.interfaces;

/**
 * Receives plugin events, and function-code changes reported after a plugin set upgrade.
 */
public interface PluginEventListener {
    /**
     * 插件事件
     * @param event
     */
    void onPluginEvent(String event);

    /**
     * 当插件发生升级后
     * @param last 版本升级前
     * @param current 版本升级后
     */
    void onVersionChanged(int last, int current);
}
