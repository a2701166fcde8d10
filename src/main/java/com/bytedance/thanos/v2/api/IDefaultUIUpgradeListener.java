/*
 * Declares callbacks for the outcomes of an upgrade run through a default UI: failure, cancel,
 * confirm and success. The listener is Parcelable so it can be placed in a Parcel.
 */
package com.bytedance.thanos.v2.api;

import android.os.Parcel;
import android.os.Parcelable;

public interface IDefaultUIUpgradeListener extends Parcelable {
    /**
     * 升级失败
     */
    void onUpgradeFailed(int errType, String erCode, int errMsg, String lastTryCount);

    /**
     * 不开始升级，取消
     */
    void onUpgradeCancel();

    /**
     * 开始升级，确认
     */
    void onUpgradeConfirm();

    /***
     * 更新成功
     */
    void onUpgradeSuccess(int type);

    /**
     * Unparcelling does not recover the sender's listener. createFromParcel reads nothing and
     * returns a new object whose callbacks do nothing, and that object's writeToParcel writes
     * nothing, so calls on a received listener have no effect.
     */
    Creator<IDefaultUIUpgradeListener> CREATOR = new Creator<IDefaultUIUpgradeListener>() {
        public IDefaultUIUpgradeListener createFromParcel(Parcel dest) {
            return new IDefaultUIUpgradeListener() {
                @Override
                public void onUpgradeFailed(int errType, String erCode, int errMsg, String lastTryCount) {
                }

                @Override
                public void onUpgradeCancel() {

                }

                @Override
                public void onUpgradeConfirm() {

                }

                @Override
                public void onUpgradeSuccess(int type) {

                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }

            };
        }

        public IDefaultUIUpgradeListener[] newArray(int size) {
            return new IDefaultUIUpgradeListener[size];
        }
    };
}
