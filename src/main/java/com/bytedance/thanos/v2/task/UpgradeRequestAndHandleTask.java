/*
 * Holds the settings for one upgrade request-and-handle task: service domains, request paths,
 * custom parameters and several boolean flags. It also carries them across process boundaries as a
 * Parcelable. Instances come from Builder.build(), which hands every builder value to a private
 * constructor; executeInSubProcess goes to the superclass. The parcel constructor and
 * writeToParcel must handle the superclass portion first and then the same fields in the same
 * order. Of the settings declared here, only forceRequestFullApk can change after construction.
 * toString renders the whole task as pretty-printed JSON.
 */
package com.bytedance.thanos.v2.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.thanos.v2.util.GsonUtils;

import java.util.Map;

public class UpgradeRequestAndHandleTask extends Task implements Parcelable {

    /**
     * 是否使用BOE接口请求
     */
    public final boolean useBoeService;

    /**
     * 是否使用沙箱服务
     */
    public final boolean useSandBoxService;

    /**
     * 是否测试模式
     */
    public final boolean isTestMode;

    /**
     * 当前任务是否处于预加载期间
     */
    public final boolean duringPreload;

    /**
     * 是否强制请求全量包
     */
    public boolean forceRequestFullApk;

    /**
     * 升级接口线上域名
     */
    public final String onlineDomain;
    /**
     * 升级接口测试域名
     */
    public final String boeDomain;
    /**
     * 升级请求接口路径
     */
    public final String requestUpdatePath;
    /**
     * 入口信息上传接口路径
     */
    public final String uploadEntryInfoPath;

    /**
     * 自定义请求参数
     */
    public final Map<String, String> customRequestParams;

    /**
     * Returns a task with every builder default (flags false, strings and map null) except that it
     * runs in a sub-process.
     */
    public static UpgradeRequestAndHandleTask generateTestTask() {
        return new Builder().executeInSubProcess(true).build();
    }

    /**
     * Unlike the other settings, this flag is not final, so it can be changed after the task is
     * built; the private constructor also sets it through this method.
     */
    public void forceRequestFullApk(boolean forceRequestFullApk) {
        this.forceRequestFullApk = forceRequestFullApk;
    }

    /**
     * Each field starts as false or null, so any option never set reaches the task as false or
     * null. Setters return the builder for chaining and may be called in any order.
     */
    public static final class Builder {
        private boolean useBoeService = false;
        private boolean useSandBoxService = false;
        private boolean isTestMode = false;
        private boolean duringPreload = false;
        private boolean forceRequestFullApk = false;
        private boolean executeInSubProcess = false;
        
        private String onlineDomain = null;
        private String boeDomain = null;
        private String requestUpdatePath = null;
        private String uploadEntryInfoPath = null;
        private Map<String, String> customRequestParams = null;

        public Builder onlineDomain(String onlineDomain) {
            this.onlineDomain = onlineDomain;
            return this;
        }

        public Builder boeDomain(String boeDomain) {
            this.boeDomain = boeDomain;
            return this;
        }

        public Builder requestUpdatePath(String requestUpdatePath) {
            this.requestUpdatePath = requestUpdatePath;
            return this;
        }

        public Builder uploadEntryInfoPath(String uploadEntryInfoPath) {
            this.uploadEntryInfoPath = uploadEntryInfoPath;
            return this;
        }

        /**
         * Keeps the caller's map reference as given; every task built afterwards holds that same
         * map.
         */
        public Builder customRequestParams(Map<String, String> customRequestParams) {
            this.customRequestParams = customRequestParams;
            return this;
        }

        public Builder useBoeService(boolean useBoeService) {
            this.useBoeService = useBoeService;
            return this;
        }

        public Builder useSandBoxService(boolean useSandBoxService) {
            this.useSandBoxService = useSandBoxService;
            return this;
        }

        public Builder inTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }

        public Builder duringPreload(boolean duringPreload) {
            this.duringPreload = duringPreload;
            return this;
        }

        public Builder forceRequestFullApk(boolean forceRequestFullApk) {
            this.forceRequestFullApk = forceRequestFullApk;
            return this;
        }

        /**
         * Not a field of the task itself: build() passes it on to the superclass constructor.
         */
        public Builder executeInSubProcess(boolean executeInSubProcess) {
            this.executeInSubProcess = executeInSubProcess;
            return this;
        }

        /**
         * Each call creates a new task from the builder's current values, so the builder can be
         * reused; later setter calls do not affect tasks already built.
         */
        public UpgradeRequestAndHandleTask build() {
            return new UpgradeRequestAndHandleTask(
                    executeInSubProcess,
                    useBoeService,
                    useSandBoxService,
                    isTestMode,
                    duringPreload,
                    forceRequestFullApk,
                    onlineDomain,
                    boeDomain,
                    requestUpdatePath,
                    uploadEntryInfoPath,
                    customRequestParams
            );
        }
    }

    private UpgradeRequestAndHandleTask(boolean executeInSubProcess,
                                        boolean useBoeService,
                                        boolean useSandBoxService,
                                        boolean isTestMode,
                                        boolean duringPreload,
                                        boolean forceRequestFullApk,
                                        String onlineDomain,
                                        String boeDomain,
                                        String requestUpdatePath,
                                        String uploadEntryInfoPath,
                                        Map<String, String> customRequestParams) {
        // The superclass always receives 0 as its first argument for tasks created here.
        super(0, executeInSubProcess);
        this.useBoeService = useBoeService;
        this.duringPreload = duringPreload;
        forceRequestFullApk(forceRequestFullApk);
        this.onlineDomain = onlineDomain;
        this.boeDomain = boeDomain;
        this.useSandBoxService = useSandBoxService;
        this.isTestMode = isTestMode;
        this.requestUpdatePath = requestUpdatePath;
        this.uploadEntryInfoPath = uploadEntryInfoPath;
        this.customRequestParams = customRequestParams;
    }

    /**
     * Rebuilds a task from a parcel: super(in) consumes the superclass portion, then fields are
     * read in exactly the order writeToParcel writes them. Adding or reordering a field needs
     * matching changes in both places. Booleans travel as ints, and only the value 1 reads back as
     * true.
     */
    protected UpgradeRequestAndHandleTask(Parcel in) {
        super(in);
        this.useBoeService = in.readInt() == 1;
        this.useSandBoxService = in.readInt() == 1;
        this.isTestMode = in.readInt() == 1;
        this.duringPreload = in.readInt() == 1;
        this.forceRequestFullApk = in.readInt() == 1;
        this.onlineDomain = in.readString();
        this.boeDomain = in.readString();
        this.requestUpdatePath = in.readString();
        this.uploadEntryInfoPath = in.readString();
        // Values are loaded with this class's class loader, and the result is always a HashMap,
        // whatever Map type was written.
        this.customRequestParams = in.readHashMap(UpgradeRequestAndHandleTask.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass portion must be written first so that the parcel constructor's super(in)
        // reads it back before the subclass fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.useBoeService ? 1 : 0);
        dest.writeInt(this.useSandBoxService ? 1 : 0);
        dest.writeInt(this.isTestMode ? 1 : 0);
        dest.writeInt(this.duringPreload ? 1 : 0);
        dest.writeInt(this.forceRequestFullApk ? 1 : 0);
        dest.writeString(this.onlineDomain);
        dest.writeString(this.boeDomain);
        dest.writeString(this.requestUpdatePath);
        dest.writeString(this.uploadEntryInfoPath);
        dest.writeMap(this.customRequestParams);
    }

    @Override
    public String toString() {
        // Uses Gson's pretty printer, so the output is multi-line JSON built from the task's
        // instance fields rather than a hand-written format.
        return GsonUtils.toPrettyFormatJson(this);
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flattened, so the flag is 0.
        return 0;
    }

    /**
     * Android uses CREATOR to unmarshal tasks: createFromParcel delegates to the protected parcel
     * constructor, and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<UpgradeRequestAndHandleTask> CREATOR = new Parcelable.Creator<UpgradeRequestAndHandleTask>() {
        @Override
        public UpgradeRequestAndHandleTask createFromParcel(Parcel source) {
            return new UpgradeRequestAndHandleTask(source);
        }

        @Override
        public UpgradeRequestAndHandleTask[] newArray(int size) {
            return new UpgradeRequestAndHandleTask[size];
        }
    };
}
