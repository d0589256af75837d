/*
 * Holds a call rating popup: main and sub titles, satisfied and dissatisfied tag lists, the dialog
 * id, shop and call details, a business id and type, and a tip. The whole object goes through Java
 * serialization.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import java.io.Serializable;
import java.util.List;

public class CallPopupEntity implements Serializable{

    /**
     * 主标题
     */
    public String mainTitle;

    /**
     * 副标题
     */
    public String subTitle;

    /**
     * 满意的
     */
    public List<Tag> satisfied;

    /**
     * 不满意的
     */
    public List<Tag> dissatisfied;

    public String dialogId;

    public String shopName;
    public String phoneIcon;
    public String phoneStartTime;
    public String phoneDuringTime;
    public long busId;
    public String busType;
    public String tip;

    /**
     * This is a non-static inner class, so each Tag keeps a hidden reference to its
     * CallPopupEntity, and that object is serialized along with the Tag.
     */
    public class Tag implements Serializable {
        /**
         * 标签名称
         */
        public String tagName;
        /**
         * tagCode
         */
        public String tagCode;
        /**
         * 是否选中
         */
        public boolean select;
    }
}
