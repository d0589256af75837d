/*
 * Holds an area ad's display type and the images shown in it.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.List;

public class AverageAreaEntity {

    /**
     * type：区域广告展示类型
     */
    public int type;

    /**
     * 广告展示图片info，一个展示位可以传多张图片。
     */
    public List<ImageInfoEntity> img;
}
