// Stand-in for the sign-in SDK's responses (outside code, not served): the answer of a user-info
// request.
package com.bytedance.sdk.account.api.response;

public class aj extends ae {
}
