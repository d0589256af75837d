package com.cyrotec.app.plugin.common.entity;

/**
 * Display rule of a configured popup.
 */
public class ConfigPopUp {

    /**
     * How often the popup may show per day on one page.
     */
    public static class ConfigPopUpScene {
        public String page_id;
        public int count_day;
    }
}
