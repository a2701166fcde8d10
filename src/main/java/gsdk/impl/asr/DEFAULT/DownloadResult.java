/*
 * Immutable result of a download. success holds code 0 and the file. failure keeps the given code
 * and message with a null file, so callers should check isSuccess before using getFile. toString
 * prints only the code and message.
 */
package gsdk.impl.asr.DEFAULT;

import java.io.File;

/**
 * 下载结果
 */
public class DownloadResult {
    private final int code;
    private final String message;
    private final File file;

    @Override
    public String toString() {
        return "DownloadResult{" + "mCode=" + code + ", mMessage='" + message + '\'' + '}';
    }

    DownloadResult(int code, String message, File file) {
        this.code = code;
        this.message = message;
        this.file = file;
    }

    public static DownloadResult success(File file) {
        return new DownloadResult(0, "success", file);
    }

    public static DownloadResult failure(int code, String message) {
        return new DownloadResult(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public File getFile() {
        return file;
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
