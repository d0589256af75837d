package com.cyrotec.app.plugin.common.entity;

/**
 * Time (ms) an advert must be visible before it counts as seen, per place.
 */
public class YaTrackConfigEntity {
    public int circle_active_time;
    public int supply_recommend_active_time;
    public int main_banner_active_time;
    public int main_horizontal_active_time;
    public int supply_hall_active_time;
    public int supply_theme_active_time;
    public int mainpage_bubble_active_time;
}
