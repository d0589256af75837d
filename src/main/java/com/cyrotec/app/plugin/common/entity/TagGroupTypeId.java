package com.cyrotec.app.plugin.common.entity;

/**
 * A tag group and type of a list item tag.
 */
public class TagGroupTypeId {
    public int group_id;
    public int type_id;
}
