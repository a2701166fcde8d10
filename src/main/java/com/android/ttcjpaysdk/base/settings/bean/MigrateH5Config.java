package com.android.ttcjpaysdk.base.settings.bean;

/**
 * The "migrate_h5_page_to_lynx" setting: the schema that opens the forgotten-password page
 * (empty: the H5 page).
 */
public class MigrateH5Config {
    public String forgetpass_schema;
}
