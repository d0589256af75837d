/*
 * Holds whether the item is already praised and its current praise count.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class PraiseDataEntity{
    /**
     * 是否已经点赞
     */
    public boolean isPraised;

    /**
     * 当前点赞数量
     */
    public long count;
}
