/*
 * Answers two calls from web pages: one opens an image gallery and one saves an image. Every
 * method first offers the call to PatchProxy, which can substitute its own result. The two entry
 * points then send a "webview_openjs" tracking event and log the raw parameters. gallery parses
 * image addresses from the JSON, clamps the start index and shows them through a shared
 * ImageGallery, answering at once with code 1 or 0. saveImage hands the URL to ImageSaver and
 * answers later, from onImageSaved, once the save callback reports success or failure.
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

public class WebViewMediaBridge extends BaseBridgeModule {
    // Robust hotfix redirect; a non-null patch result replaces the method body
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the service logger lines written by gallery and saveImage.
     */
    private static final String TAG = "gsdk_webview_service";
    /**
     * One gallery instance per bridge object, reused by every launchGalleryAt call.
     */
    private ImageGallery imageGallery = new ImageGallery();

    @Override
    public com.bytedance.sdk.bridge.model.b gallery(com.bytedance.sdk.bridge.model.d bridgeCallbackContext, JSONObject jsonObject) {
        // If the patch proxy returns a result, its value is cast and returned instead of running
        // the body below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bridgeCallbackContext, jsonObject}, this, changeQuickRedirect, false,
                "3cdc4483423a00f87dc0c9ab360ba03e");
        if (patchResult != null) {
            return (com.bytedance.sdk.bridge.model.b) patchResult.result;
        }
        // Tracking failures are only printed, so a broken tracker never blocks the gallery call.
        try {
            JSONObject metaData = new JSONObject();
            metaData.put("method_name", WebViewEventTracker.mTracker.formatMethodName("gallery"));
            WebViewEventTracker.mTracker.sendEvent("webview_openjs", metaData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.logUtil.i("gallery", String.valueOf(jsonObject));
        WebViewService.Companion.getLogger().i(TAG, "gallery " + String.valueOf(jsonObject));
        JSONObject payload = new JSONObject();
        Activity activity = bridgeCallbackContext.d();
        // Without an Activity the call ends here with the message "Activity is null" and the still
        // empty payload.
        if (activity == null) {
            return com.bytedance.sdk.bridge.model.b.b_3.a("Activity is null", payload);
        }

        // A JSONException from put is swallowed, so the reply still carries the "success" message,
        // possibly without a code.
        try {
            // code is 1 when at least one image URI was shown, and 0 when none could be parsed or
            // parsing threw.
            if (launchGallery(activity, jsonObject)) {
                payload.put("code", 1);
            } else {
                payload.put("code", 0);
            }
        } catch (Exception ignored) {
        }
        // Every reply past the Activity check carries the "success" message, so callers tell a
        // launch from no launch only by code.
        return com.bytedance.sdk.bridge.model.b.b_3.a(payload, "success");
    }

    @BridgeMethod("saveImage")
    public void saveImage(@BridgeContext com.bytedance.sdk.bridge.model.d time, @BridgeParam("__all_params__") JSONObject json) {
        if (PatchProxy.proxy(new Object[]{time, json}, this, changeQuickRedirect, false, "fab127a5585b32635d14fda9a244a83e") != null) {
            return;
        }
        try {
            JSONObject metaData = new JSONObject();
            metaData.put("method_name", WebViewEventTracker.mTracker.formatMethodName("saveImage"));
            WebViewEventTracker.mTracker.sendEvent("webview_openjs", metaData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.logUtil.i("saveImage", String.valueOf(json));
        WebViewService.Companion.getLogger().i(TAG, "saveImage " + String.valueOf(json));
        JSONObject payload = new JSONObject();
        Activity activity = time.d();
        // Same Activity check as gallery, but the reply goes through the context object rather
        // than a return value.
        if (activity == null) {
            time.a(com.bytedance.sdk.bridge.model.b.b_3.a("Activity is null", payload));
            return;
        }
        // Absent keys fall back to the org.json defaults, an empty url string and show_toast
        // false. The same payload object is captured here and filled in by the callback.
        ImageSaver.saveImage(activity, json.optString("url"), json.optBoolean("show_toast"), (success, imageFile) -> {
            onImageSaved(payload, time, success, imageFile);
        });
    }

    private static void onImageSaved(JSONObject payload, com.bytedance.sdk.bridge.model.d bridgeCtx, boolean success, File imageFile) {
        // Because the method is static, null is passed as the patch target and true as the static
        // flag; the boolean travels as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{payload, bridgeCtx, new Byte(success ? (byte) 1 : (byte) 0), imageFile}, null, changeQuickRedirect, true,
                "548ae23b5d08fc5a0f16be4de2856b37") != null) {
            return;
        }
        WebViewService.logUtil.d("saveImage", "success:" + success + " image:" + imageFile);
        // On success the payload gets code 1 and the file's absolute path under the "success"
        // message; otherwise it gets code 0 and the message "fail".
        if (success) {
            try {
                payload.put("code", 1);
                payload.put("path", imageFile.getAbsoluteFile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeCtx.a(com.bytedance.sdk.bridge.model.b.b_3.a(payload, "success"));
        } else {
            try {
                payload.put("code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bridgeCtx.a(com.bytedance.sdk.bridge.model.b.b_3.a("fail", payload));
        }
    }

    /**
     * Returns true only when at least one entry from "images", or else "image_list", was parsed
     * and passed to the gallery.
     */
    private boolean launchGallery(Context context, JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, jsonObject}, this, changeQuickRedirect, false,
                "dc9f5ca6ace7722ff93cbe579b43dff9");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        // Stays false unless a non-empty list reaches launchGalleryAt without an exception.
        boolean launchResultSuccess = false;
        try {
            int startIndex = jsonObject.optInt("index", 0);
            List<Uri> imageList = new ArrayList<Uri>();
            // "images" wins when it yields at least one entry; "image_list" is read only when
            // "images" is missing or empty.
            JSONArray javaImageList = jsonObject.optJSONArray("images");
            if (javaImageList != null && javaImageList.length() > 0) {
                for (int i = 0, size = javaImageList.length(); i < size; i++) {
                    // If getString throws for an entry, the catch below skips the launch even when
                    // earlier entries were already added.
                    imageList.add(Uri.parse(javaImageList.getString(i)));
                }
            }
            if (imageList.isEmpty()) {
                javaImageList = jsonObject.optJSONArray("image_list");
                // size is 0 when the key is absent, so the loop is skipped rather than
                // dereferencing null.
                for (int i = 0, size = javaImageList == null ? 0 : javaImageList.length(); i < size; i++) {
                    imageList.add(Uri.parse(javaImageList.getString(i)));
                }
            }
            // An out-of-range index falls back to the first image: with two images, an index of 5
            // or -1 becomes 0.
            if (startIndex < 0 || startIndex >= imageList.size()) {
                startIndex = 0;
            }
            if (!imageList.isEmpty()) {
                launchGalleryAt(context, imageList, startIndex);
                launchResultSuccess = true;
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + e);
            }
        }
        return launchResultSuccess;
    }

    private void launchGalleryAt(Context context, List<Uri> imageList, int index) {
        if (PatchProxy.proxy(new Object[]{context, imageList, new Integer(index)}, this, changeQuickRedirect, false,
                "34f02905f108c278e0cab545b7846f3d") != null) {
            return;
        }
        // Null or empty lists return early, so the gallery is never shown without images.
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        imageGallery.show(context, imageList, index);
    }
}
