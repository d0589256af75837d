package com.cyrotec.app.plugin.common.apiEntity;

/**
 * A generated picture (file name).
 */
public class NodePicEntity {
    public String filename;
}
