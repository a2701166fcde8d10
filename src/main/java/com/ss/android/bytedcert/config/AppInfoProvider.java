/*
 * Interface supplying an integer app id and receiving named events with JSONObject payloads
 * through onEvent.
 */
package com.ss.android.bytedcert.config;

import org.json.JSONObject;

public interface AppInfoProvider {  
    /**
     * 获取AppId 
     */
    int getAppId();  
  
     
    void onEvent(String eventName, JSONObject jsonObject);  
}
