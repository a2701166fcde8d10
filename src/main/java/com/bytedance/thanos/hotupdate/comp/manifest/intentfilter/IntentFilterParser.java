/*
 * Builds, once per process, maps from a component's class name to the IntentFilters the app
 * declares for its activities, services and receivers, and the getters hand these maps out
 * directly. The first getInstance call constructs the singleton, and the constructor runs the
 * whole parse on that caller's thread. The primary path reads an AndroidManifest.xml file that
 * sits beside the installed APK with a SAX reader, then merges each component's filters in through
 * addFilters. If anything on that path throws, the fallback builds the framework PackageParser by
 * reflection, parses the APK itself and copies each component's intents list. It does this after
 * temporarily swapping the Application's base context and the ActivityThread's initial
 * application, and it restores both afterwards.
 */
package com.bytedance.thanos.hotupdate.comp.manifest.intentfilter;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.manifest.ManifestZipReader;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.sdkupdate.ThanosApplicationInjector;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class IntentFilterParser {
    public static final String TAG = "IntentFilterParser";
    /**
     * Consulted by PatchProxy.proxy at the start of every method; when the proxy returns a
     * non-null result, that result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a
     * reference to a half-built parser.
     */
    private static volatile IntentFilterParser instance;
    /**
     * Each map is keyed by component class name; a map stays null if both parse paths fail before
     * creating it.
     */
    private Map<String, List<IntentFilter>> activities;
    private Map<String, List<IntentFilter>> receivers;
    private Map<String, List<IntentFilter>> services;

    public static IntentFilterParser getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6efbd43f0692cb53aa6f6ded217ad934");
        if (patchProxyResult != null) {
            return (IntentFilterParser) patchProxyResult.result;
        }
        // The unlocked check keeps later calls cheap, and the second check under the lock stops
        // two racing first calls from parsing twice.
        if (instance == null) {
            synchronized (IntentFilterParser.class) {
                if (instance == null) {
                    instance = new IntentFilterParser();
                }
            }
        }
        return instance;
    }

    private IntentFilterParser() {
        // Parsing runs in the constructor, so the first caller holds the class lock for the whole
        // parse, and later callers never parse again.
        parseIntentFilters();
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes what every
     * other caller sees.
     */
    public Map<String, List<IntentFilter>> getActivities() {
        return this.activities;
    }

    public Map<String, List<IntentFilter>> getServices() {
        return this.services;
    }

    public Map<String, List<IntentFilter>> getReceivers() {
        return this.receivers;
    }

    private static String readManifest(String apkPath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{apkPath}, null, changeQuickRedirect, true, "c76e0645c8afc912ef0078f13bf13c02");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        ManifestZipReader manifestZipReader = null;
        try {
            manifestZipReader = new ManifestZipReader(apkPath);
            return manifestZipReader.readManifest();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (manifestZipReader != null) {
                try {
                    manifestZipReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void parseIntentFilters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "252fbfaf07eaf60ae8b0200922940f95") != null) {
            return;
        }
        try {
            // parseManifest returns null when reading or parsing the file throws; the
            // getActivities call below then throws a NullPointerException, which sends control
            // into the fallback like any other failure.
            ManifestParser parseManifest = parseManifest();
            // Each map is created just before its own loop, so a throw partway through leaves the
            // earlier maps set and the later ones null; the fallback then creates the missing maps
            // and overwrites entries by class name.
            this.activities = new HashMap();
            // A null component list still leaves an empty map, not null.
            if (parseManifest.getActivities() != null) {
                for (ManifestIntentFilters manifestIntentFilters : parseManifest.getActivities()) {
                    addFilters(manifestIntentFilters, this.activities);
                }
            }
            this.services = new HashMap();
            if (parseManifest.getServices() != null) {
                for (ManifestIntentFilters manifestIntentFilters2 : parseManifest.getServices()) {
                    addFilters(manifestIntentFilters2, this.services);
                }
            }
            this.receivers = new HashMap();
            if (parseManifest.getReceivers() != null) {
                for (ManifestIntentFilters manifestIntentFilters3 : parseManifest.getReceivers()) {
                    addFilters(manifestIntentFilters3, this.receivers);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            HotUpdateLog.logInfoNoReport("parse intentfilter failed: " + th.toString() + ", try backup parse manifest");
            Application application = AppEnvironment.application;
            Context context = AppEnvironment.context;
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Context originalBase = null;
            Application originalInitialApplication = null;
            // Set only after both fields have been read, so a failed read never makes the finally
            // block write nulls back into the application or ActivityThread.
            boolean originalsSaved = false;
            // Temporarily install the application as base and initial application while PackageParser runs
            try {
                originalBase = (Context) FieldUtils.getFieldValue(application, "mBase");
                originalInitialApplication = (Application) FieldUtils.getFieldValue(activityThread, "mInitialApplication");
                originalsSaved = true;
                ThanosApplicationInjector.setContextWrapperBase(application, context);
                FieldUtils.setFieldValue(activityThread, "mInitialApplication", application);
                // A failure here is only logged, and the maps keep whatever the primary path or
                // this partial run left in them.
                parsePackageComponents();
            } catch (Throwable th2) {
                th2.printStackTrace();
                HotUpdateLog.logInfoNoReport("backup parse androidmanifest failed: " + th2.toString());
            } finally {
                if (originalsSaved) {
                    ThanosApplicationInjector.setContextWrapperBase(application, originalBase);
                    try {
                        // If this write fails, it is logged and the application stays installed as
                        // the initial application.
                        FieldUtils.setFieldValue(activityThread, "mInitialApplication", originalInitialApplication);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        HotUpdateLog.logInfo("error, cannot write mInitialApplication to origin Application, " + e, e);
                    }
                }
            }
        }
    }

    /**
     * Public and callable on its own; unlike addFilters it replaces a class name's entry rather
     * than appending to it.
     */
    public void parsePackageComponents() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b5b770b97edd407e6f4d616998f0d881") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        // Creates android.content.pm.PackageParser through its no-argument constructor and calls
        // parsePackage with the installed APK at sourceDir and flags 0.
        Object parsedPackage = MethodInvoker.invokeMethod(MethodInvoker.newInstance(Class.forName("android.content.pm.PackageParser"), new Object[0]), "parsePackage", new Object[]{new File(context.getApplicationInfo().sourceDir), 0});
        // Reads the parsed package's "activities" field, then each element's "className" and
        // "intents" fields, by name.
        List activityList = (List) FieldUtils.getFieldValue(parsedPackage, "activities");
        if (activityList != null && !activityList.isEmpty()) {
            Iterator it = activityList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                String activityClassName = (String) FieldUtils.getFieldValue(next, "className");
                List activityIntents = (List) FieldUtils.getFieldValue(next, "intents");
                // Components with a null or empty class name are skipped; a null intents list
                // becomes an empty one, so the component is still listed with no filters.
                if (!TextUtils.isEmpty(activityClassName)) {
                    if (activityIntents == null) {
                        activityIntents = new ArrayList();
                    }
                    if (this.activities == null) {
                        this.activities = new HashMap();
                    }
                    // The intents list is copied into a fresh list, so changes to the parsed
                    // package's list do not reach this map; its elements are stored under the
                    // IntentFilter type without a check.
                    this.activities.put(activityClassName, new ArrayList<>(activityIntents));
                }
            }
        }
        List serviceList = (List) FieldUtils.getFieldValue(parsedPackage, "services");
        if (serviceList != null && !serviceList.isEmpty()) {
            Iterator it2 = serviceList.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                String serviceClassName = (String) FieldUtils.getFieldValue(next2, "className");
                List serviceIntents = (List) FieldUtils.getFieldValue(next2, "intents");
                if (!TextUtils.isEmpty(serviceClassName)) {
                    if (serviceIntents == null) {
                        serviceIntents = new ArrayList();
                    }
                    if (this.services == null) {
                        this.services = new HashMap();
                    }
                    this.services.put(serviceClassName, new ArrayList<>(serviceIntents));
                }
            }
        }
        List receiverList = (List) FieldUtils.getFieldValue(parsedPackage, "receivers");
        // Receivers come last, so this early return skips no other work.
        if (receiverList == null || receiverList.isEmpty()) {
            return;
        }
        Iterator it3 = receiverList.iterator();
        while (it3.hasNext()) {
            Object next3 = it3.next();
            String receiverClassName = (String) FieldUtils.getFieldValue(next3, "className");
            List receiverIntents = (List) FieldUtils.getFieldValue(next3, "intents");
            if (!TextUtils.isEmpty(receiverClassName)) {
                if (receiverIntents == null) {
                    receiverIntents = new ArrayList();
                }
                if (this.receivers == null) {
                    this.receivers = new HashMap();
                }
                this.receivers.put(receiverClassName, new ArrayList<>(receiverIntents));
            }
        }
    }

    /**
     * Appends rather than replaces: if component A arrives first with 2 filters and again with 1,
     * A ends with a list of 3; a null filter list still registers A with an empty list.
     */
    private void addFilters(ManifestIntentFilters manifestIntentFilters, Map<String, List<IntentFilter>> map) {
        if (PatchProxy.proxy(new Object[]{manifestIntentFilters, map}, this, changeQuickRedirect, false, "aa596fa52a9cb827f7861a393648059e") != null) {
            return;
        }
        String componentName = manifestIntentFilters.componentName;
        List<IntentFilter> filters = map.get(componentName);
        if (filters == null) {
            filters = new ArrayList<>();
            map.put(componentName, filters);
        }
        List<IntentFilter> newFilters = manifestIntentFilters.intentFilters;
        if (newFilters != null) {
            filters.addAll(newFilters);
        }
    }

    /**
     * ManifestParser serves as the SAX content handler and collects the components as parse runs;
     * the filled handler is returned.
     */
    private ManifestParser parseManifest() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a1401adbe98efea6c98af029c0ae8c6");
        if (patchProxyResult != null) {
            return (ManifestParser) patchProxyResult.result;
        }
        ManifestParser manifestParser = new ManifestParser();
        XMLReader xMLReader = null;
        try {
            xMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            xMLReader.setContentHandler(manifestParser);
            // Turns off resolution of external general and parameter entities before anything is
            // parsed.
            xMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Context context = AppEnvironment.context;
        // The manifest is looked for in the APK's parent directory: a sourceDir of dir/base.apk
        // gives dir/AndroidManifest.xml.
        File file = new File(new File(context.getApplicationInfo().sourceDir).getParent(), "AndroidManifest.xml");
        if (xMLReader != null) {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(file);
                xMLReader.parse(new InputSource(fileReader));
            } catch (Throwable th2) {
                th2.printStackTrace();
                // This is the only path that returns null.
                return null;
            } finally {
                // The reader is closed in finally, so it is also released when parsing fails.
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return manifestParser;
    }
}
