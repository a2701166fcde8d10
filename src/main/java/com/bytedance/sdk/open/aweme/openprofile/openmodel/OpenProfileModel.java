/*
 * Carries a profile result: error codes and messages, base user info and the list of videos.
 */
package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import java.util.ArrayList;

public class OpenProfileModel {
    public int errCode;
    public int subErrCode;
    public String errMsg;
    public String subErrMsg;
    public OpenBaseInfo baseInfo;
    public ArrayList<OpenVideoInfo> openVideoInfos;
}
