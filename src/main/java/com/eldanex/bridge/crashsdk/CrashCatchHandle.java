/*
 * Extends WLCGPluginInfo with a setter and getter for an ICrashCatch instance.
 */
package com.eldanex.bridge.crashsdk;

import com.eldanex.bridge.WLCGPluginInfo;

public interface CrashCatchHandle extends WLCGPluginInfo {


    void setCrashCatch(ICrashCatch crashCatch);

    ICrashCatch getCrashCatch();

}
