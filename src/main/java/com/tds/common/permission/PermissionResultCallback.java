/*
 * Receives the overall grant flag with the granted and denied permission lists.
 */
package com.tds.common.permission;

import java.util.List;

public interface PermissionResultCallback {
    void onResult(boolean granted, List<String> grantedList, List<String> deniedList);
}
