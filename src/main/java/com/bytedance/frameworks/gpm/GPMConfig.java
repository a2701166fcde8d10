/*
 * Holds the monitoring settings that GPMMonitor.init reads once and pushes to native code: region,
 * app id, four sampling switches and three intervals. It also holds the uploader, status sink and
 * logger that GPMMonitor forwards to, and an executor. Every setter returns this so calls can be
 * chained, and nothing is validated, so null or zero values pass through as given. Defaults come
 * from field initializers, and two of them build a Log-backed logger and a single-thread executor
 * while the object is being constructed.
 */
package com.bytedance.frameworks.gpm;

import android.util.Log;

import com.bytedance.frameworks.gpm.adapter.EventSink;
import com.bytedance.frameworks.gpm.adapter.IUploader;
import com.bytedance.frameworks.gpm.adapter.StatusSink;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GPMConfig {

    /**
     * GPMMonitor.init sends ordinal() to native code, so the order of the constants sets the
     * numbers sent: CHINA is 0, SINGAPORE 1, AMERICAN 2, and reordering or inserting a constant
     * changes them.
     */
    public enum REGION {
        CHINA,
        SINGAPORE,
        AMERICAN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private REGION region = REGION.CHINA;
    private int aid = 0;
    private String did;
    private boolean fpsSwitch = true;
    private boolean cpuSwitch = true;
    private boolean memorySwitch = true;
    private boolean threadSwitch = true;
    /**
     * Intervals are in milliseconds and reach native code only through GPMMonitor.init, so values
     * changed after init are not resent until init runs again.
     */
    private int cpuInterval = 1000;  // ms
    private int memoryInterval = 8000;  // ms
    private int threadInterval = 8000;  // ms
    /**
     * If left null, GPMMonitor.upload logs an error through the logger and drops the body.
     */
    private IUploader uploader = null;
    /**
     * If left null, GPMMonitor's scene notifications log an error instead of calling back.
     */
    private StatusSink sceneNotifier = null;
    /**
     * Setting this to null makes GPMMonitor's logd, loge and logw silently do nothing.
     */
    private EventSink logger = getDefaultLogger();
    private ExecutorService worker = getDefaultWorker();
    /**
     * When true, init records is_test as 1 under both global scenes, and every logSceneEnd first
     * forces a garbage collection.
     */
    private boolean isTest = false;

    public GPMConfig setRegion(REGION region){
        this.region = region;
        return this;
    }
    public REGION getRegion(){
        return this.region;
    }

    public GPMConfig setAID(int aid){
        this.aid = aid;
        return this;
    }
    public int getAID(){
        return this.aid;
    }

    public GPMConfig setDID(String did){
        this.did = did;
        return this;
    }

    public GPMConfig setFPSSwitch(boolean fpsSwitch){
        this.fpsSwitch = fpsSwitch;
        return this;
    }
    public boolean getFPSSwitch(){
        return this.fpsSwitch;
    }

    public GPMConfig setCPUSwitch(boolean cpuSwitch){
        this.cpuSwitch = cpuSwitch;
        return this;
    }
    public boolean getCPUSwitch(){
        return this.cpuSwitch;
    }

    public GPMConfig setMemorySwitch(boolean memorySwitch){
        this.memorySwitch = memorySwitch;
        return this;
    }
    public boolean getMemorySwitch(){
        return this.memorySwitch;
    }

    public GPMConfig setUploader(IUploader uploader){
        this.uploader = uploader;
        return this;
    }

    public boolean getThreadSwitch(){
        return this.threadSwitch;
    }

    public GPMConfig setThreadSwitch(boolean threadSwitch){
        this.threadSwitch = threadSwitch;
        return this;
    }

    public IUploader getUploader(){
        return this.uploader;
    }

    public GPMConfig setSceneNotifier(StatusSink notifier){
        this.sceneNotifier = notifier;
        return this;
    }

    public StatusSink getSceneNotifier(){
        return  this.sceneNotifier;
    }

    public EventSink getLogger() {
        return logger;
    }

    public GPMConfig setLogger(EventSink logger) {
        this.logger = logger;
        return this;
    }

    public ExecutorService getWorker() {
        return worker;
    }

    public GPMConfig setWorker(ExecutorService worker) {
        this.worker = worker;
        return this;
    }

    public boolean isTest() {
        return isTest;
    }

    public GPMConfig setTest(boolean test) {
        isTest = test;
        return this;
    }

    public int getCpuInterval() {
        return cpuInterval;
    }

    public GPMConfig setCpuInterval(int cpuInterval) {
        this.cpuInterval = cpuInterval;
        return this;
    }

    public int getMemoryInterval() {
        return memoryInterval;
    }

    public GPMConfig setMemoryInterval(int memoryInterval) {
        this.memoryInterval = memoryInterval;
        return this;
    }

    public int getThreadInterval() {
        return threadInterval;
    }

    public GPMConfig setThreadInterval(int threadInterval) {
        this.threadInterval = threadInterval;
        return this;
    }

    /**
     * Maps the three EventSink levels onto Android Log: onEvent to debug, onError to error,
     * onStatus to warning. Each callback skips logging when the patch proxy returns non-null. This
     * runs during construction because it feeds a field initializer.
     */
    private EventSink getDefaultLogger(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "623a5963ed0b6b1a13c250470e77d601");
        if(proxyResult != null){
            return (EventSink)proxyResult.result;
        }
        EventSink eventSink = new EventSink() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onEvent(String tag, String msg) {
                if(PatchProxy.proxy(new Object[]{tag,msg}, this, changeQuickRedirect, false, "fbb98133fa2ff64be986d351f3dad221") != null){
                    return;
                }
                Log.d(tag, msg);
            }

            @Override
            public void onError(String tag, String msg) {
                if(PatchProxy.proxy(new Object[]{tag,msg}, this, changeQuickRedirect, false, "cfb77415942317fa771da1a0acdcce3f") != null){
                    return;
                }
                Log.e(tag, msg);
            }

            @Override
            public void onStatus(String tag, String msg) {
                if(PatchProxy.proxy(new Object[]{tag,msg}, this, changeQuickRedirect, false, "cb446c1360761d185a2629a31a74ec13") != null){
                    return;
                }
                Log.w(tag, msg);
            }
        };
        return eventSink;
    }

    /**
     * This also runs during construction, so every GPMConfig creates its own single-thread
     * executor, even when setWorker replaces it later.
     */
    private ExecutorService getDefaultWorker(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "519360c4a7334eb21935979b67d74136");
        if(proxyResult != null){
            return (ExecutorService)proxyResult.result;
        }
        return Executors.newSingleThreadExecutor();
    }
    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * that call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
