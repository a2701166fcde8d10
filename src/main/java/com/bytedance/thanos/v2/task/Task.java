/*
 * Base for the Parcelable task types. It holds the task-type code and the sub-process flag, and
 * subclasses serialize those two fields first through super.writeToParcel and read them first
 * through super(in).
 */
package com.bytedance.thanos.v2.task;

import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final int taskType;
    public final boolean executeInSubProcess;

    public final static class TaskType {
        public final static int TYPE_REQUEST_AND_HANDLE_UPGRADE = 0;
        public final static int TYPE_HANDLE_UPGRADE = 1;
        public final static int TYPE_HANDLE_SINGLE_UPGRADE = 2;
    }

    public Task(int taskType, boolean executeInSubProcess) {
        this.taskType = taskType;
        this.executeInSubProcess = executeInSubProcess;
    }

    /**
     * Reads the int type code and then the flag byte, matching writeToParcel; any non-zero byte
     * counts as true.
     */
    protected Task(Parcel in) {
        taskType = in.readInt();
        executeInSubProcess = in.readByte() != 0;
    }

    /**
     * A non-null PatchProxy result skips both writes, leaving the subclass to write only its own
     * fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "51ce247e6a0bbde7cf2585f734177921") != null) {
            return;
        }
        dest.writeInt(taskType);
        dest.writeByte((byte) (executeInSubProcess ? 1 : 0));
    }
}
