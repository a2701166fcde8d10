// Stand-in for the sign-in SDK's platform layer (outside code, not served): takes the result of
// the activity an authorization opened.
package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
