/*
 * Static entry point for header, payload and text crypto that forwards every call to the one
 * CryptoImpl held in impl. The secure and plain variants differ only in the boolean they pass:
 * getSecureHeader and getEncryptedPayload pass true, while getPlainHeader and getPlainPayload pass
 * false. Each method first lets PatchProxy supply a result, which then replaces the forwarded
 * call.
 */
package cn.com.chinatelecom.account.api.internal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CryptoFacade {
    /**
     * Created once when the class loads and shared by every static method; nothing in this class
     * replaces it.
     */
    private static CryptoApi impl = new CryptoImpl();
    public static ChangeQuickRedirect changeQuickRedirect;

    public CryptoFacade() {
    }

    public static String getSecureHeader() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6a8c259e2590ce5ad1de0105552021d2");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.getHeader(true);
    }

    public static String getPrecomputed(Context context, long currentTime, String appId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Long(currentTime), appId}, null, changeQuickRedirect, true, "075742021dd6d6b379a181127f9bd3ce");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.getPrecomputed(context, currentTime, appId);
    }

    /**
     * Forwards true as the flag that CryptoImpl.getPayload takes as compression; all other
     * arguments pass through unchanged.
     */
    public static String getEncryptedPayload(Context context, String appKey, String appId, String text, long timestamp, String precomputed) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, appKey, appId, text, new Long(timestamp), precomputed}, null, changeQuickRedirect, true, "097b026186f9cc8ffd8375512fbe8d78");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.getPayload(context, appKey, appId, text, timestamp, true, precomputed);
    }

    /**
     * Returns whatever CryptoImpl.decryptText returns, which is an empty string when decoding or
     * decryption throws.
     */
    public static String decryptText(String text, String appKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text, appKey}, null, changeQuickRedirect, true, "8a81ec4d26aca6ba5b02515c71ccd4b3");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.decryptText(text, appKey);
    }

    public static String getPlainHeader() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "77425951954de07d9af8ca8d224f01ff");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.getHeader(false);
    }

    /**
     * Same forwarding as getEncryptedPayload, but with the flag false.
     */
    public static String getPlainPayload(Context context, String appKey, String appId, String text, long timestamp, String precomputed) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, appKey, appId, text, new Long(timestamp), precomputed}, null, changeQuickRedirect, true, "18dd8d7c943abdfd63e73aa3eb4f757d");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return impl.getPayload(context, appKey, appId, text, timestamp, false, precomputed);
    }
}
