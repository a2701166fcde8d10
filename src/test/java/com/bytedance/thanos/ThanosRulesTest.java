/*
 * Each test points the application's sourceDir at a chosen path or APK and calls the helper under
 * test. setUp stores the app in AppEnvironment's static fields before each test and saves the real
 * sourceDir; tearDown restores it, because the tests change the shared ApplicationInfo. The APK
 * that is copied, dumped and verified is the one Robolectric runs the test app from.
 */
package com.bytedance.thanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.IntentFilter;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ApkManifestDumper;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.comp.manifest.intentfilter.IntentFilterParser;
import com.bytedance.thanos.hotupdate.util.signature.SignatureFixer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Rules the hot-update start and install rest on: which process counts as hot-updated, the
 * manifest of an installed hot-update APK (dumped from its binary form, then read for intent
 * filters), the signature check an APK must pass, and the reflective calls into the framework.
 */
@RunWith(RobolectricTestRunner.class)
public class ThanosRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private String sourceDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        // Saved because tests overwrite sourceDir on the app's ApplicationInfo, and later tests
        // would otherwise see the changed value.
        sourceDir = app.getApplicationInfo().sourceDir;
    }

    @After
    public void tearDown() {
        app.getApplicationInfo().sourceDir = sourceDir;
    }

    @Test
    public void onlyAnApkUnderTheHotUpdateDirCountsAsHotUpdated() {
        // An APK under the app's files dir counts as hot-updated.
        app.getApplicationInfo().sourceDir = app.getFilesDir() + "/hotUpdate/version-7/base.apk";
        assertTrue(HotUpdateChecker.isCurrentProcessHotUpdated());
        // Same hotUpdate/version-7 tail but outside the files dir: not hot-updated, so the match
        // depends on the root of the path, not just on a hotUpdate segment.
        app.getApplicationInfo().sourceDir = "/data/app/hotUpdate/version-7/base.apk";
        assertFalse(HotUpdateChecker.isCurrentProcessHotUpdated());
        app.getApplicationInfo().sourceDir = "/data/app/com.example/base.apk";
        assertFalse(HotUpdateChecker.isCurrentProcessHotUpdated());
    }

    @Test
    public void installedApkManifestIsDumpedAndItsIntentFiltersRead() throws Exception {
        File dir = folder.newFolder("version-3");
        File apk = new File(dir, "base.apk");
        // The app's own APK stands in as an installed hot-update APK, copied into a version-3
        // folder like the install layout.
        Files.copy(new File(sourceDir).toPath(), apk.toPath());
        StringBuilder errors = new StringBuilder();
        // Any error text collected in errors becomes the assertion's failure message.
        assertTrue(errors.toString(), ApkManifestDumper.dumpApkManifestToDir(apk.getPath(), dir.getPath(), null, errors, null));
        String text = new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()), "UTF-8");
        // The binary manifest is written out as XML text that declares the android namespace.
        assertTrue(text, text.contains("xmlns:android=\"http://schemas.android.com/apk/res/android\""));

        // sourceDir is pointed at the copy before the parser is fetched.
        app.getApplicationInfo().sourceDir = apk.getPath();
        IntentFilterParser parser = IntentFilterParser.getInstance();
        List<IntentFilter> splash = parser.getActivities().get("com.elderex.p6cloudgame.activity.SplashActivity");
        // Exactly one filter for the splash activity, and it is the MAIN/LAUNCHER entry.
        assertEquals(1, splash.size());
        assertTrue(splash.get(0).hasAction("android.intent.action.MAIN"));
        assertTrue(splash.get(0).hasCategory("android.intent.category.LAUNCHER"));
        // At least one receiver's first filter must declare receiver_action; receivers with no
        // filters are skipped by the isEmpty check.
        assertTrue(parser.getReceivers().values().stream().anyMatch(f -> !f.isEmpty() && f.get(0).hasAction("receiver_action")));
    }

    @Test
    public void anUnsignedApkFailsTheSignatureCheck() throws Exception {
        try {
            // The test app's APK carries no signature, so verification must throw instead of
            // returning.
            SignatureFixer.verify(sourceDir, SignatureFixer.SIGNING_BLOCK_V1);
            fail("unsigned apk passed");
        } catch (SecurityException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("unsigned entry"));
        }
    }

    @Test
    public void reflectiveCallsPickTheMethodByArgumentTypes() throws Exception {
        StringBuilder target = new StringBuilder("ab");
        // A boxed argument matches a primitive parameter.
        assertEquals("ab7", MethodInvoker.invoke(target, "append", 7).toString());
        // insert(int, String) at index 0 gives "xab7"; the same builder keeps changing across the
        // calls.
        assertEquals("xab7", MethodInvoker.invokeMethod(target, "insert", true, new Object[]{0, "x"}).toString());
        // length() with no arguments returns 4 for "xab7".
        assertEquals(4, MethodInvoker.invokeMethod(target, "length"));
        // Integer.toString(int) is found as a static method for the boxed 12 and returns "12".
        assertEquals("12", MethodInvoker.invokeStaticMethod(Integer.class, "toString", new Object[]{12}));
        try {
            // No append overload takes four arguments, so the lookup fails instead of calling
            // anything.
            MethodInvoker.invokeMethod(target, "append", true, new Object[]{1, 2, 3, 4});
            fail("no append takes four ints");
        } catch (NoSuchMethodException expected) {
        }
        try {
            // length exists only as an instance method, so a static lookup fails.
            MethodInvoker.invokeStaticMethod(StringBuilder.class, "length", new Object[0]);
            fail("length is not static");
        } catch (NoSuchMethodException expected) {
        }
    }
}
