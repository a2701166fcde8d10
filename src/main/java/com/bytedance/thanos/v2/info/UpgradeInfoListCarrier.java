/*
 * Wraps a list of UpgradeInfo so that the whole list travels as one Parcelable. Each element is
 * written with UpgradeInfo's own parcel format and read back through UpgradeInfo.CREATOR.
 */
package com.bytedance.thanos.v2.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UpgradeInfoListCarrier implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fresh ArrayList is created in the Java constructor, and a new list is built again when
     * reading from a parcel.
     */
    private final List<UpgradeInfo> mUpgradeInfoList;

    /**
     * Copies the caller's list, so later changes to the argument do not affect the carrier. A null
     * argument throws NullPointerException from ArrayList.
     */
    public UpgradeInfoListCarrier(List<UpgradeInfo> customRuleUpgradeInfoList) {
        mUpgradeInfoList = new ArrayList<>(customRuleUpgradeInfoList);
    }

    protected UpgradeInfoListCarrier(Parcel in) {
        mUpgradeInfoList = in.createTypedArrayList(UpgradeInfo.CREATOR);
    }

    /**
     * Returns the internal list itself, so changes made by the caller are visible in the carrier.
     */
    public List<UpgradeInfo> getCustomRuleUpgradeInfoList() {
        return mUpgradeInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                                  false, "8687c8933999057e9478cb57266a7863") != null) {
            return;
        }
        // The typed list is paired with createTypedArrayList in the parcel constructor, so the
        // element order is preserved.
        dest.writeTypedList(mUpgradeInfoList);
    }

    public static final Creator<UpgradeInfoListCarrier> CREATOR = new Creator<UpgradeInfoListCarrier>() {
        @Override
        public UpgradeInfoListCarrier createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false,
                                      "990d8dab25f20918680d035f874cbd57");
            if (proxyResult != null) {
                return (UpgradeInfoListCarrier) proxyResult.result;
            }
            return new UpgradeInfoListCarrier(in);
        }

        @Override
        public UpgradeInfoListCarrier[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                                      false, "8b0eede289bad2fd74588a506c496bc7");
            if (proxyResult != null) {
                return (UpgradeInfoListCarrier[]) proxyResult.result;
            }
            return new UpgradeInfoListCarrier[size];
        }
    };
}
