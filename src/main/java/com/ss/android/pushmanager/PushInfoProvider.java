/*
 * Supplies three pairs of strings for id, device and user values, plus one string triple of
 * extras.
 */
package com.ss.android.pushmanager;

import android.util.Pair;

import com.ss.android.push.Triple;

public interface PushInfoProvider {
    Pair<String, String> getIdPair();
    Pair<String, String> getDevicePair();
    Pair<String, String> getUserPair();
    Triple<String, String, String> getExtraPair();
}
