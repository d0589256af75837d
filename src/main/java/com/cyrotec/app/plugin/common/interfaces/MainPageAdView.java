package com.cyrotec.app.plugin.common.interfaces;

/**
 * A main page view showing advert material.
 */
public interface MainPageAdView {

    void trackAdShow();
}
