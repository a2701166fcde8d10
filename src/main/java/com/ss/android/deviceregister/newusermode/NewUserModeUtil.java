/*
 * Carries a config string through storage outside the app's preferences: the clipboard,
 * XOR-encoded via StringUtils, and user data on an AccountManager account whose type is the
 * package name. saveEncrypted writes a prefixed copy to both places. loadNewUserModeData tries the
 * clipboard first, then the account, and accepts only text that starts with the prefix, returning
 * the remainder or "". The account is found once by matching the app label, or injected through
 * setAccount, and is kept in a static field. A clipboard read that throws off the main thread is
 * retried on the main thread while the caller waits.
 */
package com.ss.android.deviceregister.newusermode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Record new user mode data
 */
public class NewUserModeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marks text written by saveEncrypted; on read, "newUserModeUtil:{...}" yields "{...}", and
     * text without the prefix is ignored.
     */
    private static final String PREFIX = "newUserModeUtil:";
    /**
     * Once non-null, getAccount returns this without querying AccountManager again.
     */
    private static Account cachedAccount;

    /**
     * Store String {@code text} to two place:
     * <ol>
     *     <li>Clipboard</li>
     *     <li>Account</li>
     * </ol>
     */
    public static void saveEncrypted(Context context, String text) {
        if (PatchProxy.proxy(new Object[] { context, text }, null, changeQuickRedirect, true, "60c3204d39b52b0ea1b72182cd7764f5") != null) {
            return;
        }
        // The prefix is added before both writes; the clipboard gets the XOR-encoded form and the
        // account gets the plain prefixed text.
        text = PREFIX + text;
        copyToClipboard(context, text);
        writeAccountData(context, text);
    }

    public static String loadNewUserModeData(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "cb339b4c8ce81de27a6e660aa945ee70");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // A prefixed clipboard value is used even when the account holds different data.
        String clpData = readClipboardData(context);
        if (clpData != null && clpData.startsWith(PREFIX)) {
            return clpData.substring(PREFIX.length());
        }

        String accountData = readAccountData(context);
        if (accountData != null && accountData.startsWith(PREFIX)) {
            return accountData.substring(PREFIX.length());
        }

        return "";
    }

    /**
     * Overrides the label-based lookup; passing null makes the next getAccount search again.
     */
    public static void setAccount(Account account) {
        cachedAccount = account;
    }

    /**
     * Returns null when the app label or package name is empty, or when no account matches.
     */
    private static Account getAccount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "19e0461ac7cee330facafa8ecb8e33d2");
        if (proxyResult != null) {
            return (Account) proxyResult.result;
        }
        if (cachedAccount != null) {
            return cachedAccount;
        }

        AccountManager accountManager = AccountManager.get(context);
        String packageName = context.getPackageName();
        int resId = context.getApplicationInfo().labelRes;
        String appName = null;
        try {
            // If the label resource cannot be resolved, the throw is logged and appName stays
            // null, so the method returns null below.
            appName = context.getString(resId);
        } catch (Throwable e) {
            Logger.e("getAccount:", e);
        }

        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(packageName)) {
            return null;
        }

        Account[] accounts = accountManager.getAccountsByType(packageName);
        // The first account whose name equals the app label is cached and returned.
        for (Account account : accounts) {
            if (account != null && appName.equals(account.name)) {
                cachedAccount = account;
                break;
            }
        }

        return cachedAccount;
    }

    private static void writeAccountData(Context context, String text) {
        if (PatchProxy.proxy(new Object[] { context, text }, null, changeQuickRedirect, true, "33805410c5052a4ae263f703acc97e87") != null) {
            return;
        }
        try {
            AccountManager accountManager = AccountManager.get(context);
            Account account = getAccount(context);
            if (accountManager == null || account == null) {
                // No account means no write; failures are only logged and never reach the caller.
                Logger.wtf("OnEncryptToAccount: failed");
                return;
            }
            accountManager.setUserData(account, NewUserModeKeys.KEY_NEW_USER_MODE_ACCOUNT, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String readAccountData(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "65e955d610f4ab51e17340586a62fe7f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Stays "" if anything throws; a null from getUserData is returned as is, which
        // loadNewUserModeData tolerates.
        String userData = "";
        try {
            AccountManager accountManager = AccountManager.get(context);
            userData = accountManager.getUserData(getAccount(context), NewUserModeKeys.KEY_NEW_USER_MODE_ACCOUNT);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return userData;
    }

    private static void copyToClipboard(Context context, String text) {
        if (PatchProxy.proxy(new Object[] { context, text }, null, changeQuickRedirect, true, "ed24d39d8fb8dfc7bbba94865f335636") != null) {
            return;
        }
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The clip label is empty; only the text is XOR-encoded.
                ClipData plainData = ClipData.newPlainText("", StringUtils.encryptWithXor(text));
                clipboardManager.setPrimaryClip(plainData);
            }
        } catch (Throwable e) {
            Logger.e("fail to encryptToClipboard", e);
        }
    }

    private static String readClipboardData(Context context) {
        PatchProxyResult outerResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "4e0397e6e4d7aeecad8f7cad4325a9b5");
        if (outerResult != null) {
            return (String) outerResult.result;
        }
        final Callable<String> callable = new Callable<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public String call() throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a88915f464c6ed66d69688ee47a16f6");
                if (proxyResult != null) {
                    return (String) proxyResult.result;
                }
                return readClipboard();
            }

            public String readClipboard() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a88915f464c6ed66d69688ee47a16f6");
                if (proxyResult != null) {
                    return (String) proxyResult.result;
                }
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    // Only the first clip item is read and decoded.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item clipboardItem = clipData.getItemAt(0);
                        String text = clipboardItem.getText().toString();
                        return StringUtils.decryptWithXor(text);
                    }
                }

                return null;
            }
        };

        try {
            // The first attempt reads the clipboard directly on the calling thread.
            return callable.call();
        } catch (Throwable err) {
            // Off the main thread, retry the clipboard read on the main thread and wait for it
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The one-count latch blocks the caller until the main-thread task finishes, and
                // the array carries the result out of the anonymous class.
                final CountDownLatch latch = new CountDownLatch(1);
                final String[] values = new String[1];
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0975a8f415320c11dd1831522d12b14a") != null) {
                            return;
                        }
                        try {
                            values[0] = callable.call();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The count-down sits outside the try, so the waiting thread is released
                        // even when the read throws.
                        latch.countDown();
                    }
                });

                try {
                    // Waits with no timeout; on interruption, values[0] is returned as it stands,
                    // possibly null.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return values[0];
            } else {
                // On the main thread a failed read is not retried and yields null.
                return null;
            }
        }
    }
}
