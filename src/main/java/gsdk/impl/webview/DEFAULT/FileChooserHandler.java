/*
 * Declares the callbacks a WebView host implements to run file selection. The ValueCallback
 * variants serve HTML file inputs, delivering a Uri[] for multiple files or a single Uri. The
 * handle methods receive pick, capture and activity results so the chosen files can be passed
 * back.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface FileChooserHandler {

    // 触发WebView内部input type=file选择文件逻辑
    void showFileChooser(ValueCallback<Uri[]> valueCallback);

    // 触发WebView内部input type=file选择文件逻辑
    void showFileChooserWithAccept(ValueCallback<Uri[]> valueCallback, String acceptType);

    // 触发WebView内部input type=file选择文件逻辑
    void showFileChooserWithCapture(ValueCallback<Uri[]> valueCallback, String acceptType, String capture);


    // 触发WebView内部input type=file选择文件逻辑
    void openFileChooser(ValueCallback<Uri> valueCallback);

    // 触发WebView内部input type=file选择文件逻辑
    void openFileChooserWithCapture(ValueCallback<Uri> valueCallback, String acceptType, String capture);


    // 针对UI-API让用户选择的文件UI触发
    void handlePickResult(int resultCode, int resultKey, Intent data);

    // 针对UI-API让用户拍摄文件UI触发
    void handleCaptureResult(int resultCode, int resultKey, Intent data);

    // 无论是input type=file触发的文件选择还是ui-api触发的文件选择都在这里处理上传结果
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
