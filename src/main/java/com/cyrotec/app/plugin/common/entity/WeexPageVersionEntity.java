/*
 * Pairs a page name with its integer version number.
 */
package com.cyrotec.app.plugin.common.entity;

public class WeexPageVersionEntity {

    public String name;
    public int ver;
}
