package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * 语音识别服务器域名响应数据
 * <p>
 * 服务器返回数据示例:
 * <pre>
 * {
 *     "message": "success",
 *     "code": 0,
 *     "data": {
 *         "main_url": "main",
 *         "backup_url": "backup"
 *     }
 * }
 * </pre>
 */
public class ServerUrlResponse {

    /**
     * 返回码，0代表成功，其他代表失败
     */
    @SerializedName("code")
    public int code;

    /**
     * 返回消息，和code一一对应
     */
    @SerializedName("message")
    public String message;

    /**
     * 服务器域名配置数据
     */
    @SerializedName("data")
    public UrlData data;

    /**
     * 服务器域名配置
     */
    public static class UrlData {
        /**
         * 语音识别主域名
         */
        @SerializedName("main_url")
        public String mainUrl;

        /**
         * 语音识别备用域名
         */
        @SerializedName("backup_url")
        public String backupUrl;
    }

    /**
     * 判断请求是否成功
     *
     * @return true 代表成功 false代表失败
     */
    public boolean isSuccess() {
        // Success needs code 0 and message "success", ignoring case. Code 0 with any other message
        // counts as failure. data can still be null if the JSON omits it.
        return 0 == code && "success".equalsIgnoreCase(message);
    }
}
