/*
 * Notified when a stream begins, then handed the InputStream carrying its data.
 */
package com.android.ttcjpaysdk.base.network;

import java.io.InputStream;

public interface StreamCallback {
    void onStart();

    void onData(InputStream is);
}
