/*
 * Stand-in for the passport SDK (outside code, not served): why a third-party authorization
 * failed, with the (obfuscated) fields the product code reads.
 */
package com.bytedance.sdk.account.platform.base;

public class AuthorizeErrorResponse {
    /** Log id of the request. */
    public String a;
    /** Whether the user cancelled. */
    public boolean b;
    /** Platform error code, as text. */
    public String c;
    /** Platform error message. */
    public String d;
    /** Platform error detail. */
    public String e;
    /** Extra data of the error. */
    public Object f;
}
