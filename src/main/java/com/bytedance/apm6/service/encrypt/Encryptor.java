/*
 * Encrypts a string, taking extra name-value pairs as parameters.
 */
package com.bytedance.apm6.service.encrypt;

import android.util.Pair;

import java.util.List;

public interface Encryptor {
    String encrypt(String data, List<Pair<String, String>> params);
}
