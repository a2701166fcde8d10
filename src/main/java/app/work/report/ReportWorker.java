/*
 * Base class for report uploads run by WorkManager. doWorkImpl reads the URL, signature parameter,
 * compressed message and extra info that WorkScheduler stored under the key constants below. It
 * signs and decompresses them, then posts the message as a JSON body over a synchronous OkHttp
 * call. The outcome maps to a WorkManager result: success for any received response, retry for an
 * I/O error so the backoff applies, and failure for missing input or any other exception.
 */
package app.work.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldanex.bridge.utils.CompressUtils;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.WLHttpBase;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageUtils;
import com.eldanex.storage.StorageUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util.LogBuilder;

public abstract class ReportWorker extends Worker {

    /**
     * Replaced in the constructor by a tag built from the concrete subclass's simple name.
     */
    public String TAG = StorageUtils.buildLogTAG("Worker");

    /**
     * These names must match the keys WorkScheduler writes into the input Data.
     */
    public final static String KEY_REPORTURL = "report_url";
    public final static String KEY_SIGN_PARAM = "report_sign";
    public final static String KEY_REPORT_MESSAGE = "report_message";
    public final static String KEY_EXTRA_INFO = "extra_info";

    public ReportWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        TAG = StorageUtils.buildLogTAG(this.getClass().getSimpleName());
    }

    /**
     * Builds the log prefix. WorkManager also tags each job with its worker class name, which is
     * dropped here. For a job tagged with that name and "upload", the result is "[[upload]--<id>]
     * ".
     */
    private String getWorkerInfo() {
        Set<String> tags = getTags();
        String workerInfo = "[";
        if (tags == null) {
            workerInfo = LogBuilder.newBuilder(workerInfo).append(getId()).append("] ").toString();
        } else {
            Set<String> realTags = new HashSet<>();
            for (String tag : tags) {
                if (!TextUtils.equals(tag, this.getClass().getName())) {
                    realTags.add(tag);
                }
            }
            workerInfo += realTags + "--" + getId() + "] ";
        }
        return workerInfo;
    }

    public ListenableWorker.Result doWorkImpl() {
        Result result;
        String workerInfo = getWorkerInfo();
        Log.d(TAG, workerInfo + "doWorkImpl -------- start");
        Data data = getInputData();
        // Missing input ends as failure, so WorkManager does not retry.
        if (data == null) {
            Log.w(TAG, "inputData is null");
            result = Result.failure();
            return result;
        }
        try {
            String reportUrl = data.getString(KEY_REPORTURL);
            String signParam = data.getString(KEY_SIGN_PARAM);
            // StorageUtils.signRequest turns the stored parameter into the header value just
            // before sending.
            signParam = StorageUtils.signRequest(signParam);
            String reportMessage = data.getString(KEY_REPORT_MESSAGE);
            // Reverses the compression applied when the job was enqueued.
            reportMessage = CompressUtils.unCompressString(reportMessage);
            String extraInfo = data.getString(KEY_EXTRA_INFO);
            Log.d(TAG, workerInfo + "extraInfo=" + extraInfo + "----");
            // 设置RequestBody参数
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The raw message becomes the body with a JSON content type; nothing is form-encoded.
            RequestBody body = FormBody.create(mediaType, reportMessage);
            // 构建OK HTTP POSt请求
            Request request = new Request.Builder()
                    .url(reportUrl)
                    .post(body)
                    .addHeader("sign", signParam)
                    .build();
            // The call runs on the calling thread, and the result waits for the full response.
            Call call = HttpRequestFactory.getInstance().getWorkManagerHttpRequest().getOkHttpClient().newCall(request);
            try {
                // 同步执行数据上报
                // 同步调用，返回Response，会抛出IO异常
                Response response = call.execute();
                if (response == null) {
                    result = Result.retry();
                } else {
                    // The status code is not read: any response that arrives, including an error
                    // status, ends as success.
                    String resposneString = response.body().string();
                    Log.d(TAG, workerInfo + "response=" + resposneString);
                    WLHttpBase base = GsonUtils.parseObject(resposneString, WLHttpBase.class);
                    // 响应结果不影响任务结果，均视为成功
                    base.isResponseSuccess();
                    Log.d(TAG, workerInfo + "doWorkImpl ---- success");
                    result = Result.success();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, workerInfo + "request has expetion", e);
                Log.d(TAG, workerInfo + "doWorkImpl ---- retry");
                result = Result.retry();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            Log.e(TAG, workerInfo + "has expetion", e);
            Log.d(TAG, workerInfo + "doWorkImpl ---- failure");
            result = Result.failure();
        }
        return result;
    }
}
