/*
 * Process-wide singleton that loads anchor data for a client key and builds the anchor content
 * string a game attaches to a share. init posts a task to the main looper that polls every 300 ms
 * until a network is up. The task then fetches the anchor id, title, icon and type into one shared
 * AnchorInfo. initView binds a view holder to that same AnchorInfo for debug display.
 * getAnchorInfo reads whatever AnchorInfo holds at that moment, so calling it before the fetch
 * answers yields content built from AnchorInfo's initial values.
 */
package com.bytedance.game.share.video.sdk.anchor;

import share.video.sdk.anchor.internal.core.base.AnchorInfo;
import share.video.sdk.anchor.internal.core.base.util.Logger2;
import share.video.sdk.anchor.internal.core.base.util.ToastUtil;
import share.video.sdk.anchor.internal.core.base.view.AnchorViewHolder;
import app.config.DebugSwitch;
import app.lifecycle.SdkLifecycleManager;
import app.net.AnchorApi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.game.share.video.sdk.anchor.net.SimpleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinAnchorSdk {

    public static final String TAG = "DouYinAnchorSdk";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile DouYinAnchorSdk sInstance;

    public AnchorViewHolder mAnchorViewHolder;
    public SdkLifecycleManager mSdkLifecycleManager;
    /**
     * Set when the fetch answers with a nonzero code and never cleared; getAnchorInfo only logs a
     * warning for it.
     */
    public volatile boolean isAnchorRequestFailed = false;
    public Context mAppContext;

    public AnchorInfo mAnchorInfo;
    public Handler mMainHandler;

    /**
     * This single AnchorInfo is shared by the fetch callback, the view holder and getAnchorInfo,
     * and it is never replaced.
     */
    public DouYinAnchorSdk() {
        mAnchorInfo = new AnchorInfo();
    }

    public static DouYinAnchorSdk getInstance() {
        if (sInstance == null) {
            synchronized (DouYinAnchorSdk.class) {
                if (sInstance == null) {
                    sInstance = new DouYinAnchorSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(String clientId, Context context) {
        Logger2.debug(TAG, "init() called with: clientId = [" + clientId + "]");
        mAnchorInfo.clientKey = clientId;

        // The handler runs the request task and its retries on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());

        mAppContext = context;

        // The fetch is not made here: the task first checks connectivity, which needs mAppContext
        // to be set first.
        mMainHandler.post(mRequestAnchorInfoTask);
    }

    public void initView(Activity activity) {
        Logger2.debug(TAG, "initView() called with: activity = [" + activity + "]");

        mAnchorViewHolder = new AnchorViewHolder(activity);
        mAnchorViewHolder.bind(mAnchorInfo);

        mSdkLifecycleManager = new SdkLifecycleManager(TAG, activity);
    }

    public void destroyView() {
        Logger2.debug(TAG, "destroyView() called");
        if (mAnchorViewHolder != null) {
            mAnchorViewHolder.hide();
        }
        // Cleared so that setSdkDebug only logs instead of touching a hidden view; initView must
        // run again before debug info can be shown.
        mAnchorViewHolder = null;
    }

    /**
     * @param gameExtra    字符串长度 <= 1000
     * @param anchorCallBack 回调，code 为 0 或 -1
     */
    public void getAnchorInfo(JSONObject gameExtra, AnchorCallBack anchorCallBack) {
        Logger2.debug(TAG, "getAnchorInfo() called with: gameExtra = [" + gameExtra + "]");

        // A failed fetch does not stop the call; content is still built from whatever AnchorInfo
        // holds.
        if (isAnchorRequestFailed) {
            Logger2.warn(TAG, "getAnchorInfo() called，获取锚点绑定信息失败！");
        }

        JSONObject anchorContent = new JSONObject();
        JSONObject extraData = new JSONObject();
        int code = AnchorCallBack.CODE_OK;
        try {
            extraData.put("client_key", mAnchorInfo.clientKey);
            extraData.put("entrance_id", mAnchorInfo.entranceId);
            if (gameExtra != null) {
                // Length is measured before aid is removed. For example, a 1001-character object
                // yields CODE_ERROR_EXTRA_DATE, yet the rest still runs and mAnchorInfo.gameExtra
                // is still updated.
                if (gameExtra.toString().length() > 1000) {
                    code = AnchorCallBack.CODE_ERROR_EXTRA_DATE;
                }
                mAnchorInfo.gameExtra = gameExtra.toString();
                extraData.put("aid", gameExtra.opt("aid"));
                // Removing aid changes the caller's JSONObject. aid moves to the top level of
                // extra, and game_extra holds the rest as a string.
                gameExtra.remove("aid");
                extraData.put("game_extra", gameExtra.toString());
            }

            // extra is nested as a JSON string rather than an object, so readers must parse it a
            // second time.
            anchorContent.put("extra", extraData.toString());
            anchorContent.put("id", mAnchorInfo.anchorId);
            anchorContent.put("keyword", mAnchorInfo.anchorTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger2.debug(TAG, "getAnchorInfo() code: " + code + " , anchorContent: " + anchorContent.toString());

        // The callback runs synchronously on the calling thread; on the oversize error it receives
        // an empty string.
        anchorCallBack.onDone(code, code == AnchorCallBack.CODE_OK ? anchorContent.toString() : "");
    }

    public boolean isSdkDebug() {
        return DebugSwitch.enabled;
    }

    public void setSdkDebug(boolean isDebug) {
        Logger2.debug(TAG, "setSdkDebug() called with: isDebug = [" + isDebug + "]");
        // The flag is static state held by DebugSwitch, and isSdkDebug reads it back.
        DebugSwitch.enabled = isDebug;
        if (isDebug) {
            if (mAnchorViewHolder != null) {
                // Debug info appears only if initView ran and destroyView has not run since;
                // otherwise turning debug on just sets the flag.
                mAnchorViewHolder.showDebugInfo(mAnchorInfo);
            } else {
                Logger2.debug(TAG, "setSdkDebug() called, but mAnchorViewHolder == null !");
            }
        } else {
            if (mAnchorViewHolder != null) {
                mAnchorViewHolder.hide();
            }
        }
    }

    public Runnable mRequestAnchorInfoTask = new Runnable() {
        @Override
        public void run() {

            boolean isNetworkAvailable = false;
            // If mAppContext is null, the network counts as unavailable and the task keeps
            // rescheduling itself.
            if (mAppContext != null) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isNetworkAvailable = networkInfo != null && networkInfo.isAvailable();
            }

            if (!isNetworkAvailable) {
                Logger2.warn(TAG, "mRequestAnchorInfoTask 无网络，请检查网络设置！");
                // retry after 300 ms until a network is available
                mMainHandler.postDelayed(mRequestAnchorInfoTask, 300);
                return;
            }
            // Once a network is found the fetch runs once; the task is not reposted after success
            // or failure.
            requestAnchorInfo();

        }
    };

    private void requestAnchorInfo() {
        Logger2.debug(TAG, "requestAnchorInfo() called");
        AnchorApi.fetchAnchorInfo(mAnchorInfo.clientKey, new SimpleCallBack() {
            @Override
            public void callback(int code, String resultData) {
                Logger2.debug(TAG, "callback() called with: code = [" + code + "], resultData = [" + resultData + "]");
                try {
                    // Code 0 means success. Missing fields come back from optString as empty
                    // strings and from optInt as 0.
                    if (code == 0) {
                        JSONObject jsonObject = new JSONObject(resultData);
                        String anchorId = jsonObject.optString("anchor_id");
                        String anchorTitle = jsonObject.optString("anchor_title");
                        String iconUrl = jsonObject.optString("icon_url");
                        int anchorType = jsonObject.optInt("type");

                        mAnchorInfo.anchorType = anchorType;
                        mAnchorInfo.iconUrl = iconUrl;
                        mAnchorInfo.anchorId = anchorId;
                        mAnchorInfo.anchorTitle = anchorTitle;
                    } else {
                        // Code 1 also shows a toast that the client id has no bound anchor; any
                        // nonzero code marks the request failed.
                        if (code == 1) {
                            ToastUtil.show(mAppContext, "ClientId 未绑定锚点！");
                        }
                        isAnchorRequestFailed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These getters return AnchorInfo's initial values until a successful fetch fills them.
     */
    public String getAnchorTitle() {
        return mAnchorInfo.anchorTitle;
    }

    public String getAnchorIconUrl() {
        return mAnchorInfo.iconUrl;
    }

    public int getAnchorType() {
        return mAnchorInfo.anchorType;
    }
}
