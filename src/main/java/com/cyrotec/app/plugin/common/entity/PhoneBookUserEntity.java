/*
 * Contact entry with ids, display strings, a selection flag and key-value descriptions; equality
 * covers only some of these fields.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class PhoneBookUserEntity {
    public long customer_id;
    public long contact_id;
    public String name = "";
    public String avatar = "";
    public String user_tags = "";
    public String recent_news = "";
    public int checked = 0;//添加到建群界面时，用来标记是否选中

    public int is_my_contact;
    public int user_category_sub_type; //1:分销商 2:大买家 5:客服 15:其他

    public ArrayList<KeyValueEntity> desc; //主营业务模式

    /**
     * Two entries are equal when customer_id, name and recent_news match; contact_id, avatar, tags
     * and checked are ignored, so toggling checked keeps equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PhoneBookUserEntity that = (PhoneBookUserEntity) o;

        if (customer_id != that.customer_id)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return recent_news != null ? recent_news.equals(that.recent_news) : that.recent_news == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the two
        // strings equals compares, keeping both methods consistent.
        int result = (int) (customer_id ^ (customer_id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (recent_news != null ? recent_news.hashCode() : 0);
        return result;
    }
}
