// Stand-in for the partner app's open SDK (outside code, not served): what the calling app sends
// to the partner app.
package tt.com.bytedance.sdk.account.common.model;

import android.os.Bundle;

public abstract class AuthResponse {
    public String state;
    public Bundle extras;
}
