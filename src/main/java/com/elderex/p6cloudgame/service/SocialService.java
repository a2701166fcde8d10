/*
 * Shares content through the ShareAgent singleton and answers the game's share requests.
 * onReceiveShareReq accepts only requests that carry imageUrl, keeps the file name after the last
 * '/', and shares the local copy that PhotoAlbumService reports. If that file is not saved yet, a
 * Timer polls every 100 ms until it appears or more than 5 s pass, and on timeout a reply goes
 * back through SendDataService. At most one polling timer is current: waitFileTimer holds it, and
 * the synchronized clearTimer cancels the old one whenever a new request arrives. The test methods
 * build fixed sample requests and only log the result.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.lannorio.share.ShareAgent;
import com.lannorio.share.ShareListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SocialService {

    /**
     * Keys in the share JSON that shareImg overwrites before handing the request on.
     */
    private static final String PANEL_ID_KEY = "panelId";

    private static final String IMG_URL_KEY = "imageUrl";
    private static final String THUMB_URL_KEY = "thumbImageUrl";

    private static final String LOG_TAG = TagUtil.buildTag(SocialService.class.getSimpleName());

    /**
     * usePanel and the listener go straight to ShareAgent. shareImg always passes false.
     */
    public static void shareContent(final String shareJson, boolean usePanel, final ShareListener listener) {
        ShareAgent.getInstance().shareContent(shareJson, usePanel, listener);
    }

    public static void shareContentSilent(final String shareJson, boolean withAnchor, final ShareListener listener) {
        ShareAgent.getInstance().shareContentSilent(shareJson, withAnchor, listener);
    }

    /**
     * Written under panelId into every image share by shareImg.
     */
    private static String PANEL_ID = "YOUR_SHARE_PANEL_ID";



    // 分享绘制的图片超过5秒应该要发送超时消息
    private static final int WAIT_FILE_TIMEOUT = 5 * 1000;
    // 分享超时的code
    private static final int SHARE_TIME_OUT_CODE = 2;

    /**
     * 处理分享消息
     */
    public static void onReceiveShareReq(final Context context, final JSONObject jsonData) {
        // Only image shares are handled. A request without imageUrl is reported through
        // PostExceptionUtil, and no reply is sent to the game.
        if (jsonData.containsKey(IMG_URL_KEY)) { // 分享的是图片
            // 更新最晚分享时间戳
            latestShareTimeStamp = TimeUtil.secondTimeStamp();
            String imgUrl = jsonData.getString(IMG_URL_KEY);
            // For example, "a/b/shot_1.png" gives "shot_1.png".
            String[] arr = imgUrl.split("/");
            String imgName = arr[arr.length - 1];
            // Kept in a field because the polling task reads the newest requested name from here.
            latestShareImageFileName = imgName;
            // 检查图片是否存在
            String imgPath = PhotoAlbumService.getSavedImagePath(imgName);
            // An empty path means the image is not saved yet. isEmpty is called on the result
            // directly, so a null return would throw.
            if (!imgPath.isEmpty()) {
                // 图片已在本地保存
                clearTimer();
                shareImg(context, jsonData, imgPath);
            } else {
                // 图片尚未保存
                final Timer timer = new Timer();
                // The old timer is cancelled and the new one installed under the class lock, so a
                // poll thread calling clearTimer(timer) sees either the old timer or the new one.
                synchronized (SocialService.class) {
                    clearTimer();
                    waitFileTimer = timer;
                }
                // The first run comes after 100 ms and then repeats every 100 ms on the Timer's
                // own thread. shareImg and the timeout reply therefore run off the caller's
                // thread.
                timer.schedule(new TimerTask() {
                    int waitTime = 0;
                    @Override
                    public void run() {
                        LogUtil.i(LOG_TAG, "check file saved timer");
                        // Counts milliseconds in steps of 100. The timeout branch fires on the
                        // first tick past 5000, which is the 51st tick at 5100 ms.
                        waitTime += 100;
                        String imgPath = PhotoAlbumService.getSavedImagePath(latestShareImageFileName);
                        if (!imgPath.isEmpty()) {
                            // 图片已经生成，清除超时定时器，开始调用分享
                            clearTimer(timer);
                            shareImg(context, jsonData, imgPath);
                        } else if (waitTime > WAIT_FILE_TIMEOUT){
                            clearTimer(timer);
                            // 生成图片超时，发送超时消息
                            JSONObject shareAdditionJson = new JSONObject();
                            // The reply's addition carries only the shareType copied from the
                            // request, with code 2.
                            shareAdditionJson.put("shareType", jsonData.getString("shareType"));
                            SendDataService.sendShareResp(context, SHARE_TIME_OUT_CODE, "wait image file timeout", shareAdditionJson.toJSONString());
                        }
                    }
                }, 100, 100);
            }
        } else { // 不支持的分享类型
            String errMsg = "unsupported share type:" + jsonData.toJSONString();
            LogUtil.e(LOG_TAG, errMsg);
            PostExceptionUtil.postException(context, "onReceiveShareReq", errMsg, null, "GameClientException");
        }
    }

    /**
     * 定时器， 用于检查图片是否生成， 最多等待5s
     */
    private static int latestShareTimeStamp = 0;
    private static String latestShareImageFileName = "";
    private static Timer waitFileTimer = null;
    /**
     * cancel stops future runs and purge drops cancelled tasks. Setting the field to null lets the
     * next request install a fresh timer. Calling cancel from inside the timer's own task lets the
     * current run finish, and that run is the last.
     */
    private static synchronized void clearTimer() {
        if (waitFileTimer != null) {
            waitFileTimer.cancel();
            waitFileTimer.purge();
            waitFileTimer = null;
        }
    }

    /**
     * Compares by identity. The nested clearTimer() call takes the same class lock again, which
     * Java allows.
     */
    private static synchronized void clearTimer(Timer timer) {
        if (waitFileTimer == timer) {
            clearTimer();
        }
    }


    // 分享图片
    private static void shareImg(final Context context, JSONObject jsonData, String img) {
        // Mutates the caller's request in place: the remote URL is replaced by the local path, and
        // panelId is set to PANEL_ID.
        jsonData.remove(IMG_URL_KEY);
        jsonData.put(IMG_URL_KEY, img);
        jsonData.remove(PANEL_ID_KEY);
        jsonData.put(PANEL_ID_KEY, PANEL_ID);
        shareContent(jsonData.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
                // Reply codes are 0 for success and 1 for failure. The timeout path above uses 2.
                if (success) {
                    SendDataService.sendShareResp(context, 0, "Share Success", result);
                } else {
                    SendDataService.sendShareResp(context, 1, "Share Failed", result);
                    PostExceptionUtil.postException(context, "ShareImgFail", result, null, "GSDKException");
                }
            }
        });
    }

    /**
     * The test helpers below differ only in channel, contentType and media fields. Each one logs
     * the listener result and sends nothing to the game.
     */
    public static void testShareSystemText(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        shareContent.put("title", "测试分享文本");
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.SYSTEM));
        shareContent.put("contentType", "TEXT");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }

    public static void testShareSystemLink(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        shareContent.put("title", "测试分享链接");
        shareContent.put("content", "内容文案");
        shareContent.put("linkUrl", "https://www.baidu.com"); //linkUrl 为链接字段
        shareContent.put("imageUrl", "https://dss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/searchbox/nicon-10750f3f7d.png");
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.SYSTEM));
        shareContent.put("contentType", "LINK");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }

    public static void testShareSystemImage(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        shareContent.put("title", "测试图片链接");
        shareContent.put("content", "内容文案");
        shareContent.put("imageUrl", "https://dss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/searchbox/nicon-10750f3f7d.png");
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.SYSTEM));
        shareContent.put("contentType", "IMAGE");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }

    /**
     * The video path is built from the external storage root, and the file's existence is not
     * checked here.
     */
    public static void testShareSystemVideo(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        shareContent.put("title", "测试视频分享");
        shareContent.put("videoUrl", Environment.getExternalStorageDirectory() + "/DCIM/Camera/VID_20221004_182427.mp4");
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.SYSTEM));
        shareContent.put("contentType", "VIDEO");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }

    public static void testShareDouYinImage(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        shareContent.put("title", "测试图片链接");
        shareContent.put("content", "内容文案");
        shareContent.put("imageUrl", "https://dss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/searchbox/nicon-10750f3f7d.png");
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.DOUYIN_IM));
        shareContent.put("contentType", "IMAGE");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }

    public static void testShareDouYinVideo(final Activity activity) {
        JSONObject shareContent = new JSONObject();
        String filePath = Environment.getExternalStorageDirectory() + "/DCIM/mda-ni753w7v303kwtxf.mp4";
        File file = new File(filePath);
        // The existence check only adds a log line, and the share is attempted either way.
        if (file.exists())
            LogUtil.i(LOG_TAG, "File Exist");
        LogUtil.i(LOG_TAG, filePath);
        shareContent.put("videoUrl", filePath);
        shareContent.put("shareType", TTShareItemType.getChannel(TTShareItemType.DOUYIN));
        shareContent.put("contentType", "VIDEO");
        shareContent.put("panelId", "YOUR_SHARE_PANEL_ID");
        shareContent(shareContent.toJSONString(), false, new ShareListener() {
            @Override
            public void onShareResult(boolean success, String result) {
                LogUtil.i(LOG_TAG, "onShareResult, " + success + ", " + result);
            }
        });
    }
}
