/*
 * Checks that StringUtil.getStatusDesc gives two different status texts for the literal code 3 and
 * for the TRANS_STATUS_SAVED constant.
 */
package com.cyrotec.app.plugin.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The texts that StringUtil gives for codes from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void refusedAndSavedDealsReadTheirOwnStatus() {
        assertEquals("拒绝", StringUtil.getStatusDesc(3));
        // The constant is used rather than a literal, so this line follows whatever value
        // StringUtil gives it.
        assertEquals("保存待跟进", StringUtil.getStatusDesc(StringUtil.TRANS_STATUS_SAVED));
    }
}
