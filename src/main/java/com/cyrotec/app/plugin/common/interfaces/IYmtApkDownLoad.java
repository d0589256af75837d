package com.cyrotec.app.plugin.common.interfaces;

import java.util.Map;

/**
 * Listener of an apk download; complete gets the download result.
 */
public interface IYmtApkDownLoad {

    void complete(Map<String, Object> map);
}
