/*
 * Sends one HTTP POST and returns the response body as text. An optional body is written as UTF-8,
 * and a 200 reply is read line by line. Any other status, or any thrown error, gives an empty
 * string. Each call opens, uses and disconnects its own connection, so calls share no state.
 */
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "a";

    public static String post(Context context, String url, String content) {
        Object[] objArr = {context, url, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is active for this method, PatchProxy.proxy returns a non-null
        // result, and its value replaces the whole body below.
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "7e95ba8a46e5b9b47c89a1baf56eea51");
        if (result != null) {
            return (String) result.result;
        }
        // This stays empty unless a 200 response is read fully, so callers get "" for timeouts,
        // errors and non-200 codes alike.
        String response = "";
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestProperty("accept", "*/*");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Connect and read each wait at most 5000 ms; a timeout throws, is caught below and
            // yields an empty result.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.addRequestProperty("Accept-Charset", "UTF-8");
            // A null or empty body skips the output stream and only opens the connection, and the
            // request method is still POST.
            if (!TextUtils.isEmpty(content)) {
                DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(httpURLConnection.getOutputStream()));
                dataOutputStream.write(content.getBytes("UTF-8"));
                dataOutputStream.flush();
                dataOutputStream.close();
            } else {
                httpURLConnection.connect();
            }
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                StringBuilder sb = new StringBuilder();
                // No charset is passed, so the reader decodes with the platform default charset.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    // Every line, including the last, is followed by "\n", so a reply "a\r\nb"
                    // comes back as "a\nb\n".
                    sb.append("\n");
                }
                response = sb.toString();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Cleanup runs after success and after failure; close errors are only printed and do
            // not prevent the disconnect.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }
}
