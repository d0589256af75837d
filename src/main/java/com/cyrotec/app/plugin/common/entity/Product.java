/*
 * Holds one node of the product tree, with its parent id, level and leaf flag, plus accessors for
 * its id, name and category fields.
 */
package com.cyrotec.app.plugin.common.entity;

/**
 * A product category node (class, category, breed...) of the product tree.
 */
public class Product {
    public long id;
    public long upid;
    public String name;
    public String icon;
    public int level;
    public int is_leaf;
    public long category_id;
    public String category_name;

    public long getId() {
        return id;
    }

    /**
     * The setters change this object in place; because the fields are public, direct writes bypass
     * them.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setUpid(long upid) {
        this.upid = upid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
