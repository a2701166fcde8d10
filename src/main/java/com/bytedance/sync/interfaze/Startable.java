package com.bytedance.sync.interfaze;

import com.bytedance.sync.protocal.AuthorType;
import com.ss.android.ug.bus.BusService;

/** The compensator: starts polling the server, and hears which data kinds are pending. */
public interface Startable extends BusService {
    void start();

    void onSyncTypeAdded(AuthorType type);
}
