package com.bytedance.praisedialoglib.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.praisedialoglib.callback.PraiseCallback;
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback;
import com.bytedance.praisedialoglib.callback.PraiseResultCallback;
import com.bytedance.praisedialoglib.depend.Dependencies;
import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.PraiseDialogLocalConditionCfg;
import com.bytedance.praisedialoglib.dialog.PraiseDialog;

import org.json.JSONObject;

/**
 * Decides whether the praise dialog shows and shows it: never when the host asks to skip it or a
 * local condition blocks it, and at most once per install (the showing is remembered in
 * SharedPreferences). The library's own dialog shows when the host wants the default one; otherwise
 * the current PraiseCallback draws it.
 */
public class PraiseDialogManager {
    static final String SP_NAME = "praise_dialog_sp";
    static final String KEY_SHOWN = "praise_dialog_shown";
    /** The server endpoint asked by requestResult, relative to the host client's base URL. */
    static final String JUDGE_URL = "https://api.example/praise/dialog/judge/";

    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean showing;

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server whether the dialog may show now; callback gets its code and message on the
     * main thread (the network client's error code when the request fails).
     */
    public void requestResult(final long lastShowTime, final long lastInstallTime, final PraiseResultCallback callback) {
        final Dependencies deps = DependencyManager.getInstance().getDependencies();
        if (deps == null || callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                try {
                    PraiseDialogAppConfig app = deps.getAppConfig();
                    String url = Uri.parse(JUDGE_URL).buildUpon()
                            .appendQueryParameter("aid", app.getAppId())
                            .appendQueryParameter("device_id", app.getDeviceId())
                            .appendQueryParameter("last_show_time", String.valueOf(lastShowTime))
                            .appendQueryParameter("last_install_time", String.valueOf(lastInstallTime))
                            .build().toString();
                    JSONObject json = new JSONObject(deps.getNetwork().request(-1, url));
                    code = json.optInt("code", -1);
                    message = json.optString("message");
                } catch (Throwable t) {
                    code = deps.getNetwork().getErrorCode(t);
                    message = String.valueOf(t);
                }
                final int resultCode = code;
                final String resultMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultCode, resultMessage);
                    }
                });
            }
        }).start();
    }

    /** Shows the dialog if its rule allows; from names the event source in the reported events. */
    public void showPraiseDialog(Context context, String from) {
        Dependencies deps = DependencyManager.getInstance().getDependencies();
        if (context == null || deps == null || showing) {
            return;
        }
        PraiseDialogAppConfig app = deps.getAppConfig();
        if (app.shouldSkipPraise()) {
            return;
        }
        PraiseDialogLocalConditionCfg local = deps.getLocalConditionCfg();
        if (local != null && local.isLocalConditionBlocked()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        PraiseDialogCallback callback = new EventCallback(context.getApplicationContext(), app, from);
        if (app.needShowDefaultDialog()) {
            new PraiseDialog(context, deps.getUIConfig(), callback).show();
        } else {
            PraiseCallback custom = PraiseManager.getInstance().getCurrentCallback();
            if (custom == null) {
                return;
            }
            custom.onPraiseDialogReady(callback);
        }
        showing = true;
        sp.edit().putBoolean(KEY_SHOWN, true).apply();
    }

    /** Reports each step to the host and carries out the user's choice. */
    private class EventCallback implements PraiseDialogCallback {
        private final Context context;
        private final PraiseDialogAppConfig app;
        private final String from;
        private boolean chosen;

        EventCallback(Context context, PraiseDialogAppConfig app, String from) {
            this.context = context;
            this.app = app;
            this.from = from;
        }

        private void report(String event) {
            JSONObject params = new JSONObject();
            try {
                params.put("from", from);
            } catch (Exception ignored) {
                // a String value always fits
            }
            app.reportEvent(event, params);
        }

        @Override
        public void onDialogShow() {
            report("evaluate_pop_show");
        }

        @Override
        public void onDialogDismiss() {
            showing = false;
            if (!chosen) {
                report("evaluate_pop_close");
            }
        }

        @Override
        public void onPraiseBtnClick() {
            chosen = true;
            report("evaluate_pop_good");
            openMarket();
        }

        @Override
        public void onFeedbackBtnClick() {
            chosen = true;
            report("evaluate_pop_bad");
            app.goToFeedback(context, DependencyManager.getInstance().getSettings().optString("feedbackUrl"));
        }

        /** Opens the app's page in the first installed market of the settings, or any market. */
        private void openMarket() {
            String packageName = TextUtils.isEmpty(app.getPackageName()) ? context.getPackageName() : app.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String markets = DependencyManager.getInstance().getSettings().optString("marketPackage");
            for (String market : markets.split("\\|")) {
                if (!market.isEmpty() && isInstalled(market)) {
                    intent.setPackage(market);
                    break;
                }
            }
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
                // no market on the device
            }
        }

        private boolean isInstalled(String pkg) {
            try {
                return context.getPackageManager().getPackageInfo(pkg, 0) != null;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
