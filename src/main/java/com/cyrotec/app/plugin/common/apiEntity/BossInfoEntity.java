/*
 * Pairs a list of sub-products with the SPU info that describes them. Either one stays null until
 * it is set.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;

import java.util.ArrayList;

public class BossInfoEntity{
    /**
     * 子产品信息
     */
    public ArrayList<BossRightsBuyEntity> subProduct;

    /**
     * spu信息
     */
    public SpuDomain spuDomain;
}
