// Replacement for the SM-crypto SDK's Tfcc (outside code, not served): written from its caller,
// PayloadEncryptor; the SM2 work is BouncyCastle's.
package com.bdcaijing.tfccsmsdk;

import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SM2 public-key encryption (sm2p256v1, C1C3C2). The key is the curve point, uncompressed, as hex
 * or Base64; the answer is Base64. err[0] is 0 on success, -1 when the key or the data cannot be
 * used (the answer is then null).
 */
public class Tfcc {
    public String b(String publicKey, String data, int[] err) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            byte[] point = publicKey.matches("[0-9a-fA-F]+") ? Hex.decode(publicKey) : Base64.decode(publicKey, Base64.DEFAULT);
            ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(point), domain);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            String result = Base64.encodeToString(engine.processBlock(plain, 0, plain.length), Base64.NO_WRAP);
            setErr(err, 0);
            return result;
        } catch (Exception e) {
            setErr(err, -1);
            return null;
        }
    }

    private static void setErr(int[] err, int code) {
        if (err != null && err.length > 0) {
            err[0] = code;
        }
    }
}
