/*
 * Outcome of HotUpdateLoader.loadThanos: one of four status codes and, for FAILURE, the Throwable
 * that caused it.
 */
package com.bytedance.thanos.hotupdate.loader;

public class LoadResult {
    public static final int SUCCESS = 1;
    public static final int SUCCESS_NEW_APK = 2;
    public static final int SUCCESS_WITHOUT_UPDATED = 3;
    public static final int FAILURE = 4;

    public int status;
    public Throwable throwable;

    public LoadResult(int loadStatus) {
        status = loadStatus;
    }

    public LoadResult(int loadStatus, Throwable throwable) {
        status = loadStatus;
        this.throwable = throwable;
    }

}
