/*
 * Picks a badge implementation that matches the device's home launcher and routes badge operations
 * to it, reporting each outcome to the push SDK monitor service. Every operation that takes a
 * Context calls initBadger on demand while no badger has been chosen; initBadger stores both the
 * badger and the app's launch component, and every later badger call uses them. Setting a count
 * also rewrites a stored history of positive badge shows, limited to a one-day window, and while
 * the app is in the background it captures the badge number once. Reading, adding and reducing
 * work only when the chosen badger is a Badger and its own capability checks pass.
 */
package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.monitor.IPushSdkMonitorService;
import com.bytedance.android.service.manager.redbadge.IRedBadgeExternalService;
import com.bytedance.push.appstatus.AppStatusManager;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.utils.PushLogger;
import com.ss.android.message.util.MessageUtil;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerA;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerB;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerC;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerE;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerG;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerI;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerJ;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerK;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerN;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgerQ;
import com.ss.android.newmedia.redbadge.impl.OppoBadgeHandler;
import com.ss.android.newmedia.redbadge.impl.OppoBadger;
import com.ss.android.newmedia.redbadge.impl.SamsungBadger;
import com.ss.android.newmedia.redbadge.impl.SonyBadger;
import com.ss.android.newmedia.redbadge.impl.VivoBadger;
import com.ss.android.newmedia.redbadge.impl.XiaomiBadger;
import com.ss.android.newmedia.redbadge.impl.ZteBadger;
import com.ss.android.newmedia.redbadge.impl.ZukBadger;
import com.ss.android.newmedia.redbadge.impl.HuaweiBadger;
import com.ss.android.newmedia.redbadge.impl.HonorBadger;
import com.ss.android.newmedia.redbadge.impl.DefaultBadger;
import com.ss.android.newmedia.redbadge.setting.a_2;
import com.ss.android.pushmanager.PushCallback;
import com.ss.android.pushmanager.app.PushAppManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@ServiceProvider
public class RedBadgeServiceProvider implements IRedBadgeExternalService {
    /**
     * Marks that the launch-time badge number has not been read yet. It differs from -1, which
     * getCurRedBadgeNumber returns on any failure, so a failed read is stored as -1 and is not
     * retried.
     */
    public static final int BADGE_NUMBER_NOT_GET = -2;
    /**
     * Candidate classes that initBadger tries in insertion order, and the first whose launcher
     * packages contain the current home launcher wins. Moving an entry changes which class handles
     * a launcher package claimed by more than one class.
     */
    private final static List<Class<? extends RedBadger>> BADGERS = new LinkedList<>();

    private static volatile RedBadgeServiceProvider sInstance;

    private final String TAG = "RedBadgeServiceProvider";
    /**
     * Null until initBadger succeeds. After that it is read by every operation without further
     * checks.
     */
    private volatile RedBadger mRedBadger;
    /**
     * The app's launcher activity, set by initBadger from the launch intent and passed to every
     * badger call.
     */
    private ComponentName mComponentName;
    //默认一天
    private long MAX_RED_BADGE_SHOW_HISTORY_TIME = 24 * 60 * 60 * 1000L;
    /**
     * Set at most once, by applyCountOrThrow while the app is in the background. Until then it
     * holds BADGE_NUMBER_NOT_GET.
     */
    private int mBadgeCountWhenAppLaunch = BADGE_NUMBER_NOT_GET;

    static {
        BADGERS.add(LauncherBadgerA.class);
        BADGERS.add(LauncherBadgerB.class);
        BADGERS.add(LauncherBadgerJ.class);
        BADGERS.add(LauncherBadgerK.class);
        BADGERS.add(SonyBadger.class);
        BADGERS.add(XiaomiBadger.class);
        BADGERS.add(LauncherBadgerC.class);
        BADGERS.add(HuaweiBadger.class);
        BADGERS.add(HonorBadger.class);
        BADGERS.add(OppoBadgeHandler.class);
        BADGERS.add(OppoBadger.class);
        BADGERS.add(VivoBadger.class);
        BADGERS.add(ZteBadger.class);
        BADGERS.add(ZukBadger.class);
        BADGERS.add(SamsungBadger.class);
        BADGERS.add(LauncherBadgerE.class);
        BADGERS.add(LauncherBadgerN.class);
        BADGERS.add(LauncherBadgerG.class);
        BADGERS.add(LauncherBadgerQ.class);
        BADGERS.add(LauncherBadgerI.class);
    }

    @Override
    public boolean applyCount(Context context, int count) {
        try {
            // A new Throwable is built only so its stack trace records which caller changed the
            // badge.
            PushLogger.info("RedBadgerManager", "applyCount " + count + " from " + Log.getStackTraceString(new Throwable()));
            applyCountOrThrow(context, count);
            return true;
        } catch (BadgeException e) {
            if (PushLogger.isDebugEnabled()) {
                PushLogger.error("RedBadgerManager", "Unable to execute badge", e);
            }
            return false;
        }
    }

    public void applyCountOrThrow(Context context, int count) throws BadgeException {
        IPushSdkMonitorService iPushSdkMonitorService = PushServiceManager.get().getPushExternalService().getPushSdkMonitorService();
        // Because of the short-circuit, initBadger runs only while no badger is set. A failed init
        // is reported to the monitor before the exception is thrown.
        if (mRedBadger == null && !initBadger(context)) {
            iPushSdkMonitorService.onBadgeOperateFailed(1, count, "No default launcher available");
            throw new BadgeException("No default launcher available");
        }
        try {
            // Runs before setBadgeCount so the stored value is the number shown before this
            // update. Once a read stores anything other than -2, including -1 after a failed read,
            // later calls skip it.
            if (!AppStatusManager.getInstance().isAppForeground()) {
                if (mBadgeCountWhenAppLaunch == BADGE_NUMBER_NOT_GET) {
                    mBadgeCountWhenAppLaunch = getBadgeNumberWhenAppLaunch(context);
                }
            }

            mRedBadger.setBadgeCount(context, mComponentName, count);
            // The history is written only after setBadgeCount returns normally. An exception from
            // either call skips the success report and reaches the catch below.
            onRedBadgeShow(context, count);
            iPushSdkMonitorService.onBadgeOperateSuccess(1, count);
        } catch (Exception e) {
            iPushSdkMonitorService.onBadgeOperateFailed(1, count, e.getLocalizedMessage());
            throw new BadgeException("Unable to execute badge", e);
        }
    }

    /**
     * Rewrites the stored show history: it keeps the stored timestamps that are within
     * MAX_RED_BADGE_SHOW_HISTORY_TIME of now and then appends the current time. Example: with
     * stored entries from now minus 2 hours and now minus 30 hours, the first is kept (7,200,000
     * ms is at most 86,400,000), the second is dropped, and now is added.
     */
    private void onRedBadgeShow(Context context, int count) {
        // 角标减少的时候不统计次数
        if (count <= 0) {
            return;
        }
        // 保存历史记录
        String redBadgeShowHistory = a_2.a(context).getRedBadgeShowHistory();
        List<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(redBadgeShowHistory)) {
            // An empty or missing string leaves the list empty, so the new history is just the
            // current time.
            list = MessageUtil.parseLongList(redBadgeShowHistory);
        }
        List<Long> newList = new LinkedList<>();
        //遍历
        for (Long obj : list) {
            long curTime = MessageUtil.currentTimeMillis();
            long oldTime = obj;
            //在一天的时间内，进行添加
            if (curTime - oldTime <= MAX_RED_BADGE_SHOW_HISTORY_TIME) {
                newList.add(oldTime);
            }
        }
        //添加当前时间
        newList.add(MessageUtil.currentTimeMillis());
        String newRedBadgeShowHistory = MessageUtil.formatLongList(newList);
        a_2.a(context).setRedBadgeShowHistory(newRedBadgeShowHistory);
    }

    @Override
    public boolean removeCount(Context context) {
        // Goes through applyCount with 0, so it also skips the history update, because
        // onRedBadgeShow ignores counts of 0 or less.
        return applyCount(context, 0);
    }

    /**
     * Returns -1 in every failure case: no launcher, a badger that is not a Badger, a badger that
     * is unavailable, or an exception while reading. The unavailable case returns without a
     * monitor report.
     */
    @Override
    public int getCurRedBadgeNumber(Context context) {
        IPushSdkMonitorService iPushSdkMonitorService = PushServiceManager.get().getPushExternalService().getPushSdkMonitorService();
        if (mRedBadger == null && !initBadger(context)) {
            PushLogger.warn("RedBadgeServiceProvider", "No default launcher available");
            iPushSdkMonitorService.onBadgeOperateFailed(2, null, "No default launcher available");
            return -1;
        }
        if (!(mRedBadger instanceof Badger)) {
            iPushSdkMonitorService.onBadgeOperateFailed(2, null, "not support");
            return -1;
        }

        Badger badger = (Badger) mRedBadger;
        // Checked before reading because a Badger may not support reading on this launcher.
        if (!badger.isAvailable()) {
            return -1;
        }

        try {
            int number = badger.getBadgeCount(context, mComponentName);
            iPushSdkMonitorService.onBadgeOperateSuccess(2, null);
            return number;
        } catch (Exception e) {
            PushLogger.warn("RedBadgeServiceProvider", "error" +
                    " when getCurRedBadgeNumber:" + e.getLocalizedMessage());
            iPushSdkMonitorService.onBadgeOperateFailed(2, null, "error" +
                    " when getCurRedBadgeNumber:" + e.getLocalizedMessage());
            return -1;
        }
    }

    /**
     * Does not call initBadger, so it returns false until another operation has chosen a badger.
     */
    @Override
    public boolean isSupportGetCurRedBadgeNumber() {
        if (!(mRedBadger instanceof Badger)) {
            return false;
        }
        return ((Badger) mRedBadger).isAvailable();
    }

    /**
     * Needs a badger that is a Badger and accepts addNumber through canAdd. A false result from
     * addBadge is reported as a failure and passed on as it is.
     */
    @Override
    public boolean addRedBadgeNumber(Context context, int addNumber) {
        IPushSdkMonitorService iPushSdkMonitorService = PushServiceManager.get().getPushExternalService().getPushSdkMonitorService();
        if (mRedBadger == null && !initBadger(context)) {
            iPushSdkMonitorService.onBadgeOperateFailed(3, addNumber, "No default launcher available");
            return false;
        }
        if (!(mRedBadger instanceof Badger)) {
            // A badger that is not a Badger returns false without a monitor report, unlike the
            // canAdd rejection below.
            return false;
        }
        Badger badger = (Badger) mRedBadger;
        if (!badger.canAdd(addNumber)) {
            iPushSdkMonitorService.onBadgeOperateFailed(3, addNumber, "not support");

            return false;
        }
        try {
            boolean res = badger.addBadge(context, mComponentName, addNumber);
            if (res) {
                iPushSdkMonitorService.onBadgeOperateSuccess(3, addNumber);
            } else {
                iPushSdkMonitorService.onBadgeOperateFailed(3, addNumber, "return false");
            }
            return res;
        } catch (Exception e) {
            iPushSdkMonitorService.onBadgeOperateFailed(3, addNumber, "error" +
                    " when addRedBadgeNumber:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Like isSupportGetCurRedBadgeNumber, this gives false until a badger has been chosen.
     */
    @Override
    public boolean isSupportAddRedBadgeNumber(int addNumber) {
        if (!(mRedBadger instanceof Badger)) {
            return false;
        }
        return ((Badger) mRedBadger).canAdd(addNumber);
    }

    /**
     * Mirrors addRedBadgeNumber, with canReduce as the gate and reduceBadge as the operation.
     */
    @Override
    public boolean reduceRedBadgeNumber(Context context, int reduceNumber) {
        IPushSdkMonitorService iPushSdkMonitorService = PushServiceManager.get().getPushExternalService().getPushSdkMonitorService();
        if (mRedBadger == null && !initBadger(context)) {
            iPushSdkMonitorService.onBadgeOperateFailed(4, reduceNumber, "No default launcher available");

            return false;
        }
        if (!(mRedBadger instanceof Badger)) {
            return false;
        }
        Badger badger = (Badger) mRedBadger;
        if (!badger.canReduce(reduceNumber)) {
            iPushSdkMonitorService.onBadgeOperateFailed(4, reduceNumber, "not support");

            return false;
        }
        try {
            boolean res = badger.reduceBadge(context, mComponentName, reduceNumber);
            if (res) {
                iPushSdkMonitorService.onBadgeOperateSuccess(4, reduceNumber);
            } else {
                iPushSdkMonitorService.onBadgeOperateFailed(4, reduceNumber, "return false");
            }
            return res;
        } catch (Exception e) {
            iPushSdkMonitorService.onBadgeOperateFailed(4, reduceNumber, "error" +
                    " when reduceRedBadgeNumber:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Returns false until a badger has been chosen, because it never calls initBadger.
     */
    @Override
    public boolean isSupportReduceRedBadgeNumber(int reduceNumber) {
        if (!(mRedBadger instanceof Badger)) {
            return false;
        }
        return ((Badger) mRedBadger).canReduce(reduceNumber);
    }


    /**
     * Unlike removeCount, this passes the BadgeException on to the caller.
     */
    public void removeCountOrThrow(Context context) throws BadgeException {
        applyCountOrThrow(context, 0);
    }

    /**
     * Chooses mRedBadger in three steps: the home launcher package is matched against BADGERS; if
     * nothing matches, Build.MANUFACTURER decides; and DefaultBadger is the last resort. It
     * returns false only for a null context, a missing launch intent, an unresolved or chooser
     * home activity, or an exception.
     */
    private boolean initBadger(Context context) {
        if (context == null) {
            return false;
        }
        // Stays null if anything in the first block throws. The check after that block then
        // returns false.
        ResolveInfo resolveInfo = null;
        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());

            //find by package
            if (launchIntent == null) {
                PushLogger.info("RedBadgerManager", "Unable to find launch intent for package " + context.getPackageName());
                // Returns before mComponentName is set, so a later call tries the whole lookup
                // again.
                return false;
            }

            mComponentName = launchIntent.getComponent();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // With MATCH_DEFAULT_ONLY this resolves the default home activity. When no default is
            // set, the result is the system chooser, whose name contains "resolver", and the check
            // below rejects it.
            resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable localThrowable) {
            //do nothing
        }
        try {
            if (null == resolveInfo || resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.name) || resolveInfo.activityInfo.name.toLowerCase().contains("resolver")) {
                return false;
            }
            String currentLauncherPackage = resolveInfo.activityInfo.packageName;
            for (Class<? extends RedBadger> badger : BADGERS) {
                RedBadger instance = null;
                try {
                    // Needs an accessible no-argument constructor. A class that fails to
                    // instantiate is skipped, and the loop moves on.
                    instance = badger.newInstance();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (instance != null) {
                    if (instance.getLauncherPackages().contains(currentLauncherPackage)) {
                        mRedBadger = instance;
                        return true;
                    }
                }
            }

            // Reached only when no listed class claims the launcher. Manufacturers are checked in
            // order, and OPPO and OnePlus pick between two implementations based on the online
            // setting. DefaultBadger at the end makes this branch always return true.
            if (mRedBadger == null) {

                if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("OnePlus")) {
                    if (SettingsManager.obtain(context, PushOnlineSettings.class).enableOppoBadgeHandler()) {
                        mRedBadger = new OppoBadgeHandler();
                    } else {
                        mRedBadger = new OppoBadger();
                    }
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")) {
                    mRedBadger = new VivoBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    mRedBadger = new XiaomiBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("ZUK")) {
                    mRedBadger = new ZukBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("ZTE")) {
                    mRedBadger = new ZteBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("SONY")) {
                    mRedBadger = new SonyBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
                    mRedBadger = new SamsungBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    mRedBadger = new HuaweiBadger();
                    return true;
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
                    mRedBadger = new HonorBadger();
                    return true;
                }

                mRedBadger = new DefaultBadger();
                return true;
            }

        } catch (Exception e) {
            // Exceptions here are only printed, and the method then falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public JSONObject getRedBadgeRequestBody(Context context, boolean isNewRedBadge) {
        // Builds the body through RedBadgeRequestHelper, which is obtained with the push callback
        // held by PushAppManager.
        return RedBadgeRequestHelper.getInstance(PushAppManager.getInstance().getPushCallback()).getRequestBody(context, isNewRedBadge);
    }

    @Override
    public List<Long> getRedBadgeShowHistoryList(Context context) {
        String redBadgeShowHistoryStr = getRedBadgeShowHistoryStr(context);
        // Parses the same stored string that onRedBadgeShow writes.
        return MessageUtil.parseLongList(redBadgeShowHistoryStr);
    }

    @Override
    public String getRedBadgeShowHistoryStr(Context context) {
        return a_2.a(context).getRedBadgeShowHistory();
    }

    @Override
    public void startOnWorkerProcess(PushCallback pushCallback) {
        // Only calls RedBadgeRequestHelper.getInstance with the given callback and discards the
        // result.
        RedBadgeRequestHelper.getInstance(pushCallback);
    }

    /**
     * 返回app启动时记录的角标数字，未记录时实时读取一次
     */
    @Override
    public int getBadgeNumberWhenAppLaunch(Context context) {
        try {
            // Returns the stored launch-time number if it was captured. Otherwise it returns a
            // live read, which is not stored, so each call before the capture reads again.
            return mBadgeCountWhenAppLaunch != BADGE_NUMBER_NOT_GET ? mBadgeCountWhenAppLaunch : getCurRedBadgeNumber(context);
        } catch (Throwable throwable) {
            PushLogger.warn("RedBadgerManager", "Unable to getBadgeNumberWhenAppLaunch ", throwable);
            return -1;
        }
    }
}
