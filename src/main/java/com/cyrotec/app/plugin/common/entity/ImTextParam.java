/*
 * Serializable carrier for two lines of text, line1 and line2.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class ImTextParam implements Serializable {

    /**
     * line1
     */
    public String line1;
    /**
     * line2
     */
    public String line2;

}
