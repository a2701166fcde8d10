package com.bytedance.mobsec.metasec.ml;

/**
 * Stand-in for the mobile security SDK's host (outside code, not served). The SDK takes scene
 * reports for its risk checks; no security SDK runs here, so a report goes nowhere.
 */
public class MSManager {

    public void report(String scene) {
    }
}
