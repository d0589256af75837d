/*
 * Holds one discovery-list entry: icon, title, action URL, tracking values, hot words, a news
 * summary, search settings and two channel lists.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.List;

public class FindItem {
    public String icon;
    public String title;
    public String bg;
    public String attr;
    public int type;
    public String action_url;
    public int track;
    public int ad_id;
    public boolean is_tracked = false;
    public int is_reply_comment_btn;
    public List<HotWordEntity> hot_words;
    public FindItemNews news;
    public SearchConfigEntity search;
    public List<ChannelTadItem> live_channel;
    public List<ChannelTadItem> tab_list;
    public int is_show_icon;

    /**
     * A non-static inner class, so every instance is bound to an enclosing FindItem and can only
     * be created through one.
     */
    public class FindItemNews implements Serializable {
        public int unread_num;
        public List<String> desc;
        public int has_new;
        public String user_head;
        public String update_head;
        public String hot_head;
		public int red_dot;
		public int update_read;
        public int hot_new;

    }
}
