/*
 * Pairs an integer id with a name; toString yields the name alone, so any text rendering shows the
 * name and never the id.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class IdNameEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name = "";
    public int id;

    public IdNameEntity() {
    }

    @Override
    public String toString() {
        return name;
    }
}
