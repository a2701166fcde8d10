// Stand-in for the TapTap login SDK (outside code, not served): the region of the TapTap service.
package com.taptap.sdk;

public enum RegionType {
    CN,
    IO
}
