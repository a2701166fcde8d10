/*
 * Base callbacks for an upgrade task that logs each stage and keeps a stopped flag, so that the
 * death of a remote Hunter process can end the task only once. onTaskStart clears the flag.
 * onTaskStartInHunter links a death recipient to a remote, live controller. onTaskStop sets the
 * flag and unlinks the recipient. The default steps either only log or let the controller
 * continue, while subclasses must supply the download, hot-update, synthesize and
 * overwrite-install hooks. EndCode and DetailCode hold the integer codes passed to onTaskStop.
 */
package com.bytedance.thanos.v2.callback;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ThanosTaskLifecycleCallbacks implements IThanosTaskLifecycleCallbacks {
    
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call returns non-null, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    protected static final String TAG = "thanos-v2";
    
    /**
     * One instance is used for both linkToRemoteDeath and unLinkToRemoteDeath, because unlinking
     * needs the same recipient object that was linked.
     */
    private final DeathRecipient mDeathRecipient;
    
    /**
     * Starts true, so a death notice that arrives before onTaskStart is ignored by the recipient's
     * check.
     */
    private boolean mIsTaskStopped;
    
    /**
     * Set only for a remote controller that was alive when the task started in Hunter; onTaskStop
     * reads it to decide whether to unlink.
     */
    private InteractiveController mPingController;
    
    public ThanosTaskLifecycleCallbacks() {
        mDeathRecipient = new DeathRecipient();
        mIsTaskStopped = true;
        mPingController = null;
    }
    
    @Override
    public void onTaskStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "64255d96c11d71c77f73a10aa946036a") != null) {
            return;
        }
        Log.d(TAG, "onTaskStart");
        // Clearing the flag arms the recipient: from here a Hunter death ends the task through
        // onTaskStop.
        mIsTaskStopped = false;
    }
    
    @Override
    public final void onTaskStartInHunter(InteractiveController interactiveController) {
        if (PatchProxy.proxy(new Object[]{interactiveController}, this, changeQuickRedirect, false, "9d7bd4e7c094e7ff2f32d9d506f841f4") != null) {
            return;
        }
        // A null or local controller is skipped, since there is no remote process whose death
        // could be watched.
        if (interactiveController != null && interactiveController.isRemoteController()) {
            // A controller that is already dead is reported at once with detail code -1, and no
            // link is attempted.
            if (!interactiveController.isControllerAlive()) {
                onTaskStop(EndCode.HUNTER_UNEXPECTED_STOPPED, "Hunter 进程意外终止", -1, null);
                return;
            }
            // Stored before linking, so a failed link still leaves onTaskStop a controller to
            // check.
            mPingController = interactiveController;
            try {
                interactiveController.linkToRemoteDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                // Failure to link is treated the same as the process having died.
                onTaskStop(EndCode.HUNTER_UNEXPECTED_STOPPED, "Hunter 进程意外终止", -1, null);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Subclasses decide each of these steps and are given the controller, or the apk path, needed
     * to carry on.
     */
    @Override
    public abstract void onPrepareToDownload(boolean flag, long value, InteractiveController interactiveController);
    
    @Override
    public abstract void onPrepareToHotUpdateInstall(int value, InteractiveController interactiveController);
    
    @Override
    public abstract void onPrepareToSynthesize(InteractiveController interactiveController);
    
    @Override
    public abstract void onReadyToOverwriteInstall(String apkPath);
    
    @Override
    public void onPrepareToUploadEntryInfo(InteractiveController interactiveController) {
        if (PatchProxy.proxy(new Object[]{interactiveController}, this, changeQuickRedirect, false, "b07c47de9ea9964066e7286eb74730a0") != null) {
            return;
        }
        try {
            // Without an override the upload step always proceeds; a RemoteException is only
            // logged, so the task gets no stop report from here.
            interactiveController.continueExecution();
            Log.d(TAG, "onPrepareToUploadEntryInfo: continue execution by default");
        } catch (RemoteException e) {
            Log.e(TAG, "onPrepareToUploadEntryInfo: catchException: ", e);
            e.printStackTrace();
        }
    }
    
    @Override
    public void onUploadEntryInfoFinished(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fe27b0c16e5e76ed0985f00f6fc74e69") != null) {
            return;
        }
        Log.d(TAG, "onUploadEntryInfoFinished: isSuccess: " + isSuccess);
    }
    
    @Override
    public void onSelectUpgrade(boolean isSuccess, UpgradeInfoListCarrier upgradeInfoListCarrier, SelectPackageController selectPackageController) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), upgradeInfoListCarrier, selectPackageController}, this, changeQuickRedirect, false, "520acf1d03cb2d5c59ca736504dd02f9") != null) {
            return;
        }
        Log.d(TAG, "onSelectUpgrade: ");
        try {
            // Picks the first custom-rule entry; if the list is empty or missing, nothing is
            // selected and the task still continues.
            if (upgradeInfoListCarrier != null && upgradeInfoListCarrier.getCustomRuleUpgradeInfoList() != null
                    && !upgradeInfoListCarrier.getCustomRuleUpgradeInfoList().isEmpty()) {
                selectPackageController.selectUpgradeInfo((UpgradeInfo) upgradeInfoListCarrier.getCustomRuleUpgradeInfoList().get(0));
            }
            // Called even when nothing was selected, so an empty custom-rule list still lets the
            // task move on.
            selectPackageController.continueExecution();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    @Override
    public void onDownloadFinished(String downloadedFilePath) {
        if (PatchProxy.proxy(new Object[]{downloadedFilePath}, this, changeQuickRedirect, false, "c3d80496a944792c4e7f50f322dc28fd") != null) {
            return;
        }
        Log.d(TAG, "onDownloadFinished: downloadedFilePath:" + downloadedFilePath);
    }
    
    @Override
    public void onSynthesizeFinished(String newApkPath) {
        if (PatchProxy.proxy(new Object[]{newApkPath}, this, changeQuickRedirect, false, "fd858d25de1b4dea46032779e0bc335f") != null) {
            return;
        }
        Log.d(TAG, "onSynthesizeFinished: newApkPath: " + newApkPath);
    }
    
    @Override
    public void onHotUpdateInstalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cbc90fc039fc341aba462a55410a6e62") != null) {
            return;
        }
        Log.d(TAG, "onHotUpdateInstalled");
    }
    
    @Override
    public void onTaskStop(int endCode, String message, int detailCode, String detailMessage) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(endCode), message, Integer.valueOf(detailCode), detailMessage}, this, changeQuickRedirect, false, "da0545664172638e37321c864d1ff413") != null) {
            return;
        }
        Log.d(TAG, "onTaskStop: message: " + message);
        // Set before unlinking, so a death notice already posted to the main thread returns early
        // instead of stopping twice.
        mIsTaskStopped = true;
        // Unlinks only for a remote controller that is still alive; otherwise the link is left as
        // it is.
        if (mPingController != null && mPingController.isRemoteController() && mPingController.isControllerAlive()) {
            mPingController.unLinkToRemoteDeath(mDeathRecipient, 0);
        }
    }
    
    @Override
    public IBinder asBinder() {
        // This base class exposes no binder of its own.
        return null;
    }

/**
 * Values fall into three blocks: 0x1000 and 0x1001 (4096, 4097), 0x2000 through 0x200C (8192 to
 * 8204), and 0x3000 (12288). For example, DOWNLOAD_FAILED is 8192 + 3 = 8195.
 */
public static final class EndCode {
	public static final int REQUEST_FAILED = 4096;
	public static final int NO_DATA = 4097;
	public static final int HUNTER_UNEXPECTED_STOPPED = 12288;
	public static final int CANCEL_WHEN_PREPARE_TO_UPLOAD_ENTRY_INFO = 8192;
	public static final int NO_UPGRADE_INFO = 8193;
	public static final int USER_NOT_SELECT_UPGRADE = 8194;
	public static final int DOWNLOAD_FAILED = 8195;
	public static final int PATCH_FAILED = 8196;
	public static final int READY_FAILED = 8197;
	public static final int UNKNOWN_UPGRADE_TYPE = 8198;
	public static final int HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART = 8199;
	public static final int HOT_UPDATE_INSTALLED_AND_EFFECTIVE_LATER = 8200;
	public static final int HOT_UPDATE_FAILED = 8201;
	public static final int READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY = 8202;
	public static final int READY_TO_OVERWRITE_INSTALL_EFFECTIVE_LATER = 8203;
	public static final int MIGRATE_CHANNEL_INFO_FAILED = 8204;
}

/**
 * The group bases are multiples of 1 << 24: 16777216 is 1 << 24, 33554432 is 2 << 24, 50331648 is
 * 3 << 24, 67108864 is 4 << 24 and 83886080 is 5 << 24. Codes within a group add a small offset,
 * so DownloadFailed.USER_CANCELED is 33554432 + 1.
 */
public static final class DetailCode {

    public static final class RequestFailed {
        /**
         * The request-failure codes are plain values 0 to 3, with no base added.
         */
        public static final int APK_INFO_IS_NULL = 0;
        public static final int CATCH_EXCEPTION_WHEN_REQUEST = 1;
        public static final int RESPONSE_IS_NULL = 2;
        public static final int PARSE_UPGRADE_HANDLE_TASK_FAILED = 3;
    }
    
    public static final class UpgradeInfoInvalid {
    	public static final int USER_CANCELED_WHEN_SELECT_UPGRADE_INFO = 16777216;
    	public static final int SELECTED_UPGRADE_INFO_IS_NULL = 16777217;
    }

    public static final class DownloadFailed {
        public static final int DOWNLOAD_BASE_CODE = 33554432;
    	public static final int USER_CANCELED = 33554433;
    }

    public static final class PatchFailed {
        public static final int PATCH_BASE_CODE = 50331648;
    	public static final int USER_CANCELED = 50331649;
    }

    public static final class HotUpdateFailed {
    	public static final int HOT_UPDATE_BASE_CODE = 67108864;
    	public static final int USER_CANCELED = 67108865;
    	public static final int GET_CURRENT_APK_VERSION_CODE_FAILED = 67108866;
    }
    
    public static final class LowMemFailed {
    	public static final int LOW_MEM_CODE = 83886080;
    }

}
    // Stops the task when the remote Hunter process dies before the task has ended.
    public final class DeathRecipient implements IBinder.DeathRecipient {
        
        /**
         * Same redirect hook as the outer class, but held separately for this nested type.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void binderDied() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9b81225e66f1cb17163dc46881ba8602") != null) {
                return;
            }
            // binderDied is delivered on a binder thread; posting moves the flag check and
            // onTaskStop onto the main thread.
            ThreadUtils.postToMainThread(new Runnable() {
                
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "912c79cd7f0f578b8d8ea5f4a54288c3") != null) {
                        return;
                    }
                    // If onTaskStop already ran, for example after a normal end or a failed link,
                    // the late death notice is dropped so the stop is not reported twice.
                    if (mIsTaskStopped) {
                        return;
                    }
                    // Uses the same end code as the start-time checks, with detail code -1 and no
                    // detail message.
                    onTaskStop(EndCode.HUNTER_UNEXPECTED_STOPPED, "Hunter进程意外终止", -1, null);
                    
                }
            });
        }
    }
}
