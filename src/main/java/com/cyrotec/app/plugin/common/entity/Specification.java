/*
 * Serializable specification node whose options list holds child Specification entries, so
 * specifications form a tree. choose_type defaults to 2.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.List;

/***
 * 规格数据类型
 */
public class Specification implements Serializable, Cloneable {
    public int id = 0;
    public String name = "";
    public String type = "";
    public String query = "";
    public int choose_type = 2;
    /**
     * if spec is primary 0:不是  1：是
     */
    public int is_primary;
    public List<Specification> options;
    public String unit;
}
