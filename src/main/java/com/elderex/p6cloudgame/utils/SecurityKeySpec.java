/*
 * An X509EncodedKeySpec that adds nothing but a package-private constructor.
 */
package com.elderex.p6cloudgame.utils;

import java.security.spec.X509EncodedKeySpec;

final class SecurityKeySpec extends X509EncodedKeySpec {
    SecurityKeySpec(byte[] bytes) {
        super(bytes);
    }
}
