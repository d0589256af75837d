/*
 * Holds a rating prompt and a list of recommended supplies. Each entry has a title, a supply id, a
 * price and unit as text, an area, an image and a link.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import java.util.ArrayList;

/**
 *  首页呼叫评价信息
 *
 */
public class CallEvaluationEntity{
    /**
     *  评价提示语
     */
    public String msg;
    /**
     *  评价推荐列表
     */
    public ArrayList<RecommListEntity> recommendSupply;
    /**
     * This is a non-static inner class, so every instance refers to an enclosing
     * CallEvaluationEntity.
     */
    public class RecommListEntity{
        /**
         *  标题
         */
        public String title;
        /**
         *  供应信息id
         */
        public long supplyId;
        /**
         *  价格
         */
        public String price;
        /**
         *  单位
         */
        public String unit;
        /**
         *  产地
         */
        public String area;
        /**
         *  图片
         */
        public String img;
        /**
         *  目标链接
         */
        public String targetUrl;
    }

}
