/*
 * Holds the ids and spec id lists of a supply search filter; unset ids stay 0 and unset lists stay
 * null.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import java.util.List;

/**
 * Filter of a supply search.
 */
public class SupplyOptionBaseEntity {
    public long product_id;
    public long breed_id;
    public long location_id;
    public long category_id;
    public long class_id;
    public long category_id_lv2;
    public List<Integer> filter_base_specs;
    public List<Integer> filter_specs_ids;
}
