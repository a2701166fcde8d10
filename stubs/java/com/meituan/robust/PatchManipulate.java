// Stand-in for the hot-patch runtime's patch source (outside code, not served by any registry):
// the app lists its patches, makes sure each file is there and checks it before it is applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch, boolean autoDownload);
}
