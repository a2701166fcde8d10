/*
 * Queues report uploads as one-time WorkManager jobs. A caller passes a validated WorkerEntity and
 * a worker class; the message is compressed, and the URL, signature parameter, compressed message
 * and extra info go into the job's input Data under ReportWorker's keys. Every job shares the
 * statically built network, battery and storage constraints, plus a linear retry backoff of 10
 * seconds. One shared instance is reached through getInstance, and enqueuedTags remembers tags
 * already seen so releaseSdk runs once per new tag. startListener stores a lifecycle owner, and
 * stopListener detaches the observer from each observed tag and resets both tag lists.
 */
package app.work;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.eldanex.bridge.entity.WorkerEntity;
import com.eldanex.bridge.utils.CompressUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.LogBuilder;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import app.work.report.ReportWorker;

public class WorkScheduler {

    public static final String TAG = LogTag.wrapTag("SdkWorkManager");
    /**
     * Built once in the static block below and reused by every request built afterwards. It is
     * public and mutable, so reassigning it affects only later requests.
     */
    public static Constraints constraints;
    // 退避策略，如果上传失败则按10s 20s 30s。。等规则延时上传
    public static BackoffPolicy backoffPolicy = BackoffPolicy.LINEAR;

    /**
     * 单例助手类
     */
    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class, which
         * makes creation thread-safe without locking. The constructor is public, so other
         * instances with their own tag lists can still exist.
         */
        public static final WorkScheduler INSTANCE = new WorkScheduler(null);
    }

    public static WorkScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static {
        // Runs once at class load. Jobs wait until the device is online and battery and storage
        // are not low; charging is not required.
        Constraints.Builder builder = new Constraints.Builder()
                // 设置有网络状况下进行
                .setRequiredNetworkType(NetworkType.CONNECTED)
                // 设置电池处于非低电量状态进行
                .setRequiresBatteryNotLow(true)
                // 设置存储空间不足时不进行
                .setRequiresStorageNotLow(true)
                // 设置不要求充电状态
                .setRequiresCharging(false);
        // setRequiresDeviceIdle exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置不要求设备处于空闲状态
            builder.setRequiresDeviceIdle(false);
        }
        constraints = builder.build();
    }

    /**
     * Work任务编排队列中已有任务的标签
     */
    public List<String> enqueuedTags = new ArrayList<>();
    /**
     * 已监听的任务tag
     */
    public List<String> observedTags = new ArrayList<>();
    /**
     * stopListener detaches this observer from each tag in observedTags; when it is null, nothing
     * is detached.
     */
    public WorkObserver observer;
    /**
     * Set by startListener and cleared by stopListener.
     */
    public LifecycleOwner lifecycleOwner;

    /**
     * The key is ignored; all state comes from the field initializers.
     */
    public WorkScheduler(SchedulerKey key) {
    }

    /**
     * 编排到WorkManager执行队列
     *
     * @param context            上下文
     * @param workerEntity       任务
     * @param workerReflectClass 业务方的具体执行任务类
     */
    public void enqueueWorker(Context context, WorkerEntity workerEntity, Class<? extends ListenableWorker> workerReflectClass) {
        // A null context, a null entity, or an entity failing its own check stops here with only a
        // warning log.
        if (!checkEntity(context, workerEntity)) {
            return;
        }
        String message = workerEntity.reportMessage;
        String tag = workerEntity.workerTag;
        try {
            // A tag already in the list is not added again. releaseSdk therefore runs the first
            // time a tag is seen after construction or after the last stopListener.
            if (!enqueuedTags.contains(tag)) {
                // 如果已编排的任务中不存在，则加入该任务tag
                enqueuedTags.add(tag);
                releaseSdk();
            }
            // 对上报内容进行压缩
            String compressedMsg = CompressUtils.compressString(message);
            LogUtils2.verbose(TAG, "enqueueWorker:" + workerEntity.toString() + "\ncompressLegth=" + compressedMsg.length());
            //正常提交任务
            Map<String, Object> params = new HashMap<>();
            // 编排在WorkManager上报的url
            params.put(ReportWorker.KEY_REPORTURL, workerEntity.url);
            // 编排在WorkManager的上报签名参数
            params.put(ReportWorker.KEY_SIGN_PARAM, workerEntity.signParam);
            // 编排在WorkManager的payload上报信息
            params.put(ReportWorker.KEY_REPORT_MESSAGE, compressedMsg);
            // 编排在WorkManager的额外信息
            params.put(ReportWorker.KEY_EXTRA_INFO, workerEntity.extraInfo);
            // The entity's delay becomes the initial delay; zero or less lets the job start as
            // soon as the constraints hold.
            WorkRequest workRequest = buildWorkRequest(tag, params, workerReflectClass, workerEntity.workerDelayTime);
            WorkManager workManager = WorkManager.getInstance(context);
            // pruneWork asks WorkManager to delete records of finished work before the new job is
            // added.
            workManager.pruneWork();
            workManager.enqueue(workRequest);
            Log.d(TAG, workerEntity.getLogInfo() + "\nworkId=" + workRequest.getId() + "\nenqueue success");
        } catch (Exception e) {
            // Any failure here, such as from compression, building Data or enqueueing, is logged
            // and not rethrown. The caller gets no signal that nothing was queued.
            e.printStackTrace();
            LogBuilder.logException(e, new StringBuilder().append(workerEntity.getLogInfo()).append("\nhas expetion"), TAG);
        }
    }

    /**
     * 编排到WorkManager定制名称的唯一执行队列（链表形式执行，前一个任务先执行完才执行后一个任务）
     *
     * @param context            上下文
     * @param uniqueWorkName     编排到WorkManager定制名称的唯一执行队列
     * @param existingWorkPolicy 已经存在相同任务执行队列时的处理策略
     * @param workerEntity       任务
     * @param workerReflectClass 业务方的具体执行任务类
     */
    public void enqueueUniqueWorker(Context context, String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
                                    WorkerEntity workerEntity, Class<? extends ListenableWorker> workerReflectClass) {
        if (!checkEntity(context, workerEntity)) {
            return;
        }
        String message = workerEntity.reportMessage;
        String tag = workerEntity.workerTag;
        try {
            if (!enqueuedTags.contains(tag)) {
                // 如果已编排的任务中不存在，则加入该任务tag
                enqueuedTags.add(tag);
                releaseSdk();
            }
            // 对上报内容进行压缩
            String compressedMsg = CompressUtils.compressString(message);
            LogUtils2.verbose(TAG, "enqueueUniqueWorker:" + workerEntity.toString() + "\ncompressLegth=" + compressedMsg.length());
            //正常提交任务
            Map<String, Object> params = new HashMap<>();
            // 编排在WorkManager上报的url
            params.put(ReportWorker.KEY_REPORTURL, workerEntity.url);
            // 编排在WorkManager的上报签名参数
            params.put(ReportWorker.KEY_SIGN_PARAM, workerEntity.signParam);
            // 编排在WorkManager的payload上报信息
            params.put(ReportWorker.KEY_REPORT_MESSAGE, compressedMsg);
            // 编排在WorkManager的额外信息
            params.put(ReportWorker.KEY_EXTRA_INFO, workerEntity.extraInfo);
            // The cast holds because buildWorkRequest returns the result of
            // OneTimeWorkRequest.Builder.build().
            OneTimeWorkRequest oneTimeWorkRequest = (OneTimeWorkRequest) buildWorkRequest(tag, params, workerReflectClass, workerEntity.workerDelayTime);
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.pruneWork();
            // If a job with this name already exists, existingWorkPolicy decides whether the new
            // job replaces it, is dropped, or is appended after it.
            workManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, oneTimeWorkRequest);
            Log.d(TAG, workerEntity.getLogInfo() + "\nworkId=" + oneTimeWorkRequest.getId() + "\nenqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            LogBuilder.logException(e, new StringBuilder().append(workerEntity.getLogInfo()).append("\nhas expetion"), TAG);
        }
    }

    /**
     * 构建队列任务
     *
     * @param tag                任务标签
     * @param params             任务参数
     * @param workerReflectClass 业务方的具体执行任务类
     * @param delayMillis        延迟毫秒
     */
    public final WorkRequest buildWorkRequest(String tag, Map<String, Object> params, Class<? extends ListenableWorker> workerReflectClass, long delayMillis) {
        // Each map value must be a type Data accepts, and the total must stay within Data's size
        // limit, or building throws. Both enqueue methods catch that and log it.
        Data.Builder dataBuilder = new Data.Builder().putAll(params);
        // 指定任务编排类
        OneTimeWorkRequest.Builder oneTimeWorkBuilder = new OneTimeWorkRequest.Builder(workerReflectClass)
                // 加载任务携带参数
                .setInputData(dataBuilder.build())
                // 通常是在任务运行失败的时候，Worker 类的 doWork 方法会返回 Result.retry()。该参数用于定义下次尝试开始工作的等待时间
                .setBackoffCriteria(backoffPolicy, 10000, TimeUnit.MILLISECONDS)
                // 加载约束条件，需要在满足以上条件才有可能执行
                .setConstraints(constraints)
                // 可设置标签，可用于后续对同类型队列进行操作，例如任务取消
                .addTag(tag);
        // For example, delayMillis 5000 makes WorkManager hold the job for at least 5 s; 0 or a
        // negative value sets no delay.
        if (delayMillis > 0) {
            LogUtils2.verbose(TAG, "设置任务延时" + delayMillis + "ms");
            oneTimeWorkBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS);
        }
        return oneTimeWorkBuilder.build();
    }

    /**
     * 启动监听器，启动后才被监听
     */
    public void startListener(Context context, LifecycleOwner lifecycleOwner) {
        // A missing context or owner returns early and leaves any previous owner in place.
        if (context == null) {
            Log.w(TAG, "startListener context is null");
            return;
        }
        if (lifecycleOwner == null) {
            Log.w(TAG, "startListener lifecycleOwner is null");
            return;
        }
        Log.d(TAG, "startListener----");
        this.lifecycleOwner = lifecycleOwner;
        // releaseSdk only logs here; no observer is registered with the owner.
        releaseSdk();
    }

    /**
     * 释放SDK，默认动作是不进行注册
     */
    public final void releaseSdk() {
        // Queries the host's feature flag and logs that registration is skipped; no observer or
        // listener is attached here.
        PluginHostUtils.isFeatureDisabled();
        Log.w(TAG, "----release sdk 不做注册----");
    }

    /**
     * 注销监听器，注销后不再被监听
     */
    public void stopListener(Context context) {
        Log.d(TAG, "stopListener----");
        // With a null context the observers cannot be reached, but the state below is still reset.
        if (context != null) {
            WorkManager workManager = WorkManager.getInstance(context);
            if (observer != null) {
                for (String tag : observedTags) {
                    // Each tag's LiveData is looked up through WorkManager again and the shared
                    // observer is removed from it; a null result is skipped.
                    LiveData<List<WorkInfo>> liveData = workManager.getWorkInfosByTagLiveData(tag);
                    if (liveData != null) {
                        liveData.removeObserver(observer);
                        Log.d(TAG, "removeObserver " + tag);
                    }
                }
            }
        } else {
            Log.w(TAG, "stopListener context is null");
        }
        // Clearing enqueuedTags makes the next enqueue of any tag call releaseSdk again.
        lifecycleOwner = null;
        enqueuedTags.clear();
        observedTags.clear();
    }

    /**
     * 检查entity是否合法
     */
    public final boolean checkEntity(Context context, WorkerEntity workerEntity) {
        // Checks run in order: context, then entity, then the entity's own check. The first
        // failure logs a warning and returns false.
        if (context == null) {
            Log.w(TAG, "context is null");
            return false;
        }
        if (workerEntity == null) {
            Log.w(TAG, "workerEntity is null");
            return false;
        }
        if (!workerEntity.check()) {
            Log.w(TAG, LogBuilder.newBuilder("workEntity check retrun false,workEntity=").append(workerEntity.toString()).toString());
            return false;
        }
        return true;
    }
}
