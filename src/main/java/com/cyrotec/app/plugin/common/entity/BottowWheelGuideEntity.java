/*
 * Plain holder of title, desc, image and target_url strings.
 */
package com.cyrotec.app.plugin.common.entity;

public class BottowWheelGuideEntity {
    public String target_url;
    public String title;
    public String desc;
    public String image;
}
