/*
 * Sends a single launch event per process as a form-encoded POST on a background executor.
 * getInstance lazily creates the one shared instance under a class lock. upload sets a flag so
 * that later calls return at once, then hands the request to executor 0 of the main internal
 * service. buildQuery supplies the request body, and the response is read but not used.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PrivateUploader {
    private static final String UPLOAD_PATH = "gsdk/private_uploader";
    private static PrivateUploader instance;
    private boolean uploadStarted;

    private PrivateUploader() {
    }

    public static PrivateUploader getInstance() {
        if (instance == null) {
            synchronized (PrivateUploader.class) {
                if (instance == null) {
                    instance = new PrivateUploader();
                }
            }
        }

        return instance;
    }

    /**
     * uploadStarted is set before the service lookup, so if the service is absent nothing is sent
     * and later calls still return early. The sandbox argument picks between two hosts.
     */
    public void upload(boolean sandbox, String appId) {
        if (uploadStarted) {
            return;
        }
        uploadStarted = true;
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainInternalService != null) {
            mainInternalService.getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection httpCon = null;
                    InputStream is = null;
                    try {
                        String host = sandbox ? "https://sandbox.uploader.example/" : "https://uploader.example/";
                        URL url = new URL(host + UPLOAD_PATH);
                        httpCon = (HttpURLConnection) url.openConnection();
                        httpCon.setRequestMethod("POST");
                        httpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // The request waits up to 10 seconds to connect and 5 seconds for each
                        // read.
                        httpCon.setConnectTimeout(10 * 1000);
                        httpCon.setReadTimeout(5 * 1000);
                        httpCon.setDoOutput(true);

                        byte[] payload = buildQuery(appId).getBytes();
                        OutputStream os = httpCon.getOutputStream();
                        try {
                            os.write(payload);
                        } finally {
                            os.close();
                        }

                        is = httpCon.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // The response body is drained to the end of the stream into baos and then
                        // discarded.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        baos.close();
                        is.close();
                    } catch (Throwable ignore) {
                    } finally {
                        // Any failure, including a network error, is swallowed. The finally block
                        // closes the stream again in case the earlier close was skipped, and it
                        // disconnects any connection that was opened.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Throwable ignore) {
                            }
                        }
                        if (httpCon != null) {
                            httpCon.disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds
     * event_name=launch_native&time=<ms>&os=android&client_code=<encoded>&app_id=<raw>&sign=<encoded>,
     * where sign is AesCbcUtils.encrypt applied to the same timestamp string. app_id is appended
     * without URL encoding. If a step throws, the pairs appended before the failure are returned
     * as they are.
     */
    private String buildQuery(String appId) {
        StringBuilder builder = new StringBuilder();
        try {
            long ts = System.currentTimeMillis();
            String timeStr = String.valueOf(ts);
            builder.append("event_name").append("=").append("launch_native").append("&");
            builder.append("time").append("=").append(timeStr).append("&");
            builder.append("os").append("=").append("android").append("&");
            builder.append("client_code").append("=").append(URLEncoder.encode(PolicyManager.INSTANCE.getClientCode(), "UTF-8")).append("&");
            builder.append("app_id").append("=").append(appId).append("&");
            builder.append("sign").append("=").append(URLEncoder.encode(AesCbcUtils.encrypt(timeStr), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

}
