/*
 * Plain holder for startup sync state: device and user ids, a sync id, a cursor and an AuthorType
 * bucket.
 */
package com.bytedance.sync.model;

import com.bytedance.sync.protocal.AuthorType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StartUpData {
    public static ChangeQuickRedirect redirector;
    public AuthorType bucket;
    public long cursor;
    public String deviceId;
    public long syncId;
    public String userId;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirector, false, "0c101fb32f2c0c682fafadec5dba8c7e");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Shortens deviceId and userId to did and uid; the two ids are quoted, while the numbers
        // and the bucket are not.
        return "StartUpData{did='" + this.deviceId + "', uid='" + this.userId + "', syncId=" + this.syncId + ", cursor=" + this.cursor + ", bucket=" + this.bucket + "}";
    }
}
