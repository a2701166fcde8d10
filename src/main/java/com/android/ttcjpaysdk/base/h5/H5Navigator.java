/*
 * Opens either an in-app H5 page or an external scheme, chosen by openType. "0" hands the URL to
 * the registered ICJPayH5Service. "1" passes it to a registered scheme opener and always logs the
 * attempt. Any other value does nothing.
 */
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;

import org.json.JSONObject;

/**
 * 处理openPageOrScheme拉起页面或者拉起app逻辑
 */
public class H5Navigator {
    public static void openPageOrScheme(Context context, String openType, String openUrl, AppContextHolder hostInfo) {
        // A switch on a String dereferences it, so openType must not be null.
        switch (openType) {
            case "0":
                // If no H5 service is registered, this opens nothing and logs nothing.
                ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
                if (h5Service != null) {
                    // The page always opens with an empty but shown title, a non-transparent title
                    // bar and a white status bar.
                    h5Service.startH5(
                            new H5ParamBuilder()
                                    .setContext(context)
                                    .setUrl(openUrl)
                                    .setTitle("")
                                    .setShowTitle(true)
                                    .setIsTransTitleBar("0")
                                    .setStatusBarColor("#ffffff")
                                    .setHostInfo(AppContextHolder.toJson(hostInfo))
                    );
                }
                break;
            case "1":
                // A null hostInfo gives an empty bizType and pageId in the event parameters.
                String bizType = hostInfo != null ? hostInfo.bizType : "";
                String pageId = hostInfo != null ? hostInfo.pageId : "";
                JSONObject jsonObject = CJPayParamsUtils.buildCommonParams(bizType,pageId);
                try {
                    jsonObject.put("url",openUrl);
                    // The context-aware opener takes priority over the plain one. is_register is 0
                    // when an opener was found and 1 when none was, so 1 means the URL was not
                    // opened.
                    if(CJPayCallBackCenter.getInstance().getContextSchemeOpener() != null){
                        // This call runs before is_register is written. If it throws, that field
                        // is missing, but the events below are still sent.
                        CJPayCallBackCenter.getInstance().getContextSchemeOpener().openScheme(context,openUrl);
                        jsonObject.put("is_register",0);
                    }else if(CJPayCallBackCenter.getInstance().getSchemeOpener() != null){
                        jsonObject.put("is_register",0);
                        CJPayCallBackCenter.getInstance().getSchemeOpener().openScheme(openUrl);
                    }else {
                        jsonObject.put("is_register",1);
                    }
                } catch (Exception e){

                }
                CJPayCallBackCenter.getInstance().onEventWithParams("wallet_rd_open_scheme", new JSONObject[]{jsonObject});
                CJPayCallBackCenter.getInstance().sendMonitorEvent("wallet_rd_open_scheme",jsonObject);
                break;
            default:
                break;
        }
    }
}
