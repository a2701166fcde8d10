/*
 * Plain data holder for the outcome of a real-name verification call: a completion flag, status
 * code, age, prompt and upload texts, whether a parent must verify, identity details and extra
 * error fields.
 */
package com.bytedance.ttgame.channelapi;

public class ChannelRealNameVerifyInfo {
    public boolean isVerify;                                // 实名认证是否完成
    public int code;                                        // 接口的返回状态码
    public int age                       = 0;               // 接口的返回对应的年龄
    public String anti_messgae           = "";              // 提示信息
    public String uploadInfo             = "";              // 实名认证是上传信息
    public String message                = "";              // 实名认证信息，上传信息中的字段内容
    public boolean needParentVerify;                        // 是否需要家长认证
    public String realName               = "";              // 实名
    public String identityNumber         = "";              // 身份证号
    public String additionalInfo;                           // 实名认证额外信息
    /**
     * Initialised from code while code still holds its default of 0, so it starts at 0.
     */
    public int    extraErrorCode         = code;            // 额外错误码
    public String extraErrorMessage      = "";              // 额外错误信息
}
