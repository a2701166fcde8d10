// Stand-in for the carriers' one-key gateways (China Mobile, Unicom and Telecom: sign-in hosts
// reached through the SIM's mobile data, not rebuilt). The SIM of this device belongs to one
// carrier (simCarrier); the gateway knows the SIM's number (number) or, as on Wi-Fi or without a
// SIM, answers "no carrier number". A token it hands out stands for that number, and the
// sign-in host resolves it with numberOf.
package com.bytedance.sdk.account.platform.onekey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CarrierNetwork {
    public static final String MOBILE = "mobile";
    public static final String UNICOM = "unicom";
    public static final String TELECOM = "telecom";

    /** The carrier of this device's SIM. */
    public static volatile String simCarrier = MOBILE;
    /** The SIM's number as the carrier's gateway sees it, or null: no carrier number. */
    public static volatile String number;

    private static final Map<String, String> TOKENS = new HashMap<>();

    private CarrierNetwork() {
    }

    /** The SIM's number with its middle digits hidden, or null without one. */
    static String maskedNumber() {
        String n = number;
        if (n == null || n.length() < 7) {
            return null;
        }
        return n.substring(0, 3) + "****" + n.substring(n.length() - 4);
    }

    /** A one-time token for the SIM's number, or null without one. */
    static synchronized String token() {
        String n = number;
        if (n == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, n);
        return token;
    }

    /** The number a token stands for; a token is good once. Null if unknown. */
    public static synchronized String numberOf(String token) {
        return token == null ? null : TOKENS.remove(token);
    }
}
