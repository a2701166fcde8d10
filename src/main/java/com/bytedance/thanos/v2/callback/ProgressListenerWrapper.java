/*
 * Carries update-progress events either through a binder to another process or to a local listener
 * on the main thread. A wrapper built with a ProgressListener keeps that listener. When parcelled,
 * it writes itself as a binder, and the copy that CREATOR rebuilds on the other side holds only an
 * IProgressListener for that binder. Each onBegin/onProgress/onEnd goes through that interface
 * when it is set. Otherwise the event is posted to the main looper for the local listener, and it
 * is dropped when neither exists. The onDownload* helpers pack download figures into extras and
 * funnel into these three calls, and onEnd records the latest end code and message so they can be
 * polled later.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Extending the Stub makes this object a Binder itself, so calls arriving from another process
 * land in the onBegin/onProgress/onEnd overrides below, which forward them again.
 */
public class ProgressListenerWrapper extends IProgressListener.Stub implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class and never assigned here. Whenever such a
     * call returns non-null, the method returns early (with the proxy's result where it has one)
     * and skips its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper when the class loads, so every local-listener callback runs on the
     * main thread, whichever thread reported the event.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final Creator<ProgressListenerWrapper> CREATOR = new Creator<ProgressListenerWrapper>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ProgressListenerWrapper createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "dd215e3ebfc9fd2615d6a4261a0ccce4");
            if (proxy != null) {
                return (ProgressListenerWrapper) proxy.result;
            } else {
                // The rebuilt wrapper only talks to the binder that writeToParcel wrote; it has no
                // local listener of its own.
                return new ProgressListenerWrapper(in);
            }
        }

        @Override
        public ProgressListenerWrapper[] newArray(int size) {
            return new ProgressListenerWrapper[size];
        }
    };

    /**
     * Known end-code values. The download path in this package passes -1 or the downloader's own
     * error codes instead, so stored end codes are not limited to these.
     */
    public static final class EndCode {
        public static final int END_CODE_NOT_SET = 0;
        public static final int END_CODE_HOTUPDATE_SUCCESS = 3;
        public static final int END_CODE_PATCH_CODE_END = 100;
        public static final int END_CODE_PATCH_FAILED_LOW_MEM = 2;
        public static final int END_CODE_PATCH_FAILED_PATCH_NOT_EXIST = 4;
        public static final int END_CODE_PATCH_FAILED_GET_APK_INFO_FAILED = 5;
        public static final int END_CODE_PATCH_FAILED_OLD_APK_NOT_EXIST = 6;
        public static final int END_CODE_PATCH_FAILED_UNKNOWN_PATCH_TYPE = 7;
        public static final int END_CODE_PATCH_FAILED_CHECK_FAILED = 8;
        public static final int END_CODE_PATCH_SUCCESS = 9;
    }

    /**
     * Non-null only in a wrapper rebuilt from a Parcel. When set, every callback is forwarded
     * through it and mProgressListener is ignored.
     */
    private final IProgressListener mRemote;
    /**
     * Set only by the public constructor and null in parcel-built copies; if both fields are null,
     * every event is dropped.
     */
    private final ProgressListener mProgressListener;

    protected ProgressListenerWrapper(Parcel in) {
        this.mRemote = IProgressListener.Stub.asInterface(in.readStrongBinder());
        mProgressListener = null;
    }

    public ProgressListenerWrapper(ProgressListener progressListener) {
        this.mRemote = null;
        this.mProgressListener = progressListener;
    }

    /**
     * Volatile because onEnd may run on a binder or worker thread while another thread polls
     * getEndCode.
     */
    private volatile int mEndCode = EndCode.END_CODE_NOT_SET;
    private volatile String mEndMessage = null;

    // step count and step index, if not need, don't care
    private int mAllHandleStepCount = 1;
    /**
     * These default to step 1 of 1. onProgress attaches both values to the extras unless the
     * caller's Bundle already carries step data or a UI mark.
     */
    private int mCurHandleStepIndex = 1;

    /**
     * set all step count
     *
     * @param allHandleStepCount all handle step count
     */
    public void setAllHandleStepCount(int allHandleStepCount) {
        this.mAllHandleStepCount = allHandleStepCount;
    }

    /**
     * set cur step index
     *
     * @param curHandleStepIndex cur handle step index
     */
    public void setCurHandleStepIndex(int curHandleStepIndex) {
        this.mCurHandleStepIndex = curHandleStepIndex;
    }

    /**
     * download begin with download speed, progress, download length callback
     *
     * @param process             begin progress
     * @param downloadSpeed       downloadSpeed, size/s
     * @param curDownloadLength   cur download length
     * @param totalDownloadLength total download length
     */
    public void onDownloadBegin(float process,
                                long downloadSpeed,
                                long curDownloadLength,
                                long totalDownloadLength) {
        if (PatchProxy.proxy(new Object[]{new Float(process), new Long(downloadSpeed), new Long(curDownloadLength), new Long(totalDownloadLength)}, this, changeQuickRedirect, false, "2a4a55728abe69bd865e147e2fdc5025") != null) {
            return;
        }
        // Every onDownload* helper reports event type 0 and sends the speed and the current and
        // total lengths as extras rather than as arguments.
        onBegin(0, process, new ProgressListener.ExtraDataBuilder()
                .downloadSpeed(downloadSpeed)
                .curDownloadLength(curDownloadLength)
                .totalDownloadLength(totalDownloadLength)
                .build());
    }

    @Override
    public void onBegin(final int eventType, final float initialProgress, final Bundle extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(initialProgress), extra}, this, changeQuickRedirect, false, "4e43c679eac759863afc3ecd46001069") != null) {
            return;
        }
        // The extras pass through ExtraDataBuilder before sending; unlike onProgress, no step
        // count or index is added here.
        final Bundle extrasDataToSend = new ProgressListener.ExtraDataBuilder(extra).build();
        if (mRemote != null) {
            try {
                mRemote.onBegin(eventType, initialProgress, extrasDataToSend);
            } catch (RemoteException e) {
                // A RemoteException is only printed, so the event is lost and the caller carries
                // on normally.
                e.printStackTrace();
            }
        } else {
            if (mProgressListener == null) {
                // With neither a remote nor a local listener, the event is silently discarded.
                return;
            }
            // Posting makes delivery asynchronous: this method returns before the listener runs,
            // and events reach it in the order they were posted.
            MAIN_HANDLER.post(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6c2e2f2e93b0bf43aed90f0d5a59793d") != null) {
                        return;
                    }
                    mProgressListener.onBegin(eventType, initialProgress, extrasDataToSend);
                }
            });
        }
    }

    /**
     * download progress
     *
     * @param progress            progress
     * @param downloadSpeed       downloadSpeed, size/s
     * @param curDownloadLength   cur download length
     * @param totalDownloadLength total download length
     */
    public void onDownloadProgress(float progress,
                                   long downloadSpeed,
                                   long curDownloadLength,
                                   long totalDownloadLength) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(downloadSpeed), new Long(curDownloadLength), new Long(totalDownloadLength)}, this, changeQuickRedirect, false, "dd5bdb6de1e89d15b46e47bb4d875715") != null) {
            return;
        }
        onProgress(0, progress, new ProgressListener.ExtraDataBuilder()
                .downloadSpeed(downloadSpeed)
                .curDownloadLength(curDownloadLength)
                .totalDownloadLength(totalDownloadLength)
                .build());
    }

    @Override
    public void onProgress(final int eventType, final float progress, final Bundle extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(progress), extra}, this, changeQuickRedirect, false, "c4a4c0357ed72b7c6ecbe22521386381") != null) {
            return;
        }
        // Step data from this wrapper is added only when neither helper matches the caller's
        // extras. For example, after setAllHandleStepCount(3) and setCurHandleStepIndex(2), a
        // plain download Bundle gets 3 and 2 added, while a Bundle that already has a UI mark is
        // sent unchanged.
        final Bundle extrasDataToSend = (ProgressListener.hasExtraUIMark(extra) || ProgressListener.hasAllHandleStepCountAndCurHandleStepIndexExtra(extra)) ?
                extra : new ProgressListener.ExtraDataBuilder(extra)
                .allHandleStepCount(mAllHandleStepCount)
                .curHandleStepIndex(mCurHandleStepIndex)
                .build();
        if (mRemote != null) {
            try {
                mRemote.onProgress(eventType, progress, extrasDataToSend);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            if (mProgressListener == null) {
                return;
            }

            MAIN_HANDLER.post(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5a2e793c8d38fc46a10fcad7c974b28e") != null) {
                        return;
                    }
                    mProgressListener.onProgress(eventType, progress, extrasDataToSend);
                }
            });
        }
    }

    /**
     * download end
     *
     * @param endProcess          end progress
     * @param endCode             end code
     * @param endMessage          end message
     * @param downloadSpeed       downloadSpeed, size/s
     * @param curDownloadLength   cur download length
     * @param totalDownloadLength total download length
     */
    public void onDownloadEnd(float endProcess,
                              int endCode,
                              String endMessage,
                              long downloadSpeed,
                              long curDownloadLength,
                              long totalDownloadLength) {
        if (PatchProxy.proxy(new Object[]{new Float(endProcess), new Integer(endCode), endMessage,
                Long.valueOf(downloadSpeed), Long.valueOf(curDownloadLength), Long.valueOf(totalDownloadLength)}, this, changeQuickRedirect, false, "033261b9db18eee4e0d24761401b6d91") != null) {
            return;
        }
        onEnd(0, endProcess, endCode, endMessage, new ProgressListener.ExtraDataBuilder()
                .downloadSpeed(downloadSpeed)
                .curDownloadLength(curDownloadLength)
                .totalDownloadLength(totalDownloadLength)
                .build());
    }

    @Override
    public void onEnd(final int eventType, final float endProgress, final int endCode, final String endMessage, final Bundle extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(endProgress), new Integer(endCode), endMessage, extra}, this, changeQuickRedirect, false, "a9329127527ca28a91529e127adbf254") != null) {
            return;
        }
        final Bundle extrasDataToSend = new ProgressListener.ExtraDataBuilder(extra).build();
        // Recorded before dispatch, so getEndCode reflects this end even if the remote call throws
        // or the posted runnable has not run yet.
        mEndCode = endCode;
        mEndMessage = endMessage;

        if (mRemote != null) {
            try {
                mRemote.onEnd(eventType, endProgress, endCode, endMessage, extrasDataToSend);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            if (mProgressListener == null) {
                return;
            }
            MAIN_HANDLER.post(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "988a5f9028ccd21ba8e4d370ff3779a0") != null) {
                        return;
                    }
                    mProgressListener.onEnd(eventType, endProgress, endCode, endMessage, extrasDataToSend);
                }
            });
        }
    }

    /**
     * get end code
     *
     * @return end code, return EndCode.END_CODE_NOT_SET if not set
     */
    public int getEndCode() {
        // Holds the value from the most recent onEnd; a later end overwrites an earlier one.
        return mEndCode;
    }

    /**
     * get end message
     *
     * @return end message, return null if not set
     */
    public String getEndMessage() {
        return mEndMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e36905fe2279f57c1a964207abb5844c") != null) {
            return;
        }
        // Only the binder is written, not the fields. The reading side therefore sees none of the
        // local listener, the end code or the step counts, which stay in this process.
        dest.writeStrongBinder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
