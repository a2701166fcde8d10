/*
 * Groups unput_pwd_retain_info and input_pwd_retain_info. KeepDialogConfig reads the type of the
 * former.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

data class RetainInfoV2(
        var unput_pwd_retain_info: UnputPwdRetainInfo? = null,
        var input_pwd_retain_info: RetainInfo2? = null,
): JsonMarker, Serializable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     */
    var openMethodChangeDialog: () -> Unit = {}
}
