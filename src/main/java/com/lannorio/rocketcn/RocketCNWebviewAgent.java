/*
 * Opens an SDK web view for a title and URL, and reports its exit, errors and custom calls to a
 * listener as event codes with JSON payloads. The optional extra string is parsed as JSON first,
 * and its from_source and orientation are copied into a Bundle. Only after parsing succeeds is the
 * web view opened, on the main thread through a Handler. A parse error is therefore reported right
 * away on the calling thread, and nothing opens.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.webview.IWebviewListener;
import com.lannorio.webview.WebviewAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNWebviewAgent extends WebviewAgent {

  @Override
  public void ShowWebview(final String title,final String url,String extra,final IWebviewListener listener) {
    Logger.i("WebviewAgent", "ShowWebview");
    // The service and activity are captured now, so the view attaches to the activity that was
    // current at call time, even though it is shown later.
    final IWebViewService webViewService = RocketCn.getInstance().getComponent(IWebViewService.class);
    final Activity activity = ActivityManager.getActivity();
    try {
      final Bundle bundle = new Bundle();
      // An empty extra leaves the Bundle empty and goes straight to opening the view.
      if(!extra.isEmpty()){
        // Invalid JSON, or a "from_source" or "orientation" of the wrong type, throws here. Then
        // nothing is posted and the listener gets an error event.
        final JSONObject extralJson = new JSONObject(extra);
        if(extralJson.has("from_source")){
          bundle.putString("from_source", extralJson.getString("from_source"));
        }
        if(extralJson.has("orientation")){
          bundle.putInt("orientation", extralJson.getInt("orientation"));
        }
      }
      // Posting to the main looper lets ShowWebview be called from any thread while
      // showWebViewWithCallback runs on the UI thread.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          webViewService.showWebViewWithCallback(activity,title, url,bundle, new IExitWebViewCallback() {
            @Override
            public void onExit() {
              if (listener != null) {
                // The event type is sent as the ordinal of WebViewEventType, so the codes depend
                // on the order in which that enum declares its constants.
                listener.onEvent(WebViewEventType.Exit.ordinal(), "{}");
              }
            }
          }, new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(GSDKError gsdkError) {
              if (listener != null) {
                Gson gson = new Gson();
                // The whole GSDKError is serialized with Gson as the payload, unlike the
                // message-only object built for parse errors below.
                String gsonInfo = gson.toJson(gsdkError);
                listener.onEvent(WebViewEventType.Error.ordinal(), gsonInfo);
              }
            }
          }, new IExecuteCustomCallback() {
            @Override
            public void onExecute(JSONObject jsonObject) {
              if (listener != null) {
                listener.onEvent(WebViewEventType.Execute.ordinal(), jsonObject.toString());
              }
            }
          });
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
      // Parse failures use the same Error event code, with {"message": ...} carrying the
      // JSONException message.
      if (listener != null) {
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("message", e.getMessage());
        listener.onEvent(WebViewEventType.Error.ordinal(), errorInfo.toString());
      }
    }
  }
}
