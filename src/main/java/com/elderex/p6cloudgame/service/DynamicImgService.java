/*
 * Downloads the newest main-background picture listed in a server response, saves it under the
 * app's files directory and shows it in an ImageView. processData picks the entry with the highest
 * numeric id and records it in maxFileId. fetchNewResource downloads it through Glide and, once
 * the copy is complete, stores that id in preferences under currImgId. ShowDynamicMainBg shows
 * whatever id is stored and, while no response has arrived or a newer picture is still pending,
 * WaitRefreshMainBg polls once a second. The counters and maxFileId are static, so every activity
 * in the process shares them.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elderex.p6cloudgame.component.QueryDynamicImgRetry;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/*
* 保留系统当前最大游戏主题图
**/
public class DynamicImgService {

    private static final String LOG_TAG = TagUtil.buildTag("DynamicImgService");
    private static final String CURR_IMG_ID_KEY = "currImgId";
    public static final String ENABLE_SANDBOX_KEY = "enableSandbox";

    public static boolean enableSandbox = false;
    private static final int APP_ID = 0;
    private static final int WEBSITE = 0;
    private static final int CHANNEL_HIGH = 1;
    private static final int CHANNEL_LOW = 2;
    private static final int PAGE = 1;
    private static final int BLOCK = 1;
    private static final int FETCH_IMG_LIMIT = 3;
    private static final String URL_INNER = "http://sandbox.gamesite.example/site/api/v2/picture/search";
    private static final String URL_OUTER = "https://www.gamesite.example/site/api/v2/picture/search";
    /**
     * 0 means no response processed yet, -1 means the response had no data or an empty list, and a
     * positive value is the highest id seen; ShowDynamicMainBg and WaitRefreshMainBg branch on
     * these three cases.
     */
    private static long maxFileId = 0;
    /**
     * Counts download attempts across all calls and is only ever incremented, so its limit applies
     * to the whole process rather than to one picture.
     */
    private static int fetchImgCount = 0;
    /**
     * Counts polling rounds of WaitRefreshMainBg across all calls; once past MainRefreshLimit,
     * polling stops for the rest of the process.
     */
    private static int mainRefreshCount = 0;
    private static final int MainRefreshLimit = 15;

    public static void UpdateMainBgImg(Activity activity) {
        new QueryDynamicImgRetry(activity, 3).run();
    }

    public static void processData(JSONObject code, Activity activity) {
        JSONObject data = code.getJSONObject("data");
        if (data != null) {
            JSONArray adList = data.getJSONArray("advertisements");
            if (adList.size() > 0) {
                JSONObject latestAd = null;
                long maxId = 0;
                // Keeps the entry whose id parses to the largest long; with ids 7, 12 and 9 the
                // entry with 12 wins. A non-numeric id makes Long.parseLong throw out of this
                // method.
                for (int i = 0; i < adList.size(); i++) {
                    JSONObject ad = adList.getJSONObject(i);
                    if (latestAd == null) {
                        latestAd = ad;
                        maxId = Long.parseLong(ad.getString("id"));
                    } else {
                        long id = Long.parseLong(ad.getString("id"));
                        if (id > maxId) {
                            latestAd = ad;
                            maxId = id;
                        }
                    }
                }

                long currImgId = StorageUtil.getPreferenceLongWithoutAccount(activity, CURR_IMG_ID_KEY, 0);
                // Set before the download starts so that waiters know the target id; currImgId
                // only reaches it after the file is saved, and polling continues until then.
                maxFileId = maxId;
                LogUtil.i(LOG_TAG, "maxId:"+ maxId + " currId:" +currImgId);
                // Only an id newer than the one already saved starts a download, so a repeated
                // response with the same list does nothing.
                if (maxId > currImgId) {
                    //优先当前最大id，拉取最新一张图
                    fetchNewResource(latestAd, maxId, activity);
                }
            } else {
                maxFileId = -1;
            }
        } else {
            maxFileId = -1;
        }
    }

    private static void fetchNewResource(JSONObject imgObject, long maxId, Activity activity) {
        Context context = activity.getApplicationContext();
        String filePath = getImgFilePath(activity, maxId);
        File imgFile = new File(filePath);
        // A file already present for this id means it was saved before, and the attempt counter is
        // left untouched.
        if (imgFile.exists()) {
            return;
        }
        final String imgUrl = imgObject.getString("image");
        if (imgUrl == null || imgUrl.isEmpty()) {
            return;
        }
        // Counted before the request. The first attempt makes it 1 and a failure retries while it
        // is at most 3, so counts 1, 2 and 3 retry and count 4 stops, which allows at most four
        // attempts.
        fetchImgCount++;
        LogUtil.i(LOG_TAG, "fetchNewResource, url:" + imgUrl);
        // The Glide request is started on the UI thread of the activity passed in.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(activity).downloadOnly().load(imgUrl)
                        .addListener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                String msg = String.format("fetch img for url failed, error: %s, url: %s", e.getMessage(), imgUrl);
                                LogUtil.e(LOG_TAG, msg);
                                PostExceptionUtil.postException(context, "download img failed", msg, null, "ClientException");
                                if (fetchImgCount <= FETCH_IMG_LIMIT) {
                                    fetchNewResource(imgObject, maxId, activity);
                                }
                                // Returning true tells Glide the listener handled the failure, so
                                // the target's own failure callback is not called.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.i(LOG_TAG, "download img success, url:" + imgUrl);
                                FileInputStream fileInputStream = null;
                                FileOutputStream fileOutputStream = null;
                                try {
                                    fileInputStream = new FileInputStream(resource);
                                    fileOutputStream = new FileOutputStream(imgFile);
                                    //读取图片写入本地文件
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = fileInputStream.read(buffer)) > 0) {
                                        fileOutputStream.write(buffer, 0, len);
                                    }
                                    LogUtil.i(LOG_TAG, "save img to filepath success, filePath:" + filePath);
                                    // The id is stored only after the whole file has been written,
                                    // so ShowMaxIdImg never looks up a partly copied picture by
                                    // id.
                                    StorageUtil.savePreferenceLongWithoutAccount(context, CURR_IMG_ID_KEY, maxId);
                                } catch (Exception e) {
                                    String msg = String.format("save image to local file failed, error: %s", e.getMessage());
                                    PostExceptionUtil.postException(context, "SaveImgToLocal", msg, null, "ClientException");
                                    // The partial file is removed so the exists check in
                                    // fetchNewResource does not skip this id on a later call;
                                    // currImgId keeps its older value.
                                    imgFile.delete();
                                } finally {
                                    try {
                                        if (fileInputStream != null) {
                                            fileInputStream.close();
                                        }
                                        if (fileOutputStream != null) {
                                            fileOutputStream.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            }
                        }).preload();
            }
        });
    }

    private static String getImgFilePath(Activity activity, long maxId) {
        // For id 42 this gives <filesDir>/main_bg_42; the same id always maps to the same file.
        return activity.getFilesDir() + File.separator + "main_bg_" + String.valueOf(maxId);
    }

    public static void ShowDynamicMainBg(ImageView image, Activity activity) {
        long currImgId = StorageUtil.getPreferenceLongWithoutAccount(activity, CURR_IMG_ID_KEY, 0);
        // The stored picture is shown at once. Polling starts only while no response has been
        // processed (0) or the newest id is not yet saved; with -1 the test fails and no polling
        // starts.
        ShowMaxIdImg(image, activity);
        if ( maxFileId == 0 || maxFileId > currImgId) {
            WaitRefreshMainBg(image, activity);
        }
    }

    public static void ShowMaxIdImg(ImageView image, Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read again on the UI thread because a download may have finished since this was
                // posted; a value of 0 or less means nothing has been saved, and the view is left
                // as it is.
                long currImgId = StorageUtil.getPreferenceLongWithoutAccount(activity, CURR_IMG_ID_KEY, 0);
                if (currImgId <= 0) {
                    return;
                }
                String filePath = getImgFilePath(activity, currImgId);
                LogUtil.i(LOG_TAG, "ShowMaxIdImg, currImgId:" + currImgId);
                try {
                    // Decoding and setting the bitmap both run on the UI thread, which ImageView
                    // updates require.
                    image.setImageBitmap(BitmapFactory.decodeFile(filePath));
                } catch (Exception e) {
                    String msg = String.format("ShowDynamicMainBg failed, error: %s, currImgId: %d", e.getMessage(), currImgId);
                    LogUtil.e(LOG_TAG, msg);
                    PostExceptionUtil.postException(activity, "ShowDynamicMainBg", msg, null, "ClientException");
                }
            }
        });
    }

    public static void WaitRefreshMainBg(ImageView image, Activity activity) {
        mainRefreshCount++;
        // Calls 1 to 15 continue; the 16th and every later call return at once.
        if (mainRefreshCount > MainRefreshLimit) {
            return;
        }
        long currImgId = StorageUtil.getPreferenceLongWithoutAccount(activity, CURR_IMG_ID_KEY, 0);
        // Stops once a response exists and its newest picture is saved. A value of -1 also lands
        // here and shows the stored picture.
        if (maxFileId != 0 && maxFileId <= currImgId) {
            ShowMaxIdImg(image, activity);
            return;
        }
        LogUtil.i(LOG_TAG, "ShowDynamicMainBg maxFileId=0, data not ready");
        // Each round uses a new one-shot Timer that cancels itself inside its task, so its thread
        // ends after firing and the next round runs one second later.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                WaitRefreshMainBg(image, activity);
            }
        }, 1000);
    }
}
