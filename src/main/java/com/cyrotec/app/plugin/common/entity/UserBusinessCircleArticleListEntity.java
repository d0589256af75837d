/*
 * Holds the title, author, counters, images, videos and ids of one article entry.
 * UserBusinessCircleEntity keeps a list of these in article_list.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.List;

public class UserBusinessCircleArticleListEntity extends YaTrackEntity {
    public String target_url;
    public String title;
    public int check_time;
    public String nick_name;
    public int comment_num;
    public List<String> img;
    public String dynamic_id;
    public String id;
    /**
     * Untyped tracking value. Unlike UserBusinessCircleEntity, this class has no getStag to
     * serialize or merge it.
     */
    public Object stag;
    public List<VideoPicPreviewEntity> video;
}
