/*
 * Holds the process-wide location agent and records whether the fallback was used. The agent is
 * picked reflectively from the config key "location_agent_class", or DefaultLocationAgent when
 * that fails. Each agent registers itself for application and activity callbacks when constructed.
 * getLocation and getLocationByIp(listener) are the abstract members; the remaining operations are
 * empty or return fixed values until a subclass overrides them. createInstance has to run before
 * getInstance.
 */
package com.lannorio.location;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class LocationAgent implements ApplicationListener, ActivityListener {

    /**
     * Because registration happens here, both a reflectively created agent and the default one
     * join the callback lists as soon as they are built.
     */
    public LocationAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    private static LocationAgent instance;
    /**
     * Static and set only on the fallback path; it stays false when a configured class loads, and
     * nothing here resets it.
     */
    private static boolean useDefault = false;

    public static LocationAgent createInstance(Context context) {
        assert (instance == null);
        try {
            String agentClassName = OasisUtilHelp.getConfigClassName("location_agent_class");
            // A null name throws on length(), is caught below and also ends in the default agent.
            if (agentClassName.length() > 0) {
                Class<?> agentClass = Class.forName(agentClassName);
                Logger.i("LocationAgent", "Create the LocationAgent:" + agentClassName);
                instance = (LocationAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("LocationAgent", "Create location agent failed.", e);
        }
        if (instance == null) {
            Logger.i("LocationAgent", "Create default LocationAgent.");
            instance = new DefaultLocationAgent();
            useDefault = true;
        }
        return instance;
    }

    public static LocationAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    public boolean isUseDefault() {
        return useDefault;
    }

    public abstract void getLocation(LocationListener listener);

    public abstract void getLocationByIp(LocationListener listener);

    /**
     * Synchronous variant that returns an empty string unless a subclass overrides it.
     */
    public String getLocationByIp() {
        return "";
    }

    public void asyncGetLocationByIp(LocationListener listener) {
    }

    public void getDetailedLocation(LocationListener listener) {
    }

    public void requestPermission() {
    }

    public boolean needRequestStoragePermission() {
        return false;
    }

    public void requestAndUpdateCurrentLocation(LBSListener listener) {
    }

    public void getNearPOI(String strLatitude, double longitude, double latitude, int nRange, String strKeywords, LBSListener listener) {
    }

    public void reportPOI(String strPOIID, String strLatitude, String longitude, LBSListener listener) {
    }

    /***
     * 根据纬度 , 经 度上报地理位置。
     *
     */
    public void reportPOIWithCoordinate(String strLatitude, String longitude, String geoData, double latitude, double longitude2, LBSListener listener) {

    }

    public void getNearPOIWithCoordinate(String strLatitude, double longitude, double latitude, double longitude2, double latitude2, int nRange, String strKeywords, LBSListener listener) {
    }

    public void deletePOI(String strPOIID, String strTags, LBSListener listener) {
    }
}
