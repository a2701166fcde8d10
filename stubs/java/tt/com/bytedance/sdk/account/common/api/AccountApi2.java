// Stand-in for the partner app's open SDK (outside code, not served): receives what the partner
// app sends back.
package tt.com.bytedance.sdk.account.common.api;

import android.content.Intent;

import tt.com.bytedance.sdk.account.common.model.AuthExtra;
import tt.com.bytedance.sdk.account.common.model.AuthResponse;

public interface AccountApi2 {
    void onReq(AuthResponse response);

    void onResp(AuthExtra extra);

    void onErrorIntent(Intent intent);
}
