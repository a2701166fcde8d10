/*
 * Adds one more command to InteractiveController, choosing an UpgradeInfo, and keeps the parent's
 * two modes. A local instance keeps the chosen info in a field, while a copy read from a parcel
 * forwards the choice over the binder to the original.
 */
package com.bytedance.thanos.v2.controller;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelectPackageController extends InteractiveController implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<SelectPackageController> CREATOR = new Creator<SelectPackageController>() {
        @Override
        public SelectPackageController createFromParcel(Parcel in) {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "be964fbb1d49da2c6d22c82291700c31");
            if(pathcProxyResult != null)
            {
                 return(SelectPackageController)pathcProxyResult.result;
            }
            // Goes through the parent's parcel constructor, so the new copy forwards to the binder
            // that writeToParcel wrote.
            return new SelectPackageController(in);
        }

        @Override
        public SelectPackageController[] newArray(int size) {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "2e6ad9ca306f91312941531169356949");
            if(pathcProxyResult != null)
            {
                 return(SelectPackageController[])pathcProxyResult.result;
            }
            return new SelectPackageController[size];
        }
    };

    /**
     * volatile because a binder thread may write it while another thread reads it. It lives
     * outside mLock, so setting it wakes no waiter, and reset leaves it unchanged.
     */
    private volatile UpgradeInfo mSelectedUpgradeInfo = null;

    public SelectPackageController() {
    }

    protected SelectPackageController(Parcel in) {
        super(in);
    }

    @Override
    public void selectUpgradeInfo(UpgradeInfo selectedInfo) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{selectedInfo}, this, changeQuickRedirect, false, "876e8e20525a5c363345dba5a0c4a536") != null) {
            return;
        }
        // On a forwarding copy the choice travels to the original, whose local branch stores it;
        // on the local side a null argument replaces any earlier choice.
        if (mRemote != null) {
            mRemote.selectUpgradeInfo(selectedInfo);
        } else {
            mSelectedUpgradeInfo = selectedInfo;
        }
    }

    /**
     * @return null for remote controller,
     * otherwise the selected info of the local controller (may be null)
     */
    public UpgradeInfo getSelectedUpgradeInfo() {
        // On a forwarding copy the choice is held by the other instance, so null is returned here.
        if (mRemote == null) {
            return mSelectedUpgradeInfo;
        }
        return null;
    }
}
