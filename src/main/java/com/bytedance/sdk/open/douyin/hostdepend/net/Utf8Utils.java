/*
 * Converts a string to its UTF-8 bytes unless the patch proxy supplies a result first.
 */
package com.bytedance.sdk.open.douyin.hostdepend.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class Utf8Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] toUtf8Bytes(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "c80ccf52876af9506937b5c1a47aa50c");
        if (result != null) {
            return (byte[]) result.result;
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
