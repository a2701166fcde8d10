/*
 * Delivers the device id and install id to callers: at once when one is already stored, or by
 * queuing the callback and triggering a registration request. Queued requests live in
 * asyncRequestList, guarded by its own lock. A shared countdown timer polls the stored id every
 * tick, fails requests whose own deadline has passed, and on its final tick fails the rest. The
 * registration callback either succeeds every queued request, fails them all on a non-retryable
 * error, or leaves them queued. asyncRegisterDevice spaces sends at least MIN_INTERVAL_MILLIS
 * after the previous request ended, and isRequestingDeviceInfo keeps only one request in flight.
 */
package gsdk.impl.main.DEFAULT;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.LinkedList;
import java.util.List;

public class DeviceInfoFetcher {
  private static final String TAG = "gsdk_init";

  // 主动请求对象列表
  private final List<DeviceInfoUpdateConfig> asyncRequestList = new LinkedList<>();
  // 当前请求超时的callback列表
  private final List<GSDKDeviceInfoUpdateCallback> timeoutCallbacks = new LinkedList<>();
  // 当前请求超时的callback索引列表
  private final List<Integer> timeoutIndexes = new LinkedList<>();

  /**
   * Tick period passed to the shared timer; pending deadlines are re-checked once per tick.
   */
  private static final int COUNTDOWN_INTERVAL = 500;
  /**
   * Request kinds stored in didType when a request is sent and reported on success; the foreground
   * observer sends RETRY, asyncRegisterDevice sends ASYNC, and DEFAULT is only the starting value.
   */
  static final int DID_TYPE_DEFAULT = 0;
  static final int DID_TYPE_RETRY = 1;
  static final int DID_TYPE_ASYNC = 2;

  /**
   * Created lazily by getInstance; the handlers and services are bound once, at construction.
   */
  private static DeviceInfoFetcher sInstance;
  private final Handler mainHandler;
  /**
   * Bound to the looper of the thread that first calls getInstance; delayed sends posted by
   * asyncRegisterDevice run there.
   */
  private final Handler workHandler;
  private final IGLogService logService;
  private final IMainInternalService mainInternalService;
  // 最近一次did请求结束的时间
  private long lastRequestEndTime;
  // 是否有请求正在进行
  private boolean isRequestingDeviceInfo;

  /**
   * One timer serves every queued request. It is built with 30000 ms and started by the first
   * asyncRegisterDevice call that finds it idle. addMillis is called when a request outlives it,
   * and it is cancelled once a did arrives or a non-retryable failure occurs.
   */
  private final CountDownTimer2 countdownTimer = new CountDownTimer2(30000, COUNTDOWN_INTERVAL) {
    @Override
    public void onTick(long millisUntilFinished) {
      log(Log.DEBUG, "onTick: " + millisUntilFinished);
      handleCountdownTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
      log(Log.DEBUG, "onFinish");
      // Reported as 0 remaining, so handleCountdownTick fails every still-queued request and
      // clears the in-flight flag.
      handleCountdownTick(0);
    }
  };
  /**
   * Kind of the latest request actually sent; the success callback passes it to setDidType, so a
   * send dropped by the in-flight guard does not change it.
   */
  private int didType = DID_TYPE_DEFAULT;

  /**
   * The stored did is checked on every tick, not only in deviceRegisterCallback; once it is
   * non-empty all queued requests succeed and the timer stops. Without a did, only the final tick
   * (millisUntilFinished == 0) ends the in-flight state.
   */
  private void handleCountdownTick(long millisUntilFinished){
    String did = getDeviceId();
    if(TextUtils.isEmpty(did)){
      processPendingRequestsWithoutDid(millisUntilFinished);
      if(millisUntilFinished == 0){
        lastRequestEndTime = SystemClock.elapsedRealtime();
        isRequestingDeviceInfo = false;
      }
    }else{
      processFetchedDeviceInfo(did,getInstallId());
      lastRequestEndTime = SystemClock.elapsedRealtime();
      isRequestingDeviceInfo = false;
    }
  }
  private void processFetchedDeviceInfo(String did, String iid){
    log(Log.DEBUG, "processDidAlreadyFetched, did: " + did + " iid: " + iid);
    // Cancelled first so later ticks do not run the success path again on an already emptied list.
    countdownTimer.cancel();
    processDeviceRegisterSuccess(did, iid);
  }
  private void processPendingRequestsWithoutDid(long millisUntilFinished) {
    log(Log.DEBUG, "processDidNotFetched: " + millisUntilFinished);
    // The lock is held for the whole scan and through processTimeoutCallbacks, which writes into
    // the list by index without locking itself.
    synchronized (asyncRequestList) {
      for (int i = 0; i < asyncRequestList.size(); ++i) {
        DeviceInfoUpdateConfig currentRequestInfo = asyncRequestList.get(i);
        if (currentRequestInfo == null) {
          continue;
        }
        // Example: a request started at 10000 ms with timeout 5000 and checked at 14000 ms has
        // 1000 ms left; checked at 15200 ms it has -200 and is collected as timed out.
        if (millisUntilFinished > 0) {
          final long requestStartTimeStamp = currentRequestInfo.getStartTime();
          final long requestTimeout = currentRequestInfo.getEndTime();
          final long requestTimeoutMillisLeft =
                  requestStartTimeStamp + requestTimeout - SystemClock.elapsedRealtime();
          log(Log.DEBUG, "currentRequestInfo is requestStartTimeStamp: " + requestStartTimeStamp +
                  " requestTimeout: " + requestTimeout + " requestTimeoutMillisLeft: " + requestTimeoutMillisLeft);
          if (requestTimeoutMillisLeft <= 0) {
            timeoutCallbacks.add(currentRequestInfo.getCallback());
            timeoutIndexes.add(i);
            log(Log.DEBUG, "currentRequest is timeout, millisLeft: " + millisUntilFinished + " currentRequestIndex: " + i);
          }

          // Needed because the final tick fails every request still queued. For example, with the
          // timer at 800 ms and a request at 1000 ms left, addMillis is called with 1000.
          if (requestTimeoutMillisLeft > millisUntilFinished) {
            countdownTimer.addMillis(requestTimeoutMillisLeft);
            log(Log.DEBUG, "countdownTimer addMillisInFuture: " + (requestTimeoutMillisLeft - millisUntilFinished));
          }
        } else {
          // Final tick: every remaining request fails as timed out, whatever its own deadline.
          timeoutCallbacks.add(currentRequestInfo.getCallback());
          timeoutIndexes.add(i);
        }
      }
      processTimeoutCallbacks();
    }
  }
  /**
   * The did/iid overload stores didType, cancels the timer and succeeds every queued request. The
   * Throwable overload fails them all unless the message is retryable. Both clear the in-flight
   * flag and stamp the end time used for spacing.
   */
  private final DeviceRegisterManager.b deviceRegisterCallback = new DeviceRegisterManager.b() {
    @Override
    public void a(String did, String iid) {
      log(Log.DEBUG, "DeviceRegister request onDeviceInfoLoad, did: " + did + " iid: " + iid);
      CoreModuleIniter.INSTANCE.setDidType(didType);
      countdownTimer.cancel();
      processDeviceRegisterSuccess(did, iid);
      lastRequestEndTime = SystemClock.elapsedRealtime();
      isRequestingDeviceInfo = false;
      log(Log.DEBUG, "DeviceRegister request onDeviceInfoLoad, lastRequestEndTime: " + lastRequestEndTime +
              " isRequestingDeviceInfo: " + isRequestingDeviceInfo);
    }
    @Override
    public void a(Throwable throwable) {
      log(Log.ERROR, "DeviceRegister request onFailure");
      String errorMsg = throwable.getMessage();
      // Retryable errors leave the timer running and the requests queued, so a later send, the
      // foreground retry, or a tick that finds a stored did can still satisfy them.
      if (!isRetryableRegisterError(errorMsg)) {
        countdownTimer.cancel();
        failAllCallbacks(throwable.getMessage());
      }
      // Stamped even on failure so asyncRegisterDevice's spacing counts from this moment; clearing
      // the flag lets sendAsyncRequest fire again.
      lastRequestEndTime = SystemClock.elapsedRealtime();
      isRequestingDeviceInfo = false;
      log(Log.ERROR, "DeviceRegister request onFailure, lastRequestEndTime: " + lastRequestEndTime +
              " isRequestingDeviceInfo: " + isRequestingDeviceInfo);
    }
  };

  private boolean isMainThread(){
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }
  /**
   * Queued callbacks are always run on the main thread: directly when already there, otherwise
   * posted to mainHandler.
   */
  private void notifySuccess(GSDKDeviceInfoUpdateCallback callback, String did, String iid){
    if (isMainThread()) {
          callback.onSuccess(did, iid);
    }else{
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(did, iid);
        }
      });
    }
  }
  private void notifyFail(GSDKDeviceInfoUpdateCallback callback, int code, String msg){
    if (isMainThread()) {
      callback.onFail(code, msg);
    }else{
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFail(code, msg);
        }
      });
    }
  }
  private void processDeviceRegisterSuccess(String did, String iid) {
    log(Log.DEBUG, "DeviceRegister request success, did: " + did + " iid: " + iid);
    synchronized (asyncRequestList) {
      for (int i = 0; i < asyncRequestList.size(); ++i) {
        DeviceInfoUpdateConfig asyncRequestInfo = asyncRequestList.get(i);
        // Null entries are requests already failed by a timeout and are skipped; the whole list is
        // then cleared.
        if (asyncRequestInfo == null) continue;
        GSDKDeviceInfoUpdateCallback callback = asyncRequestInfo.getCallback();
        if (callback == null) continue;

        notifySuccess(callback,did,iid);
      }
      asyncRequestList.clear();
    }
  }

  /**
   * Its only caller holds the asyncRequestList lock. Entries are replaced with null rather than
   * removed, so the indexes in timeoutIndexes stay valid and the scan in progress does not shift.
   * The nulls are dropped at the next clear.
   */
  private void processTimeoutCallbacks() {
    log(Log.DEBUG, "processTimeoutCallbacks");
    for (int i = 0; i < timeoutCallbacks.size(); ++i) {
      final GSDKDeviceInfoUpdateCallback callback = timeoutCallbacks.get(i);
      if (callback != null) {
        // -902002 is the timeout code, also returned by asyncRegisterDevice for timeouts under 100
        // ms.
        notifyFail(callback, -902002,
                "Device register request is timeout");
      }
      asyncRequestList.set(timeoutIndexes.get(i), null);
    }
    timeoutCallbacks.clear();
    timeoutIndexes.clear();
  }

  private void failAllCallbacks(String errorMsg) {
    log(Log.DEBUG, "processFailCallbacks, errorMsg: " + errorMsg);
    synchronized (asyncRequestList) {
      for (int i = 0; i < asyncRequestList.size(); ++i) {
        DeviceInfoUpdateConfig asyncRequestInfo = asyncRequestList.get(i);
        if (asyncRequestInfo == null) continue;
        GSDKDeviceInfoUpdateCallback callback = asyncRequestInfo.getCallback();
        if (callback == null) continue;
        notifyFail(callback, -902003, errorMsg);
      }
      asyncRequestList.clear();
    }
  }

  /**
   * Double-checked creation; the first caller's thread decides which looper workHandler uses.
   */
  public static DeviceInfoFetcher getInstance() {
    if (sInstance == null) {
      synchronized (DeviceInfoFetcher.class) {
        if (sInstance == null) {
          sInstance = new DeviceInfoFetcher();
        }
      }
    }
    return sInstance;
  }

  private DeviceInfoFetcher() {
    mainHandler = new Handler(Looper.getMainLooper());
    workHandler = new Handler(Looper.myLooper());
    logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
  }

  public String getDeviceId() {
  return mainInternalService.getDeviceId();
}

  private String getInstallId() {
    return mainInternalService.getInstallId();
}
  private boolean isDeviceRegisterOptimizationEnabled() {
    return mainInternalService.getSdkConfig().deviceRegisterOptimization;
}

  /**
   * A null callback is ignored. Success and the disabled-optimization failure (-902004) are
   * delivered synchronously on the caller's thread, unlike queued requests, which are answered on
   * the main thread.
   */
  public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
    log(Log.DEBUG, "fetchDeviceInfo, timeout: " + timeout);
    if (callback == null) {
      log(Log.DEBUG, "fetchDeviceInfo, callback is null");
      return;
    }
    final String did = getDeviceId();
    final String iid = getInstallId();
    if (!TextUtils.isEmpty(did)) {
      log(Log.DEBUG, "fetchDeviceInfo callback success, did: " + did + " iid: " + iid);
      callback.onSuccess(did, iid);
    }else if (isDeviceRegisterOptimizationEnabled()) {
      asyncRegisterDevice(timeout, callback);
} else {
      log(Log.ERROR, "FetchDeviceInfo cant be used without device_register_optimization enable");
      callback.onFail(-902004,
              "FetchDeviceInfo cant be used without device_register_optimization enable");
    }
  }

  public void asyncRegisterDevice(long timeout,
                                  GSDKDeviceInfoUpdateCallback callback) {
    log(Log.DEBUG, "asyncRegisterDevice, timeout: " + timeout);
    // Timeouts under 100 ms are never queued. For example, 50 answers at once with the stored did,
    // or with -902002 if there is none.
    if (timeout < 100) {
      final String did = getDeviceId();
      if (TextUtils.isEmpty(did)) {
        log(Log.DEBUG, "asyncRegisterDevice, callback onFail errorMsg: " +
                "Device register request is timeout");
        callback.onFail(-902002,
                "Device register request is timeout");
      } else {
        log(Log.DEBUG, "asyncRegisterDevice, callback onSuccess did: " + getDeviceId());
        callback.onSuccess(getDeviceId(), getInstallId());
      }
      return;
    }
    // A running timer is left as is, so later requests share the remaining time unless their own
    // deadline makes a tick call addMillis.
    if (!countdownTimer.isRunning()) {
      countdownTimer.start();
      log(Log.DEBUG, "asyncRegisterDevice, countdownTimer start");
    }
    synchronized (asyncRequestList) {
      final long requestTimeStamp = SystemClock.elapsedRealtime();
      asyncRequestList.add(new DeviceInfoUpdateConfig(requestTimeStamp, timeout, callback));
      log(Log.DEBUG, "asyncRequestList add AsyncRequestInfo, requestStartTimestamp: " +
              requestTimeStamp + " timeout: " + timeout);
      // Example: if the last request ended 400 ms ago, 1000 - 400 = 600 and the send is posted 600
      // ms later. While lastRequestEndTime is still 0, the result is negative once the device has
      // been up more than a second, so the send happens now.
      long canRequestAsync = MIN_INTERVAL_MILLIS - (SystemClock.elapsedRealtime() - lastRequestEndTime);
      if (canRequestAsync > 0) {
        log(Log.DEBUG, "sendAsyncRequest " + canRequestAsync + " ms later");
        workHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            sendAsyncRequest(DID_TYPE_ASYNC);
          }
        }, canRequestAsync);
      } else {
        log(Log.DEBUG, "sendAsyncRequest now");
        sendAsyncRequest(DID_TYPE_ASYNC);
      }
    }
  }

  // 两次did请求之间的最小间隔
  private static final long MIN_INTERVAL_MILLIS = 1000L;

  public void sendAsyncRequest(int type) {
    // At most one request is in flight. Extra sends are dropped, but their callbacks still get
    // that request's result because all queued entries are resolved together.
    if (isRequestingDeviceInfo) {
      log(Log.DEBUG, "sendAsyncRequest, isRequestingDeviceInfo");
      return;
    }
    didType = type;
    isRequestingDeviceInfo = true;
    // didType and the flag are set before this call so the success path reads the kind of this
    // request.
    AppLog.tryUpdateDeviceId(deviceRegisterCallback);
    log(Log.ERROR,"sendAsyncRequest");
  }

  private static final String DID_NOT_INIT_ERROR = "not init";
  private static final String DRM_NOT_INIT_ERROR = "drm not init";
  private static final String ONLINE_CONFIG_LOADED_ERROR = "is loading online config";
  private static final String DID_LOADING_ERROR = "device id is loading";
  /**
   * Returns true only for exactly these four messages; a null or empty message is replaced by a
   * default text and therefore counts as non-retryable.
   */
  private boolean isRetryableRegisterError(String errorMsg) {
    if (TextUtils.isEmpty(errorMsg)) errorMsg = "DeviceRegister unknown fail";
    log(Log.ERROR,"preProcessDeviceRegisterRequestFail, errorMsg: " + errorMsg);
    switch (errorMsg) {
      case DID_LOADING_ERROR:
      case DID_NOT_INIT_ERROR:
      case DRM_NOT_INIT_ERROR:
      case ONLINE_CONFIG_LOADED_ERROR:
        return true;
    }
    return false;
  }
  /**
   * Only ERROR and DEBUG are written; other levels are dropped. Falls back to android.util.Log
   * when no log service was obtained.
   */
  void log(int level, String msg) {
    switch (level) {
      case Log.ERROR:
        if (logService != null) {
          logService.e(TAG, msg);
          break;
        }
        Log.e(TAG, msg);
        break;
      case Log.DEBUG:
        if (logService != null) {
          logService.d(TAG, msg);
          break;
        }
        Log.d(TAG, msg);
        break;
    }
  }
}
