package com.cyrotec.app.pd.preload.apiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One user guide: the page it belongs to (the activity's simple class name), how many times it may
 * run, and its steps in order.
 */
public class UserGuideTipEntity {
    public int id;
    public String page_id;
    public int show_times;
    public List<TipEntity> tips;

    /**
     * A copy with its own step list, so consuming steps leaves the configured guide whole.
     */
    public UserGuideTipEntity copy() {
        UserGuideTipEntity copy = new UserGuideTipEntity();
        copy.id = id;
        copy.page_id = page_id;
        copy.show_times = show_times;
        copy.tips = tips == null ? null : new ArrayList<>(tips);
        return copy;
    }

    /**
     * One step: the text shown, the page it links to (may be empty) and the name of the R.id field
     * of the view it points at.
     */
    public static class TipEntity {
        public String text;
        public String targe_url;
        public String view;
    }
}
