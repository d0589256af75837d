package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * A quick buy action of the business circle (passed to the dynamic page as an extra).
 */
public class QuickBuyEntity implements Serializable {
}
