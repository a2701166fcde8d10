/*
 * Turns a Base64 string into a CnPayInfo. It decodes the bytes, makes a String from them with the
 * platform default charset, and parses that text as JSON with one shared Gson instance.
 */
package gsdk.impl.pay.toutiao;

import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.google.gson.Gson;

import timber.log.Timber;

/**
 * @Description: 把Base64转为CnPayInfo
 */
public class PayInfoDecoder {

    private static Gson gson = new Gson();

    public static CnPayInfo decode(String payInfo) {
        if (payInfo == null) {
            return null;
        }

        // Any exception from Base64 or Gson is logged under the "pay" tag and returns null, so
        // callers treat malformed input the same as null input.
        try {
            String decode = new String(Base64.decode(payInfo, Base64.DEFAULT));
            CnPayInfo cnPayInfo = gson.fromJson(decode, CnPayInfo.class);
            return cnPayInfo;
        } catch (Exception e) {
            Timber.tag("pay").e( "payInfo convert error: " + e);
            e.printStackTrace();
            return null;
        }
    }
}
