/*
 * Calls two anchor-server endpoints through a fresh AnchorHttpClient per request and hands each
 * result to the caller on the main thread through mainHandler. fetchItemAnchorInfos reports
 * success or failure, with the response body re-laid out as indented text but never parsed.
 * fetchAnchorInfo parses the JSON envelope and reports a numeric code plus a message through
 * deliverResult and CallbackRunnable. The only state the calls share is the static baseUrl and the
 * OkHttp client inside AnchorHttpClient.
 */
package app.net;

import app.anchor.ItemInfoHelper.ResultCallback;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.game.share.video.sdk.anchor.net.SimpleCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger2;

public class AnchorApi {
    /** The anchor server's address; a setting, so that a test or another host can stand in for it. */
    public static String baseUrl = "https://www.juliangyinqing.com/ttgame_station_anchor/";

    // 主线程handler
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the code and message to the main thread, so SimpleCallBack.callback runs there
     * whatever thread reported the result. fetchAnchorInfo sends 0 for success, 1 for a non-zero
     * server StatusCode, and -1 for transport or JSON errors.
     */
    public static void deliverResult(int code, String message, SimpleCallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, callback}, null, changeQuickRedirect, true, "b34e1188eaf5841d8f63537d7fcf2db4") != null) {
            return;
        }
        mainHandler.post(new CallbackRunnable(callback, code, message));
    }

    /**
     * 获取直播间铺货商品信息
     *
     * @param videoShareUrl 小游戏分享视频url
     * @param callback      回调
     */
    public static void fetchItemAnchorInfos(final String videoShareUrl,
                                            final TextResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{videoShareUrl, callback}, null, changeQuickRedirect, true, "c3d7ae1f35534baf656d2732009830a9") != null) {
            return;
        }
        final AnchorHttpClient httpClient = new AnchorHttpClient();
        httpClient.url = baseUrl + "item_anchor_infos";
        // A new client starts with params null, so the map is created here before the endpoint
        // parameter is added; execute then adds the common fields.
        if (httpClient.params == null) {
            httpClient.params = new HashMap<>(16);
        }
        httpClient.params.put("video_share_url", videoShareUrl);
        httpClient.execute(new ApiCallback() {
            // Each anonymous class declares its own hook field, so the guards inside it read that
            // field rather than AnchorApi's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String url, String error, int httpStatusCode, AnchorHttpClient okHttpClient) {
                if (PatchProxy.proxy(new Object[]{url, error, new Integer(httpStatusCode), okHttpClient}, this, changeQuickRedirect, false, "c6b415f4c627b71740fc3c919ec30ad5") != null) {
                    return;
                }
                // HTTP status and error text are dropped: the caller sees only false with an empty
                // string. callback must also implement ItemInfoHelper.ResultCallback, since both
                // paths cast it.
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2db2bd666dec4a482114dbe43ee47c93") != null) {
                            return;
                        }
                        ((ResultCallback) callback).onResult(false, "");
                    }
                });
            }

            @Override
            public void onSuccess(String url, AnchorHttpClient okHttpClient, final String body, int httpStatusCode) {
                if (PatchProxy.proxy(new Object[]{url, okHttpClient, body, new Integer(httpStatusCode)}, this, changeQuickRedirect, false, "f1358ec033b83e50f46e5ae8d59af699") != null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8a1a702005ed79c99b0d22b0ab3c25d") != null) {
                            return;
                        }
                        // Runs on the main thread, so the re-layout below happens there too; a
                        // null or empty body still counts as success and yields an empty string.
                        String response = body;
                        /*
                         * 格式化字符串
                         */
                        // 返回结果为空
                        if (response == null || "".equals(response)) {
                            ((ResultCallback) callback).onResult(true, "");
                            return;
                        }
                        // Re-lays out the body without parsing it. Outside string literals, each
                        // '{' or '[' ends the line and raises the level, each '}' or ']' lowers
                        // the level and starts a new line before itself, and each ',' ends the
                        // line. A quote toggles the in-string state unless the previous character
                        // is a backslash.
                        StringBuilder buffer = new StringBuilder();
                        char[] chars = response.toCharArray();
                        int level = 0;
                        char last = 0;
                        boolean quotation = false;
                        // Example: {"a":1,"b":[2]} becomes the lines { then "a":1, at level 1,
                        // "b":[ at level 1, 2 at level 2, ] at level 1 and } at level 0; colons
                        // get no added space.
                        for (int i = 0; i < chars.length; i++) {
                            if (chars[i] == '"') {
                                if (last != '\\') {
                                    quotation = !quotation;
                                }
                                buffer.append(chars[i]);
                            } else if (chars[i] == ',') {
                                buffer.append(chars[i]);
                                // A comma inside a string literal, as in "x,y", stays on the same
                                // line.
                                if (last != '\\' && !quotation) {
                                    buffer.append((char) 10);
                                    Logger2.appendIndent(buffer, level);
                                }
                            } else if (chars[i] == '[' || chars[i] == '{') {
                                buffer.append(chars[i]);
                                if (!quotation) {
                                    buffer.append((char) 10);
                                    level++;
                                    Logger2.appendIndent(buffer, level);
                                }
                            } else if (chars[i] == ']' || chars[i] == '}') {
                                if (!quotation) {
                                    buffer.append((char) 10);
                                    level--;
                                    Logger2.appendIndent(buffer, level);
                                }
                                buffer.append(chars[i]);
                            } else {
                                buffer.append(chars[i]);
                            }
                            // last holds only the previous character, which the backslash checks
                            // above compare against.
                            last = chars[i];
                        }
                        response = buffer.toString();
                        ((ResultCallback) callback).onResult(true, response);
                    }
                });
            }
        });
    }

    /**
     * 获取主播信息
     *
     * @param clientKey client_key
     * @param callback  回调
     */
    public static void fetchAnchorInfo(String clientKey, final SimpleCallBack callback) {
        if (PatchProxy.proxy(new Object[]{clientKey, callback}, null, changeQuickRedirect, true, "5b28a6757686a4e3f7f5a77e8a0231ce") != null) {
            return;
        }
        final AnchorHttpClient httpClient = new AnchorHttpClient();
        httpClient.url = baseUrl + "anchor_infos";
        if (httpClient.params == null) {
            httpClient.params = new HashMap<>(16);
        }
        httpClient.params.put("client_key", clientKey);
        httpClient.execute(new ApiCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(final String url, AnchorHttpClient okHttpClient, final String result, final int httpStatusCode) {
                if (PatchProxy.proxy(new Object[]{url, okHttpClient, result, new Integer(httpStatusCode)}, this, changeQuickRedirect, false, "f7a319e9b3b84ec23ed82f98425aca2b") != null) {
                    return;
                }
                // Parsing runs on the OkHttp callback thread; deliverResult moves only the final
                // result to the main thread.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing BaseResp, a missing anchor_info when the status is 0, or an empty
                    // body throws JSONException and reports -1.
                    JSONObject baseResp = jsonObject.getJSONObject("BaseResp");
                    int statusCode = baseResp.optInt("StatusCode", -1);
                    String msg = "";
                    int resultCode = 0;
                    // Example: StatusCode 0 gives code 0 with anchor_info serialized as the
                    // message, and StatusCode 5 gives code 1. An absent StatusCode reads as -1
                    // here, so it also gives code 1, but the message shows code = 0 because the
                    // second optInt defaults to 0.
                    if (statusCode == 0) {
                        msg = jsonObject.getJSONObject("anchor_info").toString();
                    } else {
                        resultCode = 1;
                        msg = "code = " + baseResp.optInt("StatusCode") + "\uff0cmsg = " + baseResp.optString("StatusMessage");
                    }
                    deliverResult(resultCode, msg, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    deliverResult(-1, "exception = " + e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(String url, String error, int httpStatusCode, AnchorHttpClient okHttpClient) {
                if (PatchProxy.proxy(new Object[]{url, error, new Integer(httpStatusCode), okHttpClient}, this, changeQuickRedirect, false, "9a930766dfa0c17beafdf833bda485a3") != null) {
                    return;
                }
                // error is the IOException message, which may be null, or the literal "error" for
                // a non-2xx response; in both cases the HTTP status is replaced by -1.
                deliverResult(-1, error, callback);
            }
        });
    }

    /**
     * Hook read by the static methods' guards, which pass null as the target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
