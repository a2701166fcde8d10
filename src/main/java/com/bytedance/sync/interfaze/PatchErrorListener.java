package com.bytedance.sync.interfaze;

import com.bytedance.sync.protocal.AuthorType;
import com.ss.android.ug.bus.BusService;

/** Told when stored sync data can't be applied, so the server can send it again. */
public interface PatchErrorListener extends BusService {
    /** recover: ask the server for the data again. */
    void onPatchError(long syncId, AuthorType bucket, String message, boolean recover);

    default void onPatchError(long syncId, AuthorType bucket, String message) {
        onPatchError(syncId, bucket, message, true);
    }
}
