package com.cyrotec.app.plugin.common.interfaces;

/**
 * A list screen that can start playing its cached videos.
 */
public interface IAutoPlayVideoUI {

    void autoStartPlayingVideo(java.util.ArrayList<String> cachedPaths);
}
