/*
 * Request body carrying a string as UTF-8 plain text, with no file name.
 */
package com.bytedance.sdk.open.tt;

import com.bytedance.sdk.open.douyin.hostdepend.net.Utf8Utils;

public class TextRequestBody extends BytesRequestBody {

    public TextRequestBody(String text) {
        super("text/plain; charset=UTF-8", Utf8Utils.toUtf8Bytes(text), null);
    }
}
