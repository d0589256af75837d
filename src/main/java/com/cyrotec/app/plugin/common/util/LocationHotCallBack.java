/*
 * Callback contract reporting completion of a hot-area update.
 */
package com.cyrotec.app.plugin.common.util;

public interface LocationHotCallBack {
    void updateHotArea(boolean flag);//flag表示 热点地区是否更新完成
}
