/*
 * A GZIPOutputStream whose standard close and finish do nothing, so code that closes or finishes
 * any stream it is handed leaves this one open; the owner ends it explicitly through closeStream
 * or finishStream, which run the inherited methods.
 */
package com.bytedance.crashthanos.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class NonClosingGzipOutputStream extends GZIPOutputStream {
    public static ChangeQuickRedirect patchRedirect;
    public NonClosingGzipOutputStream(OutputStream outputStream, int size) throws IOException {
        super(outputStream, size);
    }

    public NonClosingGzipOutputStream(OutputStream outputStream) throws IOException {
        super(outputStream);
    }


    @Override
    public void close() throws IOException {
        // do nothing
    }

    public void closeStream() throws IOException {
        // A non-null PatchProxy result means an installed patch already handled the call, so the
        // inherited close is skipped.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3fd161aac017073f9e1a79fae546c052") != null) {
            return;
        }
        super.close();
    }

    @Override
    public void finish() throws IOException {
        // do nothing
    }

    public void finishStream() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7b128f748e645953441f4374e320b896") != null) {
            return;
        }
        super.finish();
    }
}
