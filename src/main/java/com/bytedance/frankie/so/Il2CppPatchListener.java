package com.bytedance.frankie.so;

import com.bytedance.frankie.FrankieListener;
import com.bytedance.frankie.patch.model.PatchFetchInfo;

/**
 * Fetch callbacks: no patch, patch already applied, or failure with code and message.
 */
public interface Il2CppPatchListener extends FrankieListener {
  void onNoPatch();

  void onPatchAlreadyApplied(PatchFetchInfo patchFetchInfo);

  void onFetchPatchFailed(int errCode, String errMsg);


}
