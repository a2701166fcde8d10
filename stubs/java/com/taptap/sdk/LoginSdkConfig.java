// Stand-in for the TapTap login SDK (outside code, not served): settings given at init.
package com.taptap.sdk;

public class LoginSdkConfig {
    public RegionType regionType = RegionType.CN;
}
