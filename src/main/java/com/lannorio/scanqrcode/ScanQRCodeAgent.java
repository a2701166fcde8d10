/*
 * Picks one QR-code scanning agent per process: createInstance looks up a class name under the
 * "scan_qrcode_agent_class" config key, builds that class by reflection, and otherwise falls back
 * to DefaultScanQRCodeAgent, after which getInstance hands out that shared object. Each agent
 * registers itself with the application and activity listener hubs when constructed and
 * unregisters when finalized.
 */
package com.lannorio.scanqrcode;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class ScanQRCodeAgent implements ApplicationListener, ActivityListener {
    private static ScanQRCodeAgent instance = null;
    private static boolean usingDefault = false;

    public ScanQRCodeAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static ScanQRCodeAgent createInstance(Context context) {

        // Expected to run once, before any getInstance call; the assert only checks this when
        // assertions are enabled.
        assert (instance == null);
        try {
            String className = OasisUtilHelp.getConfigClassName("scan_qrcode_agent_class");
            if (className.length() > 0) {
                Class cz = Class.forName(className);
                Logger.i("ScanQRCodeAgent", "Create the ScanQRCodeAgent:" + className);
                // The configured class needs a public no-argument constructor and must extend this
                // class; any failure, including a null or unknown name, lands in the catch and
                // leads to the default below.
                instance = (ScanQRCodeAgent) cz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("ScanQRCodeAgent", "Create ScanQRCodeAgent failed.", e);
        }

        if (instance == null) {
            Logger.i("ScanQRCodeAgent", "Create default ScanQRCodeAgent.");
            instance = new DefaultScanQRCodeAgent();
            usingDefault = true;
        }

        return instance;
    }

    public static ScanQRCodeAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public boolean isUseDefault() {
        return usingDefault;
    }

    public abstract void scanQRCode(ScanQRCodeListener listener);

    public void authLogin(String url, ScanQRCodeListener listener){
        Logger.i("ScanQRCodeAgent", "default authLogin");
    }

    public abstract void ScanAuthLogin(ScanQRCodeListener listener);

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
