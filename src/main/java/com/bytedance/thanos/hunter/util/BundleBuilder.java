/*
 * Holds Bundle key names and builds a Bundle of string values from alternating key and value
 * arguments.
 */
package com.bytedance.thanos.hunter.util;

import android.os.Bundle;

public class BundleBuilder {
    public static final String KEY_DOWNLOAD_ID = "param_download_id";

    public static final String KEY_PROGRESS = "param_progress";

    public static final String KEY_DOWNLOAD_LENGTH = "param_download_length";

    public static final String KEY_DOWNLOAD_LENGTH_DUP = "param_download_length";

    public static final String KEY_TOTAL_BYTES = "param_total_bytes";

    public static final String KEY_CUR_STEP = "param_cur_step";

    public static final String KEY_ALL_STEPS = "param_all_steps";

    /**
     * An odd argument count throws before any Bundle is made; a repeated key keeps the later
     * value, and no arguments at all yield an empty Bundle.
     */
    public static Bundle createBundle(String... keyValueList){
        if (keyValueList.length % 2 != 0){
            throw new RuntimeException("params.length % 2 != 0");
        }
        Bundle bundle = new Bundle();
        for (int i = 0 ; i < keyValueList.length ; i += 2){
            bundle.putString(keyValueList[i], keyValueList[i + 1]);
        }
        return bundle;
    }
}
