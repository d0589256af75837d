/*
 * Serializable holder of popup content: two text lines, a list of image tip strings and a list of
 * EditBitmapEntity items.
 */
package com.cyrotec.app.sdk.media.tool.entity;

import com.cyrotec.app.plugin.common.entity.EditBitmapEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupEntity implements Serializable {
    public String first_line;
    public String second_line;
    public List<String> img_tips;
    public ArrayList<EditBitmapEntity> color;
}
