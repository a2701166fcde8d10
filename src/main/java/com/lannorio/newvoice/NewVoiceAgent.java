/*
 * Holds the process-wide voice agent, created from the class named under the config key
 * "voice_agent_class", or from DefaultNewVoiceAgent when that fails. Storage work in initTOS,
 * uploadFile and downloadFile is left abstract for subclasses. Recording and speech recognition
 * are forwarded to the NewRTCAgent singleton. Those forwarding methods first check
 * NewRTCAgent.getInstance() for null, so with no RTC agent they do nothing.
 */
package com.lannorio.newvoice;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;
import com.lannorio.rtc.NewRTCAgent;

public abstract class NewVoiceAgent{

	protected static final String TAG = "NewVoiceAgent";



    private static NewVoiceAgent instance;

    public static NewVoiceAgent createInstance(Context context){
        assert(instance == null);

        try{
            String agentClassName = OasisUtilHelp.getConfigClassName("voice_agent_class");
            if(agentClassName.length() > 0){
                Class<?> agentClass = Class.forName(agentClassName);
                Logger.i(TAG, "Create the NewRTCAgent:" + agentClassName);
                instance = (NewVoiceAgent)agentClass.newInstance();
            }
        } catch(Exception e){
            Logger.e(TAG, "Create new voice agent failed.", e);
        }
        if(instance == null){
            Logger.i(TAG,"Create default NewVoiceAgent.");
            instance = new DefaultNewVoiceAgent();
        }
        return instance;
    }
    public static NewVoiceAgent getInstance(){
        assert(instance != null);
        return instance;
    }

    public abstract void initTOS(String endpoin, String accessKey, String SecretKey, String bucket);
    /**
     * The playback listener always goes to OasisPlayAudio. The record and ASR listeners are passed
     * on only if an RTC agent exists, so that agent must be created before this call for them to
     * take effect.
     */
    public void SetVoiceListener(RecordAudioListener recordAudioListener, PlayAudioListener playAudioListener, ASRListener asrListener) {
        Context context = OasisApplication.getApplicationContext();
        OasisPlayAudio.getInstance().initVoiceMsg(playAudioListener);
        if(NewRTCAgent.getInstance() != null)
        {
            NewRTCAgent.getInstance().SetVoiceListener(recordAudioListener, asrListener);
        }
    }
    /**
     * Forwards the path and the playCallback flag to the RTC agent when one exists.
     */
    public int startRecord(String strFilepath, boolean playCallback) {
        if(NewRTCAgent.getInstance() != null)
        {
            NewRTCAgent.getInstance().startRecord(strFilepath, playCallback);
        }
        return -1;
    }
    public abstract void uploadFile(String strKey, String strBucket, String strFilePath, String strToken, UploadListener listener);
    public abstract void downloadFile(String strKey, DownloadListener listener);
    public void stopRecord() {
        if(NewRTCAgent.getInstance() != null)
        {
            NewRTCAgent.getInstance().stopRecord();
        }
    }

    /**
     * Passes the ASR settings, including the timeout, through unchanged; they are dropped when no
     * RTC agent exists.
     */
    public void initAsr(String strURL, String strAccessToken, String strAuthScope, String strAppId, int nTimeout) {
        if(NewRTCAgent.getInstance() != null)
        {
            NewRTCAgent.getInstance().initASR(strURL, strAccessToken, strAuthScope, strAppId, nTimeout);
        }
    }
}
