/*
 * Callback that receives an activity's request code, result code and result data.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import android.content.Intent;

@FunctionalInterface
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
