/*
 * Builds an application/x-www-form-urlencoded body in a growing byte buffer: each added field is
 * encoded and appended as name=value, joined by '&', and length and writeTo then read that buffer.
 * Fields must be added before the body is written, since writeTo sends only what the buffer holds
 * at that moment.
 */
package com.bytedance.sdk.open.tt;

import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

public class FormRequestBody extends OpenRequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void appendField(String name, Boolean encodeName, String value, Boolean encodeValue) {
        if (PatchProxy.proxy(new Object[]{name, encodeName, value, encodeValue}, this, changeQuickRedirect, false,
                "90e81458ab32bf2922c4055fc86d9a21") != null) {
            return;
        }
        // A field with an empty name or a null value is dropped and no separator is written for
        // it; an empty value string is kept and yields "name=".
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }

        // The separator goes in only when something is already buffered, so the first field has no
        // leading '&'.
        if (buffer.size() > 0) {
            buffer.write('&');
        }

        try {
            // With encoding on, addField("a b", "x&y") appends a+b=x%26y, and a second field k=v
            // then makes the buffer a+b=x%26y&k=v.
            name = encodeName ? URLEncoder.encode(name, "UTF-8") : name;
            value = encodeValue ? URLEncoder.encode(value, "UTF-8") : value;
            buffer.write(name.getBytes("UTF-8"));
            buffer.write('=');
            buffer.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // Checked IOException from encoding or buffering is rethrown unchecked, so callers
            // need not declare it.
            throw new RuntimeException(e);
        }
    }

    public void addField(String name, String value) {
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false,
                "25a7dd8230920acd7a11311770b71b60") != null) {
            return;
        }
        appendField(name, true, value, true);
    }

    public void addFields(Map<String, String> fields) {
        if (PatchProxy.proxy(new Object[]{fields}, this, changeQuickRedirect, false,
                "fecd1e95a4e3f5ade5d673037c2c3f43") != null) {
            return;
        }
        // Fields are appended in the map's iteration order, and entries with null values are
        // skipped by appendField.
        for(Map.Entry<String, String> entry : fields.entrySet()) {
            this.addField(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public long length() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "23eb8cd8521bd8098404c637ac3f1d77");
        if (result != null) {
            return (Long) result.result;
        }
        return buffer.size();
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false,
                "f0cef56ab4cc9f4bc0bee77f75fae20e") != null) {
            return;
        }
        stream.write(buffer.toByteArray());
    }

    @Override
    public String fileName() {
        return null;
    }
}
