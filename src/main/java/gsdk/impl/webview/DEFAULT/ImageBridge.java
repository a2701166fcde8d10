/*
 * Implements the gallery and saveImage bridge methods. gallery reads image URIs from the page's
 * parameters and opens them through GalleryLauncher, replying at once with code 1 or 0. saveImage
 * hands a URL to ImageSaver and replies later from its callback through replySaveResult. Both
 * record a "webview_openjs" tracking event first, and both stop with "Activity is null" when
 * bridgeContext.d() yields no activity.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBridge extends GalleryBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "gsdk_webview_service";

    /**
     * One GalleryLauncher per ImageBridge instance, reused for every gallery call.
     */
    private GalleryLauncher galleryLauncher = new GalleryLauncher();

    /**
     * 打开相册
     *
     * @param bridgeContext    上下文数据
     * @param all_data  传入参数
     * @return 方法执行结果
     */
    @Override
    public com.bytedance.sdk.bridge.model.b gallery(com.bytedance.sdk.bridge.model.d bridgeContext, JSONObject all_data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bridgeContext, all_data}, this, changeQuickRedirect, false,
                "3cdc4483423a00f87dc0c9ab360ba03e");
        if (patchResult != null) {
            return (com.bytedance.sdk.bridge.model.b) patchResult.result;
        }
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("gallery"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("gallery", String.valueOf(all_data));
        WebViewService.Companion.getLogger().i(TAG, "gallery " + all_data);
        // Once an activity exists the reply is always "success", so the page must read code. A
        // failing put is silently ignored and can leave code absent. For example, no "images" and
        // no "image_list" yields {"code":0}.
        JSONObject jSONObject = new JSONObject();
        Activity activity = bridgeContext.d();
        if (activity == null) {
            return com.bytedance.sdk.bridge.model.b.b_3.a("Activity is null", jSONObject);
        }

        try {
            if (openGallery(activity, all_data)) {
                jSONObject.put("code", 1);
            } else {
                jSONObject.put("code", 0);
            }
        } catch (Exception e) {
        }

        return com.bytedance.sdk.bridge.model.b.b_3.a(jSONObject, "success");
    }

    /**
     * 保存图片
     *
     * @param bridgeContext  上下文数据
     * @param all_data  传入参数
     */
    @BridgeMethod("saveImage")
    public void saveImage(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam(value = "__all_params__") JSONObject all_data) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, all_data}, this, changeQuickRedirect, false,
                "fab127a5585b32635d14fda9a244a83e") != null) {
            return;
        }

        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("saveImage"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.logUtil.i("saveImage", String.valueOf(all_data));
        WebViewService.Companion.getLogger().i(TAG, "saveImage " + all_data);

        JSONObject jSONObject = new JSONObject();

        Activity activity = bridgeContext.d();
        if (activity == null) {
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a("Activity is null", jSONObject));
            return;
        }
        // A missing "show_toast" reads as false and a missing "url" as "". The same jSONObject is
        // captured by the callback, which fills it and sends the reply.
        boolean showToast = all_data.optBoolean("show_toast");
        String url = all_data.optString("url");
        ImageSaver.saveImage(activity, url, showToast, (success, image) -> replySaveResult(jSONObject, bridgeContext, success, image));
    }

    /**
     * On success it sends "success" with code 1 and the saved file under "path". Otherwise it
     * sends "fail" with code 0. The boolean is passed to PatchProxy as a Byte of 1 or 0.
     */
    private static void replySaveResult(JSONObject jSONObject, com.bytedance.sdk.bridge.model.d bridgeContext, boolean success, File file) {
        if (PatchProxy.proxy(new Object[]{jSONObject, bridgeContext, new Byte(success ? (byte) 1 : (byte) 0), file}, null,
                changeQuickRedirect, true, "548ae23b5d08fc5a0f16be4de2856b37") != null) {
            return;
        }
        WebViewService.logUtil.d("saveImage", "success:" + success + " image:" + file);
        if (success) {
            try {
                jSONObject.put("code", 1);
                jSONObject.put("path", file.getAbsoluteFile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jSONObject, "success"));
            return;
        }
        try {
            jSONObject.put("code", 0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a("fail", jSONObject));
    }


    private boolean openGallery(Context context, JSONObject jSONObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, jSONObject}, this, changeQuickRedirect, false,
                "dc9f5ca6ace7722ff93cbe579b43dff9");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        try {
            // "images" wins, and "image_list" is read only when "images" is missing or empty. The
            // index is then clamped: with 3 URIs, an index of 5 or -1 becomes 0, while 2 stays 2.
            int index = jSONObject.optInt("index", 0);
            List<Uri> uriList = new ArrayList();
            JSONArray jSONArray = jSONObject.optJSONArray("images");
            if (jSONArray != null && jSONArray.length() > 0) {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    uriList.add(Uri.parse(jSONArray.getString(i)));
                }
            }
            if (uriList.isEmpty()) {
                JSONArray imageList = jSONObject.optJSONArray("image_list");
                if (imageList != null) {
                    for (int i = 0; i < imageList.length(); i++) {
                        uriList.add(Uri.parse(imageList.getString(i)));
                    }
                }
            }

            int index2 = index < 0 || index >= uriList.size() ? 0 : index;
            if (!uriList.isEmpty()) {
                launchGallery(context, uriList, index2);
                return true;
            }
            return false;
        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + e);
            }
            return false;
        }
    }

    private void launchGallery(Context context, List<Uri> list, int i) {
        if (PatchProxy.proxy(new Object[]{context, list, new Integer(i)}, this, changeQuickRedirect, false,
                "34f02905f108c278e0cab545b7846f3d") != null) {
            return;
        }
        // Repeats the empty check from openGallery, so a direct call with a null or empty list
        // never reaches the launcher.
        if (list != null && !list.isEmpty()) {
            galleryLauncher.launchGallery(context, list, i);
        }
    }

}
