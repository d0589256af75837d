/*
 * Serializable text tag with text, color, background and border strings.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TagWithText implements Serializable {
    public String text;
    public String color;
    public String bg;
    public String border;
}
