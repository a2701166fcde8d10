/*
 * Bridges the game's multi-channel agent calls to the RocketCn SDK. onCreate registers one SDK
 * account-status listener, which forwards logout, account switch and exit events to the listeners
 * stored by setAccountListener and setExitListener. Those listeners are read only when an event
 * fires, so setting them after onCreate still works. Lifecycle calls are passed to the SDK with
 * the activity that ActivityManager reports as current; most methods return silently when there is
 * none. Role-reporting methods turn a JSON string into a CpUploadInfo through getUploadInfo and
 * getDataList, then post the SDK call to the main looper so callers may use any thread.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.multiplechannel.MultiChannelAccountListener;
import com.lannorio.multiplechannel.MultiChannelAgent;
import com.lannorio.multiplechannel.MultiChannelExitListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNMultiChannelAgent extends MultiChannelAgent {

    /**
     * Read inside the SDK callbacks rather than captured at registration, so replacing it later
     * redirects future events; while null, account events are only logged.
     */
    private MultiChannelAccountListener accountListener;
    /**
     * Shared by the account-status callback and the exitGame callback; while null, exit events are
     * logged and dropped.
     */
    private MultiChannelExitListener exitListener;
    /**
     * Log tag shared by both Logger and android.util.Log calls in this class.
     */
    private static String TAG = "RocketCNMultiChannelAgent";
    @Override
    public void setAccountListener(MultiChannelAccountListener listener) {
        Logger.d(TAG, "setAccountListener");
        accountListener = listener;
    }

    @Override
    public void setExitListener(MultiChannelExitListener listener) {
        Logger.d(TAG, "setExitListener");
        super.setExitListener(listener);
        exitListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        RocketCn.getInstance().onAccountStatusChangedListener(curActivity, new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                // Logout carries no data from the SDK, so an empty string is forwarded as the
                // reason or payload.
                Logger.d(TAG, "onLogout");
                if (accountListener != null) {
                    accountListener.onLogout("");
                }
            }

            @Override
            public void onSwitchAccount(UserInfoResult userInfoResult) {
                // An account switch is reported upward as a login success, with the SDK's
                // UserInfoResult serialized to JSON by Gson, so the receiver sees the same shape
                // as any other Gson-serialized UserInfoResult.
                Logger.d(TAG, "onLoginSuccess");
                if (accountListener != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfoResult);
                    accountListener.onLoginSuccess(json);
                }
            }

            @Override
            public void onExitGame(boolean flag) {
                // The SDK's flag is forwarded unchanged, which differs from exitGame's onExit path
                // that always passes true.
                Logger.d(TAG, "onExitGame");
                if (exitListener != null) {
                    exitListener.onExitGame(flag);
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        RocketCn.getInstance().onNewIntent(curActivity, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        RocketCn.getInstance().onRestart(curActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes and data go to the SDK untouched, tied to the current activity rather than
        // to whichever activity started the request.
        super.onActivityResult(requestCode, resultCode, data);
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        RocketCn.getInstance().onActivityResultForCurrent(curActivity, requestCode, resultCode, data);
    }

    @Override
    public void exitGame() {
        Logger.d(TAG, "exitGame");
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }

        // A new Handler on the main looper lets this method be called from a non-UI thread while
        // the SDK call still runs on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RocketCn.getInstance().exit(curActivity, new IExitCallback() {
                    @Override
                    public void onExit() {
                        // The SDK handled exit itself, so the listener is told to exit with true.
                        Logger.d(TAG, "will exit");
                        if (exitListener != null) {
                            exitListener.onExitGame(true);
                        }
                    }

                    @Override
                    public void noExitDialog() {
                        // The SDK has no exit dialog here, so the game is asked to show its own
                        // exit UI instead of exiting.
                        Logger.d(TAG, "show custom UI");
                        if (exitListener != null) {
                            exitListener.onShowCustomExitUI();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void killProcess() {
        Log.d(TAG, "killProcess.");
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity != null) {
            curActivity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void openChecker() {
        Logger.i(TAG, "openChecker");

        final JSONObject obj = new JSONObject();
        try {
            obj.put("code", 100);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RocketCn.getInstance().channelGeneralAction(obj);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 创建角色
    @Override
    public void createNewRole(String uploadInfo) {
        // Parsing happens on the calling thread before the activity check, so a bad payload is
        // logged even when no activity is current. A null result from getUploadInfo means nothing
        // is posted.
        Log.d(TAG, "createNewRole," + uploadInfo);
        final CpUploadInfo upload = getUploadInfo(uploadInfo);
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        // Both the parsed info and the activity are final captures, so the posted runnable uses
        // the values seen at call time.
        if (upload != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RocketCn.getInstance().createNewRole(curActivity,upload);
                }
            });
        }

    }

    // 等级变化
    @Override
    public void roleLevelUp(String uploadInfo) {
        // Same flow as createNewRole: parse and look up the activity on the calling thread, post
        // only when both are available.
        Log.d(TAG, "roleLevelUp," + uploadInfo);
        final CpUploadInfo upload = getUploadInfo(uploadInfo);
        final Activity curActivity = ActivityManager.getActivity();
        if (curActivity == null) {
            return;
        }
        if (upload != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RocketCn.getInstance().roleLevelUp(curActivity, upload);
                }
            });
        }
    }

    // 进入游戏
    @Override
    public void enterGame(String uploadInfo) {
        Log.d(TAG, "enterGame," + uploadInfo);
        // Unlike createNewRole and roleLevelUp, parsing and the activity lookup happen inside the
        // runnable on the main thread, so the activity used is whichever is current when the
        // runnable runs.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final CpUploadInfo upload = getUploadInfo(uploadInfo);
                final Activity curActivity = ActivityManager.getActivity();
                if (upload!=null&&curActivity != null){
                    RocketCn.getInstance().enterGame(curActivity, upload);
                }
            }
        });
    }

    // 退出游戏
    @Override
    public void roleExit(String uploadInfo) {
        // The activity is captured on the calling thread but checked for null only inside the
        // runnable; a null upload skips posting entirely.
        Log.d(TAG, "exitGame," + uploadInfo);
        final CpUploadInfo upload = getUploadInfo(uploadInfo);
        final Activity curActivity = ActivityManager.getActivity();
        if (upload != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (curActivity != null) {
                        RocketCn.getInstance().roleExit(curActivity, upload);
                    }
                }
            });
        }
    }

    @Override
    public boolean isAvailable(String feature){
        IRocketCnApi iRocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        return iRocketCnApi.isAvailable(feature);
    }

    // 调用国内通用接口弹窗
    @Override
    public void showPrivacy(int code) {
        // Unlike openChecker, this calls channelGeneralAction directly on the calling thread. It
        // puts the activity object itself into the JSON under "activity". With Android's
        // JSONObject, putting a null value removes the key, so with no current activity only
        // "code" is sent.
        Logger.d(TAG, "showPrivacy type=" + String.valueOf(code));

        try {
            JSONObject obj = new JSONObject();
            obj.put("activity", ActivityManager.getActivity());
            obj.put("code", code);
            RocketCn.getInstance().channelGeneralAction(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 封装CpUploadInfo
    private CpUploadInfo getUploadInfo(String param) {

        CpUploadInfo.Builder builder = new CpUploadInfo.Builder();

        try {
            JSONObject jsonObject = new JSONObject(param);

            if (jsonObject.has("gameStatus")) {
                builder.setType(jsonObject.getString("gameStatus"));
            } else {
                Logger.e(TAG, "upload info without gameStatus");
                return null;
            }

            if (jsonObject.has("zoneId")) {
                builder.setZoneid(jsonObject.getString("zoneId"));
            } else {
                Logger.e(TAG, "upload info without zoneId");
                return null;
            }

            if (jsonObject.has("zoneName")) {
                builder.setZonename(jsonObject.getString("zoneName"));
            } else {
                Logger.e(TAG, "upload info without zoneName");
                return null;
            }

            if (jsonObject.has("roleId")) {
                builder.setRoleid(jsonObject.getString("roleId"));
            } else {
                Logger.e(TAG, "upload info without roleId");
                return null;
            }

            if (jsonObject.has("roleName")) {
                builder.setRolename(jsonObject.getString("roleName"));
            } else {
                Logger.e(TAG, "upload info without roleName");
                return null;
            }

            if (jsonObject.has("professionId")) {
                builder.setProfessionid(jsonObject.getString("professionId"));
            } else {
                Logger.e(TAG, "upload info without professionId");
                return null;
            }

            if (jsonObject.has("profession")) {
                builder.setProfession(jsonObject.getString("profession"));
            } else {
                Logger.e(TAG, "upload info without profession");
                return null;
            }

            if (jsonObject.has("gender")) {
                builder.setGender(jsonObject.getString("gender"));
            } else {
                Logger.e(TAG, "upload info without gender");
                return null;
            }

            if (jsonObject.has("roleLevel")) {
                builder.setRolelevel(jsonObject.getString("roleLevel"));
            } else {
                Logger.e(TAG, "upload info without roleLevel");
                return null;
            }

            if (jsonObject.has("power")) {
                builder.setPower(jsonObject.getString("power"));
            } else {
                Logger.e(TAG, "upload info without power");
                return null;
            }

            if (jsonObject.has("vip")) {
                builder.setVip(jsonObject.getString("vip"));
            } else {
                Logger.e(TAG, "upload info without vip");
                return null;
            }

            if (jsonObject.has("partyId")) {
                builder.setPartyid(jsonObject.getString("partyId"));
            } else {
                Logger.e(TAG, "upload info without partyId");
                return null;
            }

            if (jsonObject.has("partyName")) {
                builder.setPartyname(jsonObject.getString("partyName"));
            } else {
                Logger.e(TAG, "upload info without partyName");
                return null;
            }

            if (jsonObject.has("partyRoleId")) {
                builder.setPartyroleid(jsonObject.getString("partyRoleId"));
            } else {
                Logger.e(TAG, "upload info without partyRoleId");
                return null;
            }

            if (jsonObject.has("partyRoleName")) {
                builder.setPartyrolename(jsonObject.getString("partyRoleName"));
            } else {
                Logger.e(TAG, "upload info without partyRoleName");
                return null;
            }

            if (jsonObject.has("chapter")) {
                builder.setChapter(jsonObject.getString("chapter"));
            } else {
                Logger.e(TAG, "upload info without chapter");
                return null;
            }

            // From here on, fields are optional: an absent key leaves the builder's default and
            // does not abort the parse.
            if (jsonObject.has("professionRoleId")) {
                builder.setProfessionroleid(jsonObject.getString("professionRoleId"));
            }

            if (jsonObject.has("professionRoleName")) {
                builder.setProfessionrolename(jsonObject.getString("professionRoleName"));
            }

            if (jsonObject.has("serverId")) {
                builder.setServerId(jsonObject.getString("serverId"));
            }

            if (jsonObject.has("serverName")) {
                builder.setServerName(jsonObject.getString("serverName"));
            }

            // getDataList returns null when the value is not an array or an element cannot be
            // read. In that case the field is skipped rather than failing the whole upload info.
            if (jsonObject.has("balanceIds")) {
                List<String> balanceIds = getDataList(jsonObject, "balanceIds");
                if (balanceIds != null) {
                    builder.setBalanceids(balanceIds);
                }
            }

            if (jsonObject.has("balanceNames")) {
                List<String> balanceNames = getDataList(jsonObject, "balanceNames");
                builder.setBalancenames(balanceNames);
            }

            if (jsonObject.has("balanceNums")) {
                List<String> balanceNums = getDataList(jsonObject, "balanceNums");
                if (balanceNums != null) {
                    builder.setBalancenums(balanceNums);
                }
            }

            if (jsonObject.has("roleIds")) {
                List<String> roleIds = getDataList(jsonObject, "roleIds");
                if (roleIds != null) {
                    builder.setRoleids(roleIds);
                }
            }

            if (jsonObject.has("intimacys")) {
                List<String> intimacys = getDataList(jsonObject, "intimacys");
                if (intimacys != null) {
                    builder.setIntimacys(intimacys);
                }
            }

            if (jsonObject.has("nexusIds")) {
                List<String> nexusIds = getDataList(jsonObject, "nexusIds");
                if (nexusIds != null) {
                    builder.setNexusids(nexusIds);
                }
            }

            if (jsonObject.has("nexusNames")) {
                List<String> nexusNames = getDataList(jsonObject, "nexusNames");
                if (nexusNames != null) {
                    builder.setNexusnames(nexusNames);
                }
            }

            // JSON keys and builder setters differ from here on: rankListIds maps to setListids,
            // rankListNames to setListnames, rankListNums to setNums, rankCoins to setCoins, and
            // rankCostNames to setCosts.
            if (jsonObject.has("rankListIds")) {
                List<String> rankListIds = getDataList(jsonObject, "rankListIds");
                if (rankListIds != null) {
                    builder.setListids(rankListIds);
                }
            }

            if (jsonObject.has("rankListNames")) {
                List<String> rankListNames = getDataList(jsonObject, "rankListNames");
                if (rankListNames != null) {
                    builder.setListnames(rankListNames);
                }
            }

            if (jsonObject.has("rankListNums")) {
                List<String> rankListNums = getDataList(jsonObject, "rankListNums");
                if (rankListNums != null) {
                    builder.setNums(rankListNums);
                }
            }

            if (jsonObject.has("rankCoins")) {
                List<String> rankCoins = getDataList(jsonObject, "rankCoins");
                if (rankCoins != null) {
                    builder.setCoins(rankCoins);
                }

            }

            if (jsonObject.has("rankCostNames")) {
                List<String> rankCostNames = getDataList(jsonObject, "rankCostNames");
                if (rankCostNames != null) {
                    builder.setCosts(rankCostNames);
                }
            }

        } catch (Exception e) {
            // Any exception, including malformed JSON or a null param, yields null. Every caller
            // treats null as "skip the SDK call".
            Logger.e(TAG, "params error!");
            return null;
        }


        // Reached only when all sixteen required keys were present and no exception occurred.
        return builder.build();
    }

    /**
     * Converts each element with getString, so [1, 2] becomes ["1", "2"] and an empty array gives
     * an empty list. Any failure returns null, not a partial list, so one bad element discards the
     * whole field.
     */
    private List<String> getDataList(JSONObject jsonObject, String key) {
        List<String> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                dataList.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            Logger.e(TAG, "params error!");
            return null;
        }
        return dataList;
    }
}
