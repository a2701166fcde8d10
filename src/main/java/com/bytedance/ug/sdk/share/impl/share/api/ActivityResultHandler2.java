/*
 * Callback contract receiving an activity result's codes and intent.
 */
package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Intent;

public interface ActivityResultHandler2 {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
