/*
 * Serializable text fragment with a color and a style string.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TopicText implements Serializable {
    public String text;
    public String color;
    public String style;
}
