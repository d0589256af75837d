/*
 * Selectable option identified by option_id. Equality and hashing use the id alone, so two options
 * with id 3 but different names count as one entry in a set.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class SupplyPurchaseOptionEntity implements Serializable {
    public int option_id;
    public String option_name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SupplyPurchaseOptionEntity that = (SupplyPurchaseOptionEntity) o;

        return option_id == that.option_id;
    }

    @Override
    public int hashCode() {
        return option_id;
    }
}
