/*
 * Holds the outcome of a speech recognition request. success gives code 0 and "success" with the
 * recognized text. failure keeps the given code and message with empty data. isSuccess checks only
 * that the code is 0.
 */
package gsdk.impl.asr.DEFAULT;

/**
 * 识别结果
 */
public class AsrResult {
    private int code;
    private String message;
    private String data;

    AsrResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static AsrResult success(String content) {
        return new AsrResult(0, "success", content);
    }

    public static AsrResult failure(int code, String message) {
        return new AsrResult(code, message, "");
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
