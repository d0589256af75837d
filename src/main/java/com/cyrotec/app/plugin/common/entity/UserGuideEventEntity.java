/*
 * Holds a guide style, its text, the Android View it refers to and whether a touch dismisses it.
 */
package com.cyrotec.app.plugin.common.entity;

import android.view.View;

public class UserGuideEventEntity {
    public int style;
    public String content;
    public View view;

    public boolean ontouchDismiss;


}
