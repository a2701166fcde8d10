// Stand-in for the sign-in host (the sign-in SDK's backend, a host that is not rebuilt): signs a
// user in from an authorization, or from a mobile number with an SMS code or a password, and
// re-checks the signed-in user's code or password (risk control); binds a platform account to the
// signed-in user and tells a platform account's open id (profile). Users are kept in memory; a
// user is known by the open id of the authorization ("open_id", else the auth code, else the
// access token) or by the mobile number (also through a carrier's one-key token).
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiResponse;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SignInHost {
    private static final Map<String, com.ss.android.account.c> USERS = new HashMap<>();
    private static final Map<String, com.ss.android.account.c> SESSIONS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Map<String, com.ss.android.account.c> TICKETS = new HashMap<>();
    /** Binds refused for a conflict, by their confirmation token: platform name and open id. */
    private static final Map<String, String[]> CONFLICTS = new HashMap<>();
    /** The user of the last sign-in: the session this device holds. */
    private static com.ss.android.account.c current;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextId = 1;
    /** The mobile number of the user who signed in last by mobile; an empty number means this one. */
    private static String currentMobile;

    private SignInHost() {
    }

    /** Signs in: a user with id, name and a fresh session token, or an error without an authorization. */
    public static synchronized ApiResponse signIn(String platformName, Bundle auth) {
        if (platformName == null && auth.containsKey("taptap_version")) {
            // A MAC token comes without a platform name; its TapTap version tells the platform.
            platformName = "taptap";
        }
        String openId = openIdOf(auth);
        if (openId == null || openId.isEmpty()) {
            ApiResponse refused = new ApiResponse(false, 1011);
            refused.error = 1011;
            refused.errorMsg = "no authorization";
            return refused;
        }
        String key = platformName + ":" + openId;
        com.ss.android.account.c user = USERS.get(key);
        if (user == null) {
            long id = nextId++;
            user = new com.ss.android.account.c(id, auth.getString("screen_name", platformName + "_" + id), null);
            user.i().put(platformName, new com.ss.android.account.model2.a_2(platformName, user.w));
            USERS.put(key, user);
        }
        ApiResponse response = session(user);
        Bundle extras = new Bundle(auth);
        extras.putString("session_token", response.extras.getString("session_token"));
        response.extras = extras;
        response.f = response.extras;
        return response;
    }

    private static String openIdOf(Bundle auth) {
        return auth.getString("open_id", auth.getString("auth_code", auth.getString("access_token")));
    }

    /**
     * Binds a platform account (by its authorization) to the signed-in user; refused without a
     * session, and with 1030 (platform, platform_uid and access_token in the extras) when the
     * account belongs to another user, unless force takes it over.
     */
    public static synchronized ApiResponse bindPlatform(String platformName, Bundle auth, boolean force) {
        if (current == null) {
            return refusal(1, "session expired");
        }
        String openId = openIdOf(auth);
        if (openId == null || openId.isEmpty()) {
            return refusal(1011, "no authorization");
        }
        String key = platformName + ":" + openId;
        com.ss.android.account.c owner = USERS.get(key);
        if (owner != null && owner != current && !force) {
            ApiResponse conflict = refusal(1030, "the platform account is bound to another user");
            conflict.extras = new Bundle();
            conflict.extras.putString("platform", platformName);
            conflict.extras.putString("platform_uid", openId);
            conflict.extras.putString("access_token", auth.getString("access_token"));
            String token = UUID.randomUUID().toString();
            CONFLICTS.put(token, new String[]{platformName, openId});
            conflict.extras.putString("conflict_token", token);
            conflict.extras.putString("conflict_title", "bind " + platformName);
            conflict.extras.putString("conflict_description", "This " + platformName
                    + " account belongs to another user; bind it to this one?");
            return conflict;
        }
        if (owner != null && owner != current) {
            owner.i().remove(platformName);
        }
        current.i().put(platformName, new com.ss.android.account.model2.a_2(platformName, openId));
        USERS.put(key, current);
        ApiResponse response = new ApiResponse(true, 0);
        response.aY = current;
        return response;
    }

    /** Confirms a bind refused for a conflict: the platform account moves to the signed-in user. */
    public static synchronized ApiResponse confirmBind(String conflictToken) {
        String[] conflict = conflictToken == null ? null : CONFLICTS.remove(conflictToken);
        if (conflict == null) {
            return refusal(1203, "invalid conflict token");
        }
        Bundle auth = new Bundle();
        auth.putString("open_id", conflict[1]);
        return bindPlatform(conflict[0], auth, true);
    }

    /** The platform account behind an authorization: its open id, and its user once signed in here. */
    public static synchronized ApiResponse platformProfile(String platformName, Bundle auth) {
        String openId = openIdOf(auth);
        if (openId == null || openId.isEmpty()) {
            return refusal(1011, "no authorization");
        }
        ApiResponse response = new ApiResponse(true, 0);
        response.aY = USERS.get(platformName + ":" + openId);
        response.extras = new Bundle();
        response.extras.putString("open_id", openId);
        return response;
    }

    /** Signs in the user of the mobile number a carrier's one-key token stands for. */
    public static synchronized ApiResponse carrierSignIn(String carrierToken) {
        String mobile = com.bytedance.sdk.account.platform.onekey.CarrierNetwork.numberOf(carrierToken);
        if (mobile == null) {
            return refusal(1011, "invalid carrier token");
        }
        return mobileUser(mobile);
    }

    /** A user who has signed in here, by user id (decimal); null if unknown. */
    public static synchronized com.ss.android.account.c userById(String userId) {
        for (com.ss.android.account.c user : USERS.values()) {
            if (String.valueOf(user.e()).equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Sends an SMS code to a mobile number (11 digits); the phone keeps the last one (lastCode). */
    public static synchronized ApiResponse sendCode(String mobile) {
        mobile = orCurrent(mobile);
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return refusal(1001, "invalid mobile number");
        }
        CODES.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
        return new ApiResponse(true, 0);
    }

    /** The last SMS code the phone with this number received, null if none. */
    public static synchronized String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Signs in with an SMS code; a code is good once. */
    public static synchronized ApiResponse codeSignIn(String mobile, String code) {
        String sent = CODES.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return refusal(1202, "wrong verification code");
        }
        CODES.remove(mobile);
        return mobileUser(mobile);
    }

    /** The account of this mobile number sets its password. */
    public static synchronized void setPassword(String mobile, String password) {
        PASSWORDS.put(mobile, password);
    }

    /** Signs in with a password set for the mobile number. */
    public static synchronized ApiResponse passwordSignIn(String mobile, String password) {
        if (password == null || !password.equals(PASSWORDS.get(mobile))) {
            return refusal(1009, "wrong account or password");
        }
        return mobileUser(mobile);
    }

    /** Checks an SMS code of the mobile number (empty: the signed-in user's); a code is good once. */
    public static synchronized ApiResponse checkCode(String mobile, String code) {
        mobile = orCurrent(mobile);
        String sent = CODES.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return refusal(1202, "wrong verification code");
        }
        CODES.remove(mobile);
        return new ApiResponse(true, 0);
    }

    /** Checks the password of the mobile number (empty: the signed-in user's). */
    public static synchronized ApiResponse checkPassword(String mobile, String password) {
        mobile = orCurrent(mobile);
        if (password == null || !password.equals(PASSWORDS.get(mobile))) {
            return refusal(1009, "wrong account or password");
        }
        return new ApiResponse(true, 0);
    }

    private static String orCurrent(String mobile) {
        return mobile == null || mobile.isEmpty() ? currentMobile : mobile;
    }

    /** Whether the account of this mobile number has set a password. */
    public static synchronized boolean hasPassword(String mobile) {
        return PASSWORDS.containsKey(mobile);
    }

    private static ApiResponse mobileUser(String mobile) {
        currentMobile = mobile;
        String key = "mobile:" + mobile;
        com.ss.android.account.c user = USERS.get(key);
        if (user == null) {
            long id = nextId++;
            user = new com.ss.android.account.c(id, "mobile_" + id, null);
            user.i().put("mobile", new com.ss.android.account.model2.a_2("mobile", mobile));
            USERS.put(key, user);
        }
        try {
            user.b().put("has_password", PASSWORDS.containsKey(mobile) ? "1" : "0");
        } catch (org.json.JSONException ignored) {
        }
        return session(user);
    }

    private static ApiResponse session(com.ss.android.account.c user) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, user);
        current = user;
        com.ss.android.account.model2.a_2 mobile = user.i().get("mobile");
        currentMobile = mobile == null ? null : mobile.o;
        ApiResponse response = new ApiResponse(true, 0);
        response.aY = user;
        response.extras = new Bundle();
        response.extras.putString("session_token", token);
        return response;
    }

    /**
     * The signed-in user of this device hands a one-time ticket to another device (target device
     * id), which signs in as the same user with it; refused without a session.
     */
    public static synchronized ApiResponse genVerifyTicket(String targetDeviceId) {
        if (current == null) {
            return refusal(1, "session expired");
        }
        if (targetDeviceId == null || targetDeviceId.isEmpty()) {
            return refusal(2, "target device id is empty");
        }
        String ticket = UUID.randomUUID().toString();
        TICKETS.put(ticket, current);
        ApiResponse response = new ApiResponse(true, 0);
        response.extras = new Bundle();
        response.extras.putString("verify_ticket", ticket);
        return response;
    }

    /**
     * Binds a mobile number to the signed-in user with the SMS code sent to it; refused without a
     * session, with a wrong code, or when the number belongs to another account.
     */
    public static synchronized ApiResponse bindMobile(String mobile, String code) {
        if (current == null) {
            return refusal(1, "session expired");
        }
        com.ss.android.account.c owner = USERS.get("mobile:" + mobile);
        if (owner != null && owner != current) {
            return refusal(1057, "the mobile number is bound to another account");
        }
        ApiResponse checked = checkCode(mobile, code);
        if (!checked.success) {
            return checked;
        }
        current.i().put("mobile", new com.ss.android.account.model2.a_2("mobile", mobile));
        USERS.put("mobile:" + mobile, current);
        currentMobile = mobile;
        ApiResponse response = new ApiResponse(true, 0);
        response.aY = current;
        return response;
    }

    /** Changes the signed-in user's password with the SMS code sent to their mobile. */
    public static synchronized ApiResponse changePassword(String code, String password) {
        ApiResponse checked = checkCode("", code);
        if (!checked.success) {
            return checked;
        }
        return setCurrentPassword(password);
    }

    /** Sets the password of the signed-in user's mobile account; refused without a bound mobile. */
    public static synchronized ApiResponse setCurrentPassword(String password) {
        if (currentMobile == null) {
            return refusal(1, "session expired");
        }
        if (password == null || password.length() < 6) {
            return refusal(1010, "the password is too short");
        }
        PASSWORDS.put(currentMobile, password);
        try {
            current.b().put("has_password", "1");
        } catch (org.json.JSONException ignored) {
        }
        return new ApiResponse(true, 0);
    }

    /** Unbinds a platform (its name) from the signed-in user; its sign-in then makes a new user. */
    public static synchronized ApiResponse unbindPlatform(String platformName) {
        if (current == null) {
            return refusal(1, "session expired");
        }
        if (current.i().remove(platformName) == null) {
            return refusal(1058, "the platform is not bound");
        }
        USERS.entrySet().removeIf(e -> e.getValue() == current && e.getKey().startsWith(platformName + ":"));
        return new ApiResponse(true, 0);
    }

    /** Signs in with a ticket from genVerifyTicket; a ticket is good once. */
    public static synchronized ApiResponse verifyTicketSignIn(String ticket) {
        com.ss.android.account.c user = TICKETS.remove(ticket);
        if (user == null) {
            return refusal(1203, "invalid verify ticket");
        }
        return session(user);
    }

    private static ApiResponse refusal(int code, String message) {
        ApiResponse refused = new ApiResponse(false, code);
        refused.error = code;
        refused.errorMsg = message;
        refused.i = message;
        return refused;
    }
}
