/*
 * Defines the base for real-time voice and speech-recognition agents and manages one shared
 * instance of it. createInstance reads a class name from the config key rtc_agent_class and
 * creates that class by reflection. It falls back to DefaultRTCAgent when no name is set or
 * creation fails, and getInstance then returns the instance. Each agent registers itself for
 * application lifecycle callbacks when it is built. The base methods mostly just log and return -1
 * or an empty value, while initASR stores its settings in static fields shared with subclasses.
 */
package com.lannorio.rtc;

import android.app.Application;
import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;
import com.lannorio.newvoice.ASRListener;
import com.lannorio.newvoice.RecordAudioListener;

public abstract class NewRTCAgent implements ApplicationListener {
    /**
     * createInstance replaces TAG with the chosen class's simple name, so later log lines from
     * every instance use that name.
     */
    public static String TAG = "NewRTCAgent";
    private static NewRTCAgent instance;
    /**
     * Set only when createInstance falls back to the default agent; read through isUseDefault.
     */
    private static boolean useDefault = false;
    /**
     * These ASR settings are static, so calling initASR on any instance overwrites them for all
     * instances. Until it is called they stay null, and the interval stays 1000.
     */
    protected static String AsrAppId = null;

    protected static int AsrInterval = 1000;
    protected static String AsrCluster = null;
    protected static String AsrToken = null;
    protected static String AsrUserId = null;

    /**
     * Every construction, including the reflective one in createInstance, registers the new object
     * with OasisApplication, so the lifecycle methods below are called on it.
     */
    public NewRTCAgent() {
        OasisApplication.registerListener(this);
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    /**
     * Undoes the registration made in the constructor once the garbage collector finalizes the
     * object.
     */
    @Override
    public void finalize() {
        OasisApplication.unregisterListener(this);
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int leve) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    public static NewRTCAgent createInstance(Context context) {
        // debugChecksDisabled is the constant true, so this assertion and the one in getInstance
        // always pass. A second call replaces the instance when a class is configured; otherwise
        // the existing instance stays.
        assert (debugChecksDisabled || NewRTCAgent.instance == null);
        try {
            String classname = OasisUtilHelp.getConfigClassName("rtc_agent_class");
            // The named class needs an accessible no-argument constructor and must extend
            // NewRTCAgent. A missing class, a failed construction or a wrong type throws and is
            // caught below.
            if (classname.length() > 0) {
                Class<?> clazz = Class.forName(classname);
                Logger.i(TAG, "Create the NewRTCAgent:" + classname);
                instance = (NewRTCAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create rtc voice agent failed.", e);
        }
        // Reached with a null instance when no class name is set or creation failed. The default
        // assigned here means this method does not return null.
        if (instance == null) {
            Logger.i(TAG, "Create default NewRTCAgent.");
            instance = new DefaultRTCAgent();
            useDefault = true;
        }
        TAG = instance.getClass().getSimpleName();
        return instance;
    }

    /**
     * Returns null if createInstance has not run, since the assertion cannot fail.
     */
    public static NewRTCAgent getInstance() {
        assert (debugChecksDisabled || NewRTCAgent.instance != null);
        return NewRTCAgent.instance;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * resetAsr clears this to empty; the base class does not otherwise use it.
     */
    protected String translateMsg = "";

    public abstract int startRecord(String roomId, boolean push);

    public abstract void stopRecord();

    public void resetAsr() {
        translateMsg = "";
    }

    public void initRTVoice(String conf) {
        Logger.i(TAG, "initRTVoice: " + conf);
    }

    /**
     * Only stores the values; the base class starts nothing here.
     */
    public void initASR(String appId, String userId, String token, String cluster, int interval) {
        Logger.i(TAG, "initASR userId:" + userId);
        AsrAppId = appId;
        AsrUserId = userId;
        AsrToken = token;
        AsrCluster = cluster;
        AsrInterval = interval;
    }

    public void setRtcNativeLibraryLoader() {
        Logger.i(TAG, "setRtcNativeLibraryLoader");
    }

    /**
     * The base versions of this and the following int methods only log and return -1 unless a
     * subclass overrides them.
     */
    public int enableAudioReceive(String room, String userId, boolean enable) {
        Logger.i(TAG, "enableAudioReceive");
        return -1;
    }

    public int enableMicrophone(String room, boolean enable) {
        Logger.i(TAG, "enableMicrophone,roomId:" + room + ",enable:" + String.valueOf(enable));
        return -1;
    }

    public int enableSpeakerphone(String room, boolean enable) {
        Logger.i(TAG, "enableSpeakerphone,roomId:" + room + ",enable:" + String.valueOf(enable));
        return -1;
    }

    public int setRemoteAudioPlaybackVolume(String room, String userId, int volume) {
        Logger.i(TAG, "setRemoteAudioPlaybackVolume");
        return -1;
    }

    public int setRecordingVolume(int volume) {
        Logger.i(TAG, "setRecordingVolume, volume:" + String.valueOf(volume));
        return -1;
    }

    public int setPlaybackVolume(int volume) {
        Logger.i(TAG, "setPlaybackVolume,volume:" + String.valueOf(volume));
        return -1;
    }

    public int updatePosition(String room, int x, int y, int z) {
        Logger.i(TAG, "updatePosition");
        return -1;
    }

    public int updateReceiveRange(String room, int min, int max) {
        Logger.i(TAG, "updateReceiveRange");
        return -1;
    }

    public int updateOrientation(String room, float axisForward0, float axisForward1, float axisForward2,
                                 float axisRight0, float axisRight1, float axisRight2 ,
                                 float axisUp0, float axisUp1, float axisUp2) {
        // The log labels the forward, right and up axes as x, y and z. String.format uses the
        // default locale, so the decimal separator can vary.
        Logger.i(TAG, String.format("updateOrientation, roomId:%s, " +
                "xAxis0:%f, xAxis1:%f,  xAxis2:%f, " +
                "yAxis0:%f, yAxis1:%f, yAxis2:%f, " +
                "zAxis0:%f, zAxis1:%f, zAxis2:%f", room, axisForward0, axisForward1, axisForward2
        , axisRight0, axisRight1, axisRight2
        , axisUp0, axisUp1, axisUp2));
        return -1;
    }

    public int enableRequestAudioFocus() {
        Logger.i(TAG, "enableRequestAudioFocus");
        return -1;
    }

    public int updateToken(String token, String roomId) {
        Logger.i(TAG, "updateToken " + roomId);
        return -1;
    }

    public int setAudioScenario(int scenario) {
        Logger.i(TAG, "setAudioScenario");
        return -1;
    }

    /**
     * The base class reports an empty version string.
     */
    public String getVersion() {
        Logger.i(TAG, "getVersion");
        return "";
    }

    public int joinRoom(String roomId) {
        Logger.i(TAG, "joinRoom: " + roomId);
        return -1;
    }

    public int leaveRoom(String roomId) {
        Logger.i(TAG, "leaveRoom");
        return -1;
    }

    public int enableAudioSend(String room, boolean enable) {
        Logger.i(TAG, "enableAudioSend,roomId:" + room + ",enable:" + String.valueOf(enable));
        return -1;
    }

    /**
     * The base version only logs. The static instance is not cleared, so getInstance still returns
     * it afterwards.
     */
    public void destroyRTC() {
        Logger.i(TAG, "destroyRTC");
    }

    /**
     * The base class discards the listener, and SetVoiceListener discards both of its listeners,
     * so no events reach them unless a subclass keeps them.
     */
    public void SetRTCListener(RTCListener listener) {
        Logger.i(TAG, "SetRTCListener");
    }

    public void SetVoiceListener(RecordAudioListener listener, ASRListener asr) {
        Logger.i(TAG, "SetVoiceListener");
    }

    private static final boolean debugChecksDisabled = true;
}
