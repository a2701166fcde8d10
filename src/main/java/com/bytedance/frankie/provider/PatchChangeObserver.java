/*
 * Reacts in each process to change notifications on the Frankie provider URI. A URI with path
 * "/soLoad" carries so names, optional hook names and a patch name in query parameters, and those
 * so libraries are loaded if they are not loaded yet. Any other change reloads the patch list
 * through the provider and hands it to the patch manager. Any Throwable is logged, so a bad
 * notification never propagates out of onChange.
 */
package com.bytedance.frankie.provider;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.frankie.utils.ProcessUtils2;

import java.util.List;

public class PatchChangeObserver extends ContentObserver {

    private final static String LIST_SEPARATOR = ";";

    public PatchChangeObserver(Handler handler) {
        super(handler);
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            Log.d("Frankie", "PatchChangeObserver onChange, processName:" + ProcessUtils2.getCurProcessName());

            String path = uri.getPath();
            // Only an exact "/soLoad" path selects so loading; every other path, including a null
            // one, falls through to the patch list reload.
            if (path != null && path.equals("/soLoad")) {
                String soName = uri.getQueryParameter("so_name");
                String onlyHook = uri.getQueryParameter("only_hook");
                String patchName = uri.getQueryParameter("patch_name");

                Log.d("Frankie", "receive so load notification, patchName:"
                        + patchName + ", soName:" + soName + ", onlyHook:" + onlyHook);

                // Without so names there is nothing to load; only_hook and patch_name are optional
                // and may be null.
                if (TextUtils.isEmpty(soName)) {
                    return;
                }

                // Both parameters are comma-separated lists, for example so_name "a,b" gives [a,
                // b].
                List<String> soNameList = PatchUtils.splitStrings(soName, ",");
                List<String> onlyHookList = PatchUtils.splitStrings(onlyHook, ",");

                Log.d("Frankie", "receive so load notification, start load so, "
                        + "soNameList:" + soNameList + ", onlyHookList:" + onlyHookList);

                SoPatchManager.loadSoIfNotLoaded(patchName, soNameList, onlyHookList);
            } else {
                // The list is fetched from the provider, not read locally, so this process sees
                // the records that the serving process has stored.
                List<PatchFetchInfo> patchFetchInfoList = SpPatchStore.getPatchesFromProvider(Frankie.getInstance().getApplication());
                Frankie.getInstance().getPatchManager().updatePatchList(patchFetchInfoList);
            }
        } catch (Throwable t) {
            Log.e("Frankie", "PatchChangeObserver onChange failed:" + Log.getStackTraceString(t));
        }


    }
}
