package com.cyrotec.app.plugin.common.apiEntity;

import java.util.ArrayList;
import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;

/**
 * Rights on sale: the skus and the spu description.
 */
public class WankebaoEntity {
    public ArrayList<BossRightsBuyEntity> subSkuDomain;
    public SpuDomain storeSpuDTO;
}
