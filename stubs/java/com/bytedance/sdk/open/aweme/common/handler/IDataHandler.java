// Stand-in for the video platform's open SDK (outside code, not served): turns the bundle of an
// intent of one type (a request or the partner app's answer) into its model and hands it to the
// caller's handler; true when it was handed on.
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface IDataHandler {
    boolean handle(int requestType, Bundle bundle, IApiEventHandler handler);
}
