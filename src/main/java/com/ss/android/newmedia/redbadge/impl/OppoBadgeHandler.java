/*
 * Sets and reads the app's launcher badge count on one vendor's Android ROMs. setBadgeCount first
 * broadcasts an unsettled-event intent, and falls back to calling a badge content provider when no
 * receiver resolves that intent. It remembers the last count it accepted. Below Android M, it
 * follows a zero badge with a -1 update. getBadgeCount queries the same provider, and
 * getLauncherPackages names the launchers served. The private helpers read a ROM version through
 * reflection or a getprop subprocess and keep it in a static field shared by all instances.
 */
package com.ss.android.newmedia.redbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.utils.PushLogger;
import com.bytedance.push.utils.PushUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.newmedia.redbadge.BadgeException;
import com.ss.android.newmedia.redbadge.Badger;
import com.ss.android.newmedia.redbadge.util.BadgeUtils;
import com.ss.android.newmedia.redbadge.util.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OppoBadgeHandler extends Badger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BADGE_URI = "content://com.android.badge/badge";
    private static final String ACTION_UNSETTLED_EVENT = "com.oppo.unsettledevent";
    private static final String EXTRA_PACKAGE_NAME = "pakeageName";
    private static final String EXTRA_NUMBER = "number";
    private static final String EXTRA_UPGRADE_NUMBER = "upgradeNumber";
    private static final String EXTRA_APP_BADGE_COUNT = "app_badge_count";
    /**
     * -1 means the version has not been read yet. getColorOsVersion stores its result here,
     * including 0, so later calls skip the reflection and subprocess work.
     */
    private static int cachedColorOsVersion = -1;
    private final String tag = "OPPOHomeBader";
    /**
     * Starts at Integer.MIN_VALUE so the first setBadgeCount call always passes the over-99 check.
     */
    private int lastBadgeCount = Integer.MIN_VALUE;

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws BadgeException {
        // Every method in this class first asks PatchProxy, and a non-null result replaces the
        // rest of the method body.
        if (PatchProxy.proxy(new Object[]{context, componentName, new Integer(count)}, this, changeQuickRedirect, false, "90b10c2da4c30c038dcca04b5096757d") != null) {
            return;
        }
        // A null context or component makes the call a silent no-op rather than an exception.
        if (context != null && componentName != null) {
            // The update is dropped only when both the last accepted count and the new one exceed
            // 99. For example, 120 then 150 is dropped, while 50 then 150 or 150 then 30 is sent.
            if (this.lastBadgeCount <= 99 || count <= 99) {
                // The count is recorded before anything is sent, so a failed broadcast or provider
                // call still updates it.
                this.lastBadgeCount = count;
                Intent intent = new Intent(ACTION_UNSETTLED_EVENT);
                intent.putExtra(EXTRA_PACKAGE_NAME, componentName.getPackageName());
                intent.putExtra("number", count);
                intent.putExtra(EXTRA_UPGRADE_NUMBER, count);
                // The broadcast is used only when some receiver resolves the intent; otherwise the
                // provider route in the else branch is tried.
                if (BadgeUtils.canResolveIntent(context, intent)) {
                    try {
                        context.sendBroadcast(intent);
                        // Below Android M, a count of zero or less is followed by a clone of the
                        // intent carrying -1 in both count extras, sent right after the first
                        // broadcast.
                        if (count <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent clearIntent = (Intent) intent.clone();
                            clearIntent.putExtra("number", -1);
                            clearIntent.putExtra(EXTRA_UPGRADE_NUMBER, -1);
                            context.sendBroadcast(clearIntent);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any broadcast failure is rethrown as BadgeException carrying the
                        // original message.
                        throw new BadgeException(e.getMessage());
                    }
                } else {
                    try {
                        Bundle extra = new Bundle();
                        extra.putInt(EXTRA_APP_BADGE_COUNT, count);
                        // On the provider route, the count travels in an app_badge_count Bundle to
                        // the setAppBadgeCount method at the badge URI. The clone below mirrors
                        // the -1 follow-up of the broadcast route.
                        context.getContentResolver().call(Uri.parse(BADGE_URI), "setAppBadgeCount", (String) null, extra);
                        if (count <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Bundle clearBundle = (Bundle) extra.clone();
                            clearBundle.putInt(EXTRA_APP_BADGE_COUNT, -1);
                            context.getContentResolver().call(Uri.parse(BADGE_URI), "setAppBadgeCount", (String) null, clearBundle);
                        }
                    } catch (Throwable e2) {
                        // The provider failure's own cause is dropped, and the message reports the
                        // unresolved intent instead.
                        throw new BadgeException("unable to resolve intent: " + intent.toString());
                    }
                }
            }
        }
    }

    @Override
    public List<String> getLauncherPackages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6f572ac173a4395792d32cc9478d509d");
        if (proxy != null) {
            return (List) proxy.result;
        }
        String m = Build.MANUFACTURER;
        // A special ROM as judged by PushUtils, or a manufacturer string containing the checked
        // substring, adds com.android.launcher to the list.
        if (PushUtils.isSpecialRom() || (!TextUtils.isEmpty(m) && m.contains("realme"))) {
            return Arrays.asList("com.oppo.launcher", "com.android.launcher");
        }
        // Otherwise only one launcher package is returned, as an immutable single-element list.
        return Collections.singletonList("com.oppo.launcher");
    }

    private int getColorOsVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90f5a26b34d41ece438861c437caa2f6");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // A cached value of 0 or more returns at once; only the initial -1 falls through to the
        // lookup.
        int cached = cachedColorOsVersion;
        if (cached >= 0) {
            return cached;
        }
        int version = 0;
        try {
            // If the class is missing, loadClass and then invokeStaticMethod return null. The cast
            // then throws, and the empty catch leaves version at 0.
            Class colorBuild = loadClass("com.color.os.ColorBuild");
            version = ((Integer) invokeStaticMethod(colorBuild, "getColorOSVERSION", null, null)).intValue();
        } catch (Exception e) {
        }
        if (version == 0) {
            try {
                // Older ROMs only expose the version via a system property; these results are not cached
                String colorOSversion = getSystemProperty("ro.build.version.opporom");
                // A null property makes startsWith throw, which the catch below turns into a
                // cached 0. A value such as "V2.0.1" returns 4.
                if (colorOSversion.startsWith("V1.4")) {
                    return 3;
                }
                if (colorOSversion.startsWith("V2.0")) {
                    return 4;
                }
                if (colorOSversion.startsWith("V2.1")) {
                    return 5;
                }
            } catch (Exception e2) {
            }
        }
        // This line is reached when reflection succeeded or no known prefix matched, so a 0 is
        // cached as well.
        cachedColorOsVersion = version;
        return version;
    }

    private Object invokeStaticMethod(Class clz, String methodName, Class[] parameterTypes, Object[] args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clz, methodName, parameterTypes, args}, this, changeQuickRedirect, false, "472d5eaf85fe725eac8d0179a763dd95");
        if (proxy != null) {
            return proxy.result;
        }
        // isEmpty also treats the text null as empty, so a method with that name is never looked
        // up.
        if (clz == null || isEmpty(methodName)) {
            return null;
        }
        Method method = findMethod(clz, methodName, parameterTypes);
        if (method == null) {
            return null;
        }
        // invoke is called with a null receiver, which suits static methods only. An instance
        // method throws here, falls to the Throwable catch, and yields null.
        method.setAccessible(true);
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
            return null;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private Method findMethod(Class clz, String methodName, Class[] parameterTypes) {
        Method method;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clz, methodName, parameterTypes}, this, changeQuickRedirect, false, "50e7d599150590960e6241325367d80b");
        if (proxy != null) {
            return (Method) proxy.result;
        }
        if (clz == null || isEmpty(methodName)) {
            return null;
        }
        try {
            clz.getMethods();
            clz.getDeclaredMethods();
            // The lookup order is a declared method of this class of any visibility, then a public
            // one including inherited methods, then recursion into the superclass. The result is
            // null once the superclass is null.
            method = clz.getDeclaredMethod(methodName, parameterTypes);
        } catch (Throwable e) {
            try {
                method = clz.getMethod(methodName, parameterTypes);
            } catch (Throwable e2) {
                method = null;
                if (clz.getSuperclass() != null) {
                    method = findMethod(clz.getSuperclass(), methodName, parameterTypes);
                }
            }
        }
        return method;
    }

    private Class loadClass(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "b5f30f1b63da303a3e905044c2441f14");
        if (proxy != null) {
            return (Class) proxy.result;
        }
        try {
            // Only a missing class maps to null; other errors from Class.forName propagate to the
            // caller.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean isEmpty(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "6d9d9c78ae8f6c6014cb89bee4906962");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // For example, null, "" and "  null " all count as empty, while " " does not, since only
        // the null comparison trims.
        return value == null || value.toString().equals("") || value.toString().trim().equals("null");
    }

    private String getSystemProperty(String propName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{propName}, this, changeQuickRedirect, false, "1736b1cffdf757e6698d1ae323887b18");
        if (proxy != null) {
            return (String) proxy.result;
        }
        BufferedReader input = null;
        String line;
        try {
            // Runs getprop and reads just the first output line. The result is null when there is
            // no output line or an IOException occurs.
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // closeQuietly also runs after the explicit close and on the IOException path, so the
            // reader is closed either way.
            IoUtils.closeQuietly(input);
        }
        return line;
    }

    @Override
    public int getBadgeCount(Context context, ComponentName componentName) {
        Bundle result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, componentName}, this, changeQuickRedirect, false, "0bcb0bb28d0a88fac3b9f8b83bb2a040");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // -1 is the result for null arguments, for releases before Honeycomb, and for a null
        // provider reply.
        if (context == null || componentName == null) {
            PushLogger.w("OPPOHomeBader", "args is null");
            return -1;
        }
        Bundle data = new Bundle();
        data.putString("app_badge_packageName", context.getPackageName());
        // ContentResolver.call exists only from Honeycomb onward, so older releases skip the
        // query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            result = context.getContentResolver().call(Uri.parse(BADGE_URI), "getAppBadgeCount", (String) null, data);
        } else {
            result = null;
        }
        if (result != null) {
            // A reply without app_badge_count yields 0, the default of Bundle.getInt.
            return result.getInt(EXTRA_APP_BADGE_COUNT);
        }
        return -1;
    }
}
