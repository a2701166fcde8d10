/*
 * Base Android Service with no behaviour of its own; onBind returns null, so clients cannot bind
 * to it.
 */
package com.bytedance.bdauditsdkbase.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;

public class AbsStubService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
