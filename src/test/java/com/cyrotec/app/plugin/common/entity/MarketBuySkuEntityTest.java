package com.cyrotec.app.plugin.common.entity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * A market sku goes whole into an intent extra or a saved state, as a Serializable.
 */
public class MarketBuySkuEntityTest {

    @Test
    public void skuWithAPromotionSerializes() throws Exception {
        MarketBuySkuEntity sku = new MarketBuySkuEntity();
        sku.promotion = new ArrayList<>();
        sku.promotion.add(new MarketBuySkuPromotionEntity());
        try (ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream())) {
            out.writeObject(sku);
        }
    }
}
