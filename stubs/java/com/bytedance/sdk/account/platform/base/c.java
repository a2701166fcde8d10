// Stand-in for the passport SDK's platform layer (outside code, not served): an authorization
// error by its obfuscated name (log id a, code c, message d).
package com.bytedance.sdk.account.platform.base;

public class c extends AuthorizeErrorResponse {
}
