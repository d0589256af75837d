package com.cyrotec.app.pd.apiEntity;

/**
 * Versions of the configs that the startup config answer announces.
 */
public class UpdateConfigStartupEntity {
    public long bank_version;
    public long ymt_tags_config_version;
}
