package com.cyrotec.app.plugin.common.listener;

import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;

/**
 * Listener told when a list item is removed (e.g. marked as not interesting).
 */
public interface ItemRemoveListener {

    void itemRemove(SupplyItemInSupplyListEntity item);
}
