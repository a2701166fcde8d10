/*
 * Answers device-identity and hardware-state queries by forwarding each overridden DeviceInfoAgent
 * method to the RocketCn singleton. The identity and channel getters read the application context
 * from OasisApplication and return an empty string when it is null. Hardware queries and listener
 * registration pass the current Activity from ActivityManager with no null check. Registering
 * wraps the caller's DeviceStatusListener in an SDK StateChangedCallback tagged with its status
 * type, and unregistering with the same type removes that receiver. The class itself keeps no
 * state.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.OasisApplication;
import com.lannorio.deviceinfo.DeviceInfoAgent;
import com.lannorio.deviceinfo.DeviceStatusListener;

public class RocketCNDeviceInfoAgent extends DeviceInfoAgent {

    @Override
    public String getDeviceID(){
        Logger.i(TAG , "getDeviceID");
        // Falls back to an empty string, not null, when no application context is available;
        // getInstallID, getSdkOpenId and the channel getters use the same fallback.
        Context applicationContext = OasisApplication.getApplicationContext();
        if(null != applicationContext){
            String did = RocketCn.getInstance().getDeviceID(applicationContext) ;
            Logger.i(TAG , "did=" + did);
            return did;
        }
        return "";
    }
    @Override
    public String getInstallID(){
        Context applicationContext = OasisApplication.getApplicationContext();

        if(null != applicationContext){
            return RocketCn.getInstance().getInstallID(applicationContext) ;
        }else{
            return "";
        }
    }    
    @Override
    public String getSdkOpenId(){
        Context applicationContext = OasisApplication.getApplicationContext();

        if(null != applicationContext){
            return RocketCn.getInstance().getSdkOpenId(applicationContext) ;
        }else{
            return "";
        }
    }

    @Override
    public String getChannel(){
        Context applicationContext = OasisApplication.getApplicationContext();
        if(null != applicationContext){
            // Unlike the identifiers above, channel values come from the IRocketCnApi component,
            // which is looked up again on every call.
            return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannel(applicationContext);
        }else{
            return "";
        }
    }    

    @Override
    public String getChannelOp(){
        Context applicationContext = OasisApplication.getApplicationContext();

        if(null != applicationContext){
            return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelOp(applicationContext);
        }else{
            return "";
        }
    }    
    @Override
    public String getGSDKVersion(){
        // Takes no context, so unlike the other string getters it has no empty-string fallback.
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getGSDKVersion();
    }

    @Override
    public boolean isHeadsetPlugged(){
        // Hardware queries use the current Activity rather than the application context; whatever
        // ActivityManager returns is passed on unchecked.
        Activity activity = ActivityManager.getActivity();       
        return RocketCn.getInstance().isHeadsetPlugged(activity);       
    }

    @Override
    public boolean isCharging(){
        Activity activity = ActivityManager.getActivity();       
        return RocketCn.getInstance().isCharging(activity);       
    }    

    @Override
    public double getBatteryLevel(){
        Activity activity = ActivityManager.getActivity();       
        return RocketCn.getInstance().getBatteryLevel(activity);       
    }    

    @Override
    public float getScreenBrightness(){
        Activity activity = ActivityManager.getActivity();       
        return RocketCn.getInstance().getScreenBrightness(activity);       
    }    

    @Override
    public void setScreenBrightness(float brightness){
        Activity activity = ActivityManager.getActivity();       
        // The brightness value is forwarded unchanged, with no range check in this method.
        RocketCn.getInstance().setScreenBrightness(activity,brightness);       
    }    

    @Override
    public int isAnomalous(){
        Activity activity = ActivityManager.getActivity();   
        // Returns the component's int result as is; this class gives its values no meaning.
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).isAnomalous(activity);   
    }      

    // statusType: 1 = headset, 2 = battery
    @Override
    public void registerDeviceStatusListener(int statusType , DeviceStatusListener listener){
        Logger.i(TAG , "registerDeviceStatusListener,type="+String.valueOf(statusType));
        // Any statusType other than 1 or 2 is logged and registers nothing. A null listener still
        // registers the SDK receiver, because the null check runs inside the callback on each
        // state change rather than once here.
        Activity activity = ActivityManager.getActivity();       
        if(1 == statusType){
            RocketCn.getInstance().headsetRegisterReceiver(activity,new StateChangedCallback() {
                @Override
                public void stateChanged(boolean isChanged) {
                    // 检测到经游戏SDK检测后耳机状态发生变化时回调
                    if(listener != null){
                        Logger.i(TAG , "registerDeviceStatusListener,headsetRegisterReceiver="+ String.valueOf(isChanged));
                        // Passes the fixed type 1 with the SDK's changed flag and an empty
                        // message, so one DeviceStatusListener can tell headset events from
                        // battery events.
                        listener.onStatusChanged(1,isChanged,"");
                    }
                }
            });
        }else if(2 == statusType){
            RocketCn.getInstance().batteryRegisterReceiver(activity,new StateChangedCallback() {
                @Override
                public void stateChanged(boolean isChanged) {
                    if(listener != null){
                        Logger.i(TAG , "registerDeviceStatusListener,batteryRegisterReceiver="+ String.valueOf(isChanged));
                        // Type 2 marks battery events; the message argument is always empty here
                        // as well.
                        listener.onStatusChanged(2,isChanged,"");
                    }
                }
            });
        }
    }

    @Override
    public void unRegisterDeviceStatusListener(int statusType){
        // Only the type selects what is removed, so the listener given at registration is not
        // needed. Other types are ignored, as in registration. The Activity is fetched again and
        // may differ from the one used when registering.
        Activity activity = ActivityManager.getActivity();   
        if(1 == statusType){
            RocketCn.getInstance().headsetUnregisterReceiver(activity);
        }else if(2 == statusType){
            RocketCn.getInstance().batteryUnregisterReceiver(activity);
        }
    } 



}
