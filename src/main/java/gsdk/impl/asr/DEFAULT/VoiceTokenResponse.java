/*
 * Gson model of the voice token reply: a code, a message and a nested TokenData with domain, auth
 * and user key. isSuccess needs both code 0 and a message equal to "success" ignoring case. A null
 * message fails, because equalsIgnoreCase returns false for null. toString includes the nested
 * data, whose own toString labels auth as authorization.
 */
package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * 获取语音识别服务token信息返回的数据
 * <p>
 * 服务器返回数据示例:
 * <pre>
 * {
 *     "message" : "success",
 *     "code" : 0,
 *     "data" : {
 *         "domain" : "domain",
 *         "auth" : "auth",
 *         "user_key" : "userkey"
 *     }
 * }
 * </pre>
 */
public class VoiceTokenResponse {
    /**
     * 返回消息，和code一一对应
     */
    @SerializedName("message")
    public String message;

    /**
     * 返回码，0代表成功，其他代表失败
     */
    @SerializedName("code")
    public int code;

    /**
     * 返回data数据的模型
     */
    @SerializedName("data")
    public TokenData data;

    /**
     * 服务器返回的Token信息
     */
    public static class TokenData {
        /**
         * 语音识别域名
         */
        @SerializedName("domain")
        public String domain;

        /**
         * 语音识别授权信息
         */
        @SerializedName("auth")
        public String auth;

        /**
         * 语音识别userkey
         */
        @SerializedName("user_key")
        public String userKey;

        @Override
        public String toString() {
            return "Data{" +
                    "domain='" + domain + '\'' +
                    ", authorization='" + auth + '\'' +
                    ", userKey='" + userKey + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "VoiceTokenResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * 判断请求是否成功
     *
     * @return true 代表成功 false代表失败
     */
    public boolean isSuccess() {
        return 0 == code && "success".equalsIgnoreCase(message);
    }
}
