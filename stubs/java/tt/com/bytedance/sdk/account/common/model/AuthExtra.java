// Stand-in for the partner app's open SDK (outside code, not served): what the partner app sends
// back to the calling app.
package tt.com.bytedance.sdk.account.common.model;

import android.os.Bundle;

public abstract class AuthExtra {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;
}
