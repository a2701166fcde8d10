/*
 * Package-private X509EncodedKeySpec subclass whose constructor only forwards the encoded key
 * bytes to its superclass.
 */
package com.elderex.p6cloudgame.utils;

import java.security.spec.X509EncodedKeySpec;

final class X509KeySpecWrapper extends X509EncodedKeySpec {
    X509KeySpecWrapper(byte[] encodedKey) {
        super(encodedKey);
    }
}
