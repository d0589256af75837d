/*
 * Groups ad creatives keyed by hash, the valid ad slot ids, shared material rules and the list of
 * slot ids to show.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 板块化红包图信息实体
 */
public class AdvertEntity {
    /**
     * ad_materials: map<hash, 创意物料实体>
     */
    public HashMap<String, AdMateriel> ad_materials;
    /**
     * 有效广告位id
     */
    public HashSet<Integer> avai_ads;
    public MaterialRules material_rules;
    /**
     * show_ad_ids：可展示的广告位
     */
    public List<Integer> show_ad_ids;
}
