/*
 * Logs each exchange in one debug message: method, headers, URL, request body text, elapsed
 * milliseconds, status code and response body text. Request bodies are copied into a scratch
 * buffer. Response bodies are fully buffered and read from a clone, so the returned response keeps
 * a readable body. createOkHttpBuilder adds it only in debug mode.
 */
package app.http;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @ClassName LoggingInterceptor
 *
 */
public class LoggingInterceptor implements Interceptor {

    public final Charset charset = Charset.forName("UTF-8");
    /**
     * This default is replaced in the constructor by the wrapped tag the caller passes.
     */
    public String tag = HttpUtils.wrapLogTag("Log");

    public LoggingInterceptor(String tag) {
        this.tag = HttpUtils.wrapLogTag(tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();

        RequestBody requestBody = request.body();
        String requestStr = null;
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Writing the body into a separate buffer gives a text copy while the request object
            // is sent unchanged.
            requestBody.writeTo(requestBuffer);
            Charset contentCharset = this.charset;
            MediaType medieType = requestBody.contentType();

            if (medieType != null) {
                // The body's declared charset is used when present; otherwise UTF-8.
                contentCharset = medieType.charset(this.charset);
            }

            requestStr = requestBuffer.readString(contentCharset);
        }


        long t1 = System.nanoTime();//请求发起的时间

        // t1 and t2 bracket only chain.proceed, so the logged time excludes the request-body copy
        // above.
        Response response = chain.proceed(request);//这里获取到返回的信息

        long t2 = System.nanoTime();//收到响应的时间

        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错
        ResponseBody responseBody = response.body();

        BufferedSource responseSource = responseBody.source();
        // The whole body is pulled into the source's buffer and so held in memory; reading a clone
        // leaves those bytes for the caller.
        responseSource.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer responseBuffer = responseSource.buffer();

        Charset contentCharset = this.charset;
        MediaType medieType = responseBody.contentType();

        if (medieType != null) {
            // An unknown charset name only prints the stack trace and keeps UTF-8.
            try {
                contentCharset = medieType.charset(this.charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        String responsStr = responseBuffer.clone().readString(contentCharset);


        Log.d(tag,
                "-----------Http-debugSdk输出-----------\n"
                        + "method：" + response.request().method()
                        + "\nheaders：" + response.request().headers()
                        + "\nurl：" + response.request().url()
                        + "\nparams: " + requestStr
                        + "\ntime：" + TimeUnit.NANOSECONDS.toMillis(t2 - t1)
                        + "\nCode:" + response.code()
                        + "\nResponse: " + responsStr + "");
        return response;
    }
}
