/*
 * Calls AdvertDataManager.handleOperationAd directly with an AdvertEntity whose show_ad_ids holds
 * only 5, and with position 3. Nothing is stored for that position, yet the result still keeps one
 * slot for the id, and that slot holds null in place of a material.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.AdvertEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Operation ads are looked up in the materials stored for their position. */
@RunWith(RobolectricTestRunner.class)
public class AdvertDataManagerTest {

    @Test
    public void showIdWithNothingStoredForThePositionGivesNoMaterial() {
        AdvertEntity data = new AdvertEntity();
        data.show_ad_ids = Collections.singletonList(5);

        List<AdMateriel> ads = AdvertDataManager.handleOperationAd(data, 3);

        assertEquals(1, ads.size());
        assertNull(ads.get(0));
    }
}
