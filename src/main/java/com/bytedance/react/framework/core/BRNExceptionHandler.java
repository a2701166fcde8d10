/*
 * Handles exceptions raised by React native module calls. Each one is reported through BRNManager,
 * together with the module name and version kept in a map that the caller supplies and this class
 * changes. The exception then goes to the listener if one is set; otherwise it is stored in the
 * public fields. updateVersionCode has to put a moduleName into the map before any report carries
 * it.
 */
package com.bytedance.react.framework.core;

import android.text.TextUtils;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;

import java.util.HashMap;

public class BRNExceptionHandler implements NativeModuleCallExceptionHandler {

    public boolean mHashHappend = false;
    public Exception mException;
    private BRNExceptionLisener mBRNExceptionLisener;
    private HashMap<String, String> mHashMap;

    public BRNExceptionHandler(HashMap<String, String> hashMap){
        mHashMap = hashMap;
    }

    public void setBRNExceptionLisener(BRNExceptionLisener listener){
        mBRNExceptionLisener = listener;
    }

    /**
     * Null or empty arguments are skipped, so the earlier value for that key stays in the map.
     */
    public void updateVersionCode(String moduleVersion,String moduleName){
        if (mHashMap != null) {
            if (!TextUtils.isEmpty(moduleVersion)){
                mHashMap.put("moduleVersion",moduleVersion);
            }
            if (!TextUtils.isEmpty(moduleName)){
                mHashMap.put("moduleName", moduleName);
            }
        }
    }

    /**
     * Drops the listener and empties the shared map, so no exception is posted until
     * updateVersionCode sets moduleName again.
     */
    public void clearStatus(){
        mBRNExceptionLisener = null;
        if (mHashMap != null) {
            mHashMap.clear();
        }
    }

    @Override
    public void handleException(Exception e) {
        if (e != null) {
            if (mHashMap != null) {
                // When a map is present, the exception is posted only if moduleName is in it;
                // otherwise posting is skipped, but the listener step below still runs.
                if(mHashMap.containsKey("moduleName")){
                    BRNLogger.d("BRN","postException 1 " + e + " " +mHashMap.toString());
                    BRNManager.newInstance().postReactException(e, mHashMap);
                }
            }else{
                // With no map at all, the exception is posted with null details.
                BRNLogger.d("BRN","postException 2 " + e + " " + mHashMap);
                BRNManager.newInstance().postReactException(e, null);
            }
            if ( mBRNExceptionLisener != null){
                mBRNExceptionLisener.onExcepton(e);
            } else{
                // Once set, the flag is never reset here, and each later exception overwrites
                // mException, so only the latest one is kept.
                mHashHappend = true;
                mException = e;
            }
        }
    }
}
