package com.bytedance.android.standard.tools.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Reads a system property with the getprop tool when reflection is not allowed or fails. */
final class SystemPropertiesFallback {
    private SystemPropertiesFallback() {
    }

    /** The property's value, or "" when it is unset or getprop can't run. */
    static String getSystemProperty(String key) {
        try {
            Process process = new ProcessBuilder("getprop", key).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
