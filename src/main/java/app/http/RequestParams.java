/*
 * Holds client settings. Connect, read and write timeouts each default to 2, with no unit recorded
 * here. The retry flag defaults to true, and there is an optional event listener and tag.
 */
package app.http;

import okhttp3.EventListener;

/**
 * @ClassName RequestParams
 *
 */
public class RequestParams {
    public long timeoutConnect = 2, timeoutRead = 2, timeoutWrite = 2;
    public boolean retryOnConnectionFailure = true;
    public EventListener eventListener;
    public String tag;

    @Override
    public String toString() {

        // The printed prefix and field names differ from the class and field names, so log
        // searches must use the printed forms.
        return "CustomizeHttpRequestParams{" +
                "timeout_connect=" + timeoutConnect +
                ", timeout_read=" + timeoutRead +
                ", timeout_write=" + timeoutWrite +
                ", retryOnConnectionFailure=" + retryOnConnectionFailure +
                ", eventListener=" + eventListener +
                ", tag='" + tag + '\'' +
                '}';
    }
}
