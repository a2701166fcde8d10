/*
 * Shows a full-screen dialog built from Intent extras; it either offers to install an APK file or
 * only displays a title and text. launchForShowDialog packs the caller's values into extras.
 * onCreate reads them back in initData, then setupView binds the views and, for a replace install,
 * opens an install dialog, and updateView fills in the text and reveals the positive button.
 * Confirming installs the APK through ApkInstaller when the file exists, cancelling kills the app,
 * and back presses are ignored. A static volatile counter tracks replace-install instances between
 * onCreate and onDestroy.
 */
package com.bytedance.thanos.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MultiProcessDialogActivity extends AppCompatActivity {
    /**
     * Patch hook for PatchProxy; a non-null result from PatchProxy.proxy makes a method return
     * before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MultiProcessDialogActiv";

    /**
     * Extra keys written by launchForShowDialog and read by initData; both sides must use the same
     * names.
     */
    private static final String EXTRA_DIALOG_TITLE = "extra_dialog_title";
    private static final String EXTRA_DIALOG_CONTENT = "extra_dialog_content";
    private static final String EXTRA_DIALOG_USE_TYPE = "extra_dialog_use_type";
    private static final String EXTRA_DIALOG_APK_FILE = "extra_dialog_apk_file";
    private static final String EXTRA_IS_PREDOWNLOADED = "extra_is_predownloaded";
    private static final String EXTRA_INSTALL_REASON = "extra_install_reason";

    /**
     * The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array. reason may be
     * null, and initData then falls back to "unknown".
     */
    public static void launchForShowDialog(boolean isPreDownload, Context context, String dialogTitle, String dialogContent, UseType useType, String reason, File apkFile) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPreDownload ? (byte) 1 : (byte) 0), context, dialogTitle, dialogContent, useType, reason, apkFile}, null, changeQuickRedirect, true, "0004a76006de0ce46552f697691c2566") != null) {
            return;
        }
        Intent intent = new Intent(context, MultiProcessDialogActivity.class);
        if (!(context instanceof Activity)) { // a non-Activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The APK extra is left out when apkFile is null, so initData reads back null and the
        // install confirm only logs.
        if (apkFile != null) {
            intent.putExtra(EXTRA_DIALOG_APK_FILE, apkFile);
        }
        intent.putExtra(EXTRA_DIALOG_TITLE, dialogTitle);
        intent.putExtra(EXTRA_DIALOG_CONTENT, dialogContent);
        // UseType and File travel as Serializable extras and are read back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_DIALOG_USE_TYPE, useType);
        intent.putExtra(EXTRA_IS_PREDOWNLOADED, isPreDownload);
        intent.putExtra(EXTRA_INSTALL_REASON, reason);
        context.startActivity(intent);
    }


    /**
     * View references are bound in setupView, and updateView depends on them already being set.
     */
    private TextView mDialogTitleTV;
    private TextView mDialogContentTV;
    private Button mPositiveBtn;
    private View mProgressBarContainer;


    /**
     * Copies of the launch extras, filled by initData before any view code runs.
     */
    private String mDialogTitle;
    private String mDialogContent;
    private UseType mUseType;
    private File mApkFile;
    private boolean mIsPreDownloaded;
    private String mInstallReason;

    /**
     * Counts replace-install instances that have passed onCreate but not yet onDestroy. It is
     * incremented at the end of onCreate and decremented in onDestroy, in both places only when
     * mUseType is TYPE_REPLACE_INSTALL. Example: two such instances created and one destroyed
     * leaves 1.
     */
    public static volatile int sReplaceInstallOnCreateCount;

    /**
     * Only TYPE_REPLACE_INSTALL changes behaviour in this class. Any other value, or null from a
     * missing extra, only shows the title and text.
     */
    public enum UseType {
        TYPE_RESTART,
        TYPE_REPLACE_INSTALL,

        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Logs the name of the process that creates this instance, looked up through the global
     * application object.
     */
    public MultiProcessDialogActivity() {
        Log.i(TAG, "MultiProcessDialogActivity: processName: " + ProcessUtils2.getCurrentProcessName(AppEnvironment.application));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "485d22e4c70ed305fc32d002c7046e18") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_process_dialog);

        // initData must run first because setupView and updateView read the fields it fills.
        // setupView must come before updateView because it binds the views updateView writes to.
        initData();
        setupView();
        updateView();


        // The count rises only after the views are set up, so an exception earlier in onCreate
        // leaves the counter untouched.
        if (mUseType == UseType.TYPE_REPLACE_INSTALL) {
            sReplaceInstallOnCreateCount++;
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a0cf638c6571e57c23d368fab8508df") != null) {
            return;
        }
        super.onResume();
        Log.i("gsdk_thanos", "MultiProcessDialogActivity onResume");
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bfacd9c90b0874bd7785fe4c6f6b6fa0") != null) {
            return;
        }
        super.onDestroy();
        // Mirrors the increment in onCreate. mUseType still holds the value initData set, so the
        // same instances are counted down.
        if (mUseType == UseType.TYPE_REPLACE_INSTALL) {
            sReplaceInstallOnCreateCount--;
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored so the dialog cannot be dismissed.
    }

    private void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6a9285ea0c7e38b324a2ab92ee67e0f1") != null) {
            return;
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Adds full screen to the existing window flags; setAttributes applies the change.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        mDialogTitleTV = findViewById(R.id.tv_dialog_title);
        mDialogContentTV = findViewById(R.id.tv_dialog_content);
        mPositiveBtn = findViewById(R.id.btn_dialog_positive);
        mProgressBarContainer = findViewById(R.id.progress_bar_container);

        // The install dialog is shown only for replace installs, on top of this activity's own
        // layout.
        if (mUseType == UseType.TYPE_REPLACE_INSTALL) {
            DialogUtils.showInstallDialog(
                    this,
                    1,
                    mDialogTitle,
                    mDialogContent,
                    new DialogClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void clickConfirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "db8bb1380c0dfe7f7024754095049f85") != null) {
                                return;
                            }
                            // The path must exist and be a regular file; a missing file or a
                            // directory only produces a verbose log.
                            if (mApkFile != null && mApkFile.exists() && mApkFile.isFile()) {
                                // The install callback ignores the outcome, so success or failure
                                // changes nothing in this activity.
                                ApkInstaller.installApkFile(mIsPreDownloaded, MultiProcessDialogActivity.this, mApkFile, mInstallReason, new ApkInstaller.InstallCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onInstallFinished(boolean success) {
                                    }
                                });
                            } else {
                                LogUtils2.verbose("MultiProcessDialogActivity->useType == replace_install but apkFile not valid.");
                            }
                        }

                        @Override
                        public void clickCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a7d21816ada13f4be06f455ac80a5ead") != null) {
                                return;
                            }
                            // Declining the install kills the app rather than just closing the
                            // dialog.
                            ThanosCommonApi.killApp();
                        }
                    },
                    mInstallReason
            );
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c607749097279102d8daa0f085f2a6c") != null) {
            return;
        }
        Intent intent = getIntent();
        mDialogTitle = intent.getStringExtra(EXTRA_DIALOG_TITLE);
        mDialogContent = intent.getStringExtra(EXTRA_DIALOG_CONTENT);
        // These casts are not checked at compile time. A missing extra yields null, which the
        // UseType comparisons treat as not a replace install.
        mUseType = (UseType) intent.getSerializableExtra(EXTRA_DIALOG_USE_TYPE);
        mApkFile = (File) intent.getSerializableExtra(EXTRA_DIALOG_APK_FILE);
        mIsPreDownloaded = intent.getBooleanExtra(EXTRA_IS_PREDOWNLOADED, false);
        mInstallReason = intent.getStringExtra(EXTRA_INSTALL_REASON);
        // Defaults the reason so the install dialog and installer never receive null from this
        // activity.
        if (mInstallReason == null) {
            mInstallReason = "unknown";
        }
    }

    private void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "27731b9df60ca20bdf6c133021c313ec") != null) {
            return;
        }
        // A null title or content extra leaves the matching view empty.
        mDialogTitleTV.setText(mDialogTitle);
        mDialogContentTV.setText(mDialogContent);

        // For other use types the button keeps the visibility its layout defines.
        if (mUseType == UseType.TYPE_REPLACE_INSTALL) {
            mPositiveBtn.setVisibility(View.VISIBLE);
        }
    }

}
