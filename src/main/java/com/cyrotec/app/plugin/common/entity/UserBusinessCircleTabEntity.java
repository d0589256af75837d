/*
 * Pairs a display name with a URL; UserBusinessCircleEntity keeps a list of these in table_list.
 */
package com.cyrotec.app.plugin.common.entity;

public class UserBusinessCircleTabEntity {
    public String name;
    public String url;
}
