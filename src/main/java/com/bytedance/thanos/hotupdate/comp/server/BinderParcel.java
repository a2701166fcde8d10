/*
 * Wraps an IBinder so it can travel inside a Parcel, or a Bundle built on one, as a Parcelable.
 * writeToParcel stores the binder as a strong binder, and CREATOR reads it back through the Parcel
 * constructor, so the write and the read stay symmetric. Both constructors are package-private, so
 * instances come from this package or from unparceling.
 */
package com.bytedance.thanos.hotupdate.comp.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BinderParcel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IBinder mBinder;

    /**
     * Must read exactly what writeToParcel writes, a single strong binder, or any fields that
     * follow in the same parcel would be misread.
     */
    BinderParcel(Parcel parcel) {
        mBinder = parcel.readStrongBinder();
    }

    BinderParcel(IBinder binder) {
        mBinder = binder;
    }

    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptor is written; only the binder goes into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false,
                "1da45e39650cfa7c50e817d1bd272dfa") != null) {
            return;
        }
        parcel.writeStrongBinder(mBinder);
    }

    public static final Creator<BinderParcel> CREATOR = new Creator<BinderParcel>()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BinderParcel createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false,
                    "a1fe7e3ca4cf42e5f4f3c46916ab5a1c");
            if (result != null) {
                return (BinderParcel) result.result;
            }
            return new BinderParcel(parcel);
        }

        @Override
        public BinderParcel[] newArray(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false,
                    "6e9d577d2e5548777988cde81bbd5155");
            if (result != null) {
                return (BinderParcel[]) result.result;
            }
            // Returns an array of i null slots for the framework to fill.
            return new BinderParcel[i];
        }
    };
}
