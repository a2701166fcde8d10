/*
 * Shared constants for the Frankie patching code: a log tag (used in PatchManipulateImpl), a
 * hidden directory name, command and key strings, and integer result codes grouped in a nested
 * interface.
 */
package com.bytedance.frankie.constant;

public class FrankieConstants {

    public static final String APP_NAME = "Frankie";

    public static final String HIDDEN_DIR = ".frankie";

    public static final String QUERY = "query";
    public static final String NOTIFY = "notify";
    public static final String CLEAR = "clear";
    public static final String QUERY_SO_PATCH_INFO = "query_so_patch_info";
    public static final String SO_LOAD_PATH = "/soLoad";
    public static final String PATCH_NAME = "patch_name";
    public static final String SO_NAME = "so_name";
    public static final String ONLY_HOOK = "only_hook";
    /**
     * Same literal that getPatchPrefix strips from patch names before building the patches-info
     * class name.
     */
    public static final String CONFIG_ROBUST_PREFIX = "config_robust_";
    public static final String RESTART_FLAG = "frankie_restart_flag";

    public interface ResultCode {
        int NORMAL = 0;

        int SUCCESS = 1;

        int FAILURE = -1;

        int RETRY = 2;
    }


}
