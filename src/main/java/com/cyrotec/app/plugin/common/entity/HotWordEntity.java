/*
 * Holds one hot search word's name and the target URL it links to.
 */
package com.cyrotec.app.plugin.common.entity;

public class HotWordEntity {
    public String name;
    public String target_url;
}
