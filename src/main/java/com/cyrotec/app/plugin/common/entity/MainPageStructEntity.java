/*
 * Node in a tree of main-page entries; nodes holds children of the same type, and each node
 * carries its title, style, action, target and description.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.List;

public class MainPageStructEntity implements Serializable {
    public String title;
    public String style;
    public String action;
    public String actionTarget;
    public List<MainPageStructEntity> nodes;
    public int id;
    public int reddot = -231;
    public String guideCate;
    public int position = 0;
    /**
     * 按钮下面的说明文字，有且只有一个
     */
    public DisplayDescEntity displayDesc;
}
