/*
 * String keys naming the fields of a patch record, such as its name, version code, download url,
 * md5, backup urls, sub-process support, async loading, force flags, extra data and game server
 * ids.
 */
package com.bytedance.frankie.constant;

public class PatchKeys {
    public static final String PATCH = "patch";
    public static final String DEBUG = "debug";

    public static final String DATA = "data";
    public static final String PATCH_NAME = "patch_name";
    /**
     * Spelled in lowercase with no separator, unlike patch_name and backup_urls.
     */
    public static final String VERSION_CODE = "versioncode";
    public static final String OFFLINE = "offline";
    public static final String WIFI_ONLY = "wifionly";
    public static final String URL = "url";
    public static final String MD5 = "md5";
    public static final String BACKUP_URLS = "backup_urls";
    public static final String SUPPORT_SUB_PROCESS = "support_sub_process";
    public static final String ASYNC_LOAD = "async_load";

    public static final String FORCE = "force";
    public static final String RESTART_IF_FORCE = "restart_if_force";

    public static final String EXTRA = "extra";

    public static final String GAME_SERVER_ID = "game_server_id";

}
