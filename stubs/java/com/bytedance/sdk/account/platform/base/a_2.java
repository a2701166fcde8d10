// Stand-in for the sign-in SDK's platform layer (outside code, not served): a callback that takes
// a third-party authorization.
package com.bytedance.sdk.account.platform.base;

public abstract class a_2 implements AuthCallback {
}
