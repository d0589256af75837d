/*
 * Holds a relation code and a target display name that starts as an empty string rather than null.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class BetweenEntity{

    /**
     * relation : 0
     * target_display_name :
     */
    public int relation ;
    public String target_display_name = "";
}
