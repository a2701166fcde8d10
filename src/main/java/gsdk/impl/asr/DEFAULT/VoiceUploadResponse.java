/*
 * Gson model of the voice upload reply, whose nested data carries the uploaded voice id. isSuccess
 * needs code 0 and a message of "success" ignoring case. UploadData has no toString of its own, so
 * this toString prints the object's default identity text rather than the voice id.
 */
package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * 上传语音服务返回的数据
 * <p>
 * 服务器返回数据示例:
 * <pre>
 * {
 *     "message": "success",
 *     "code": 0,
 *     "data": {
 *         "voice_id": "7283213380704422666"
 *     }
 * }
 * </pre>
 */
public class VoiceUploadResponse {

    /**
     * 返回消息，和code一一对应，success代表成功，其他代表失败
     */
    @SerializedName("message")
    public String message;

    /**
     * 取值0代表成功，其他代表失败
     */
    @SerializedName("code")
    public int code;

    /**
     * 上传语音的id信息
     */
    @SerializedName("data")
    public UploadData data;

    /**
     * 上传语音服务器返回的数据对象
     */
    public static class UploadData {
        /**
         * 上传语音的id
         */
        @SerializedName("voice_id")
        public String voiceId;
    }

    @Override
    public String toString() {
        return "VoiceUploadResponse{" +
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
