/*
 * Wraps an in-memory byte array as an OpenRequestBody: the constructor fixes the content type
 * once, length reports the array size and writeTo sends the whole array in one write.
 * JsonRequestBody and TextRequestBody reuse it by passing already encoded text.
 */
package com.bytedance.sdk.open.tt;

import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;

public class BytesRequestBody extends OpenRequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String rawContentType;
    private String resolvedContentType;
    private byte[] bytes;
    private String name;

    public BytesRequestBody(String contentType, byte[] bytes, String name) {
        this.rawContentType = contentType;
        this.bytes = bytes;
        this.name = name;

        // An empty or null type falls back on the name: no name gives application/unknown, while a
        // name such as photo.jpg gives application/octet-stream. rawContentType keeps the value
        // exactly as passed.
        if (TextUtils.isEmpty(contentType)) {
            if (TextUtils.isEmpty(name)) {
                contentType = "application/unknown";
            } else {
                contentType = "application/octet-stream";
            }
        }

        this.resolvedContentType = contentType;
    }

    @Override
    public String contentType() {
        return resolvedContentType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, "5b95df1ad3895e3997635ce705ba616e")
                != null) {
            return;
        }
        stream.write(bytes);
    }

    @Override
    public String fileName() {
        return name;
    }
}
