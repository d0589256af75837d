/*
 * Tree node holding a display descriptor and a mutable list of child nodes; both start non-null,
 * so callers can add children and read getType without first checking for null.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private BaseDisplay displayDesc = new BaseDisplay();
    private List<Node> nodes = new ArrayList<>();

    public BaseDisplay getDisplayDesc() {
        return displayDesc;
    }

    public String getType() {
        return displayDesc != null ? displayDesc.getType() : "";
    }

    public List<Node> getNodes() {
        return nodes;
    }

    @Override
    public String toString() {
        return "Node{" +
                "displayDesc=" + displayDesc +
                ", nodes=" + nodes +
                '}';
    }
}
