/*
 * Package-private UpgradeAgent in which each override only logs its name and arguments under Tag.
 * It does no upgrade, download, install or restart work. The listeners and callbacks it is given
 * are logged and not stored, so this agent never invokes them.
 */
package com.lannorio.upgrade;

import android.app.Activity;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ICommonCallbackWithJudge;

final class DefaultUpgradeAgent extends UpgradeAgent {
    @Override
    public void startForceUpgradeV2() {
        Logger.i(Tag,"startForceUpgradeV2");
    }

    @Override
    public void tryForceUpgradeV2() {
        Logger.i(Tag,"tryForceUpgradeV2");
    }

    @Override
    public void startUpgradeForOwnRule(String rule) {
        // The rule string is logged under the label upgradeInfoWrapper.
        Logger.i(Tag,"startUpgradeForOwnRule: upgradeInfoWrapper == " + rule);
    }

    @Override
    public void startUpgradeForOwnRule(Activity activity, String rule) {
        // Calling activity.getClass() dereferences the activity, so a null activity throws
        // NullPointerException here, unlike the single-argument overload.
        Logger.i(Tag,"startUpgradeForOwnRule: activity == " + activity.getClass().getName() + "upgradeInfoWrapper == " + rule);
    }

    @Override
    public void setUpgradeForOwnRuleCallBack(IUpgradeForOwnRuleCallback upgradeCallBack, ITaskProgressListener processListener) {
        // Both objects are logged through string concatenation, so null arguments print as "null"
        // rather than failing.
        Logger.i(Tag,"setUpgradeForOwnRuleCallBack: callback == " + upgradeCallBack + ", processListener == " + processListener);
    }

    @Override
    public void cancelUpgrade() {
        Logger.i(Tag,"cancelUpgrade");
    }

    @Override
    public void setOwnRuleRequestCallback(ICommonCallbackWithJudge callback) {
        Logger.i(Tag,"setOwnRuleRequestCallback: ruleRequestCallback == " + callback);
    }

    @Override
    public void queryForOwnRule() {
        Logger.i(Tag,"queryForOwnRule");
    }

    @Override
    public void setUpgradeCallback(UpgradeListener listener) {
        Logger.i(Tag,"setUpgradeCallback");
    }

    @Override
    public void setCustomUIUpgradeListener(CustomUIUpgradeListener listener) {
        Logger.i(Tag,"setCustomUIUpgradeListener");
    }

    @Override
    public void resetThanosCacheDir() {
        Logger.i(Tag,"resetThanosCacheDir");
    }

    @Override
    public void overwriteInstallApk(String apkPath) {
        Logger.i(Tag,"overwriteInstallApk: apkPath == " + apkPath);
    }

    @Override
    public void restartApp() {
        Logger.i(Tag,"restartApp");
    }

    @Override
    public void continueExecution(long executorId) {
        // The id is only logged, so nothing resumes for that executorId through this agent.
        Logger.i(Tag,"continueExecution: executorId == " + executorId);
    }

    @Override
    public void cancelExecution(long executorId) {
        // As with continueExecution, the id is logged and nothing is cancelled.
        Logger.i(Tag,"cancelExecution: executorId == " + executorId);
    }

}
