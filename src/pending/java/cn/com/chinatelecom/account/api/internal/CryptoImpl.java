/*
 * Implements CryptoApi by handing each operation to Helper with the arguments converted where
 * needed. decryptText is the only method with logic of its own: it decodes the text with
 * KeyProvider, passes the bytes and appKey to Helper.dnepmret, and turns the returned bytes into a
 * String.
 */
package cn.com.chinatelecom.account.api.internal;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.KeyProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CryptoImpl implements CryptoApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPrecomputed(Context context, long currentTime, String appId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Long(currentTime), appId}, this, changeQuickRedirect, false, "fdb1542c5c9835bcaa91a02d237b64b9");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return Helper.dnprecobjs(context, currentTime, appId);
    }

    @Override
    public String getPayload(Context context, String appKey, String appId, String text, long timestamp, boolean compression, String precomputed) {
        // PatchProxy receives the boolean boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, appKey, appId, text, new Long(timestamp), new Byte(compression ? (byte) 1 : (byte) 0), precomputed}, this, changeQuickRedirect, false, "78690399a0005eb5cc4a24de0d34df53");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // The sixth Helper argument is always false here; only the seventh follows the caller's
        // flag.
        return Helper.dnepah(context, appKey, appId, text, timestamp, false, compression, precomputed);
    }

    @Override
    public String decryptText(String text, String appKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text, appKey}, this, changeQuickRedirect, false, "9178a74caf8d0d970561dba5d706285a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Starts empty so that any Throwable from decoding, decryption or string building returns
        // "" instead of propagating.
        String plain = "";
        try {
            byte[] body = Helper.dnepmret(KeyProvider.decode(text), appKey);
            // Uses the platform default charset to turn the bytes into text.
            plain = new String(body);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return plain;
    }

    @Override
    public String getHeader(boolean sec) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(sec ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "806fa55b94a8accdd13e507952048226");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Passes the flag straight through; CryptoFacade sends true for the secure header and
        // false for the plain one.
        return Helper.cepahsul(sec);
    }
}
