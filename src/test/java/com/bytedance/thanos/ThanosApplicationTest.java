package com.bytedance.thanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.sdkupdate.ThanosApplicationInjectorProxy;
import com.bytedance.thanos.stheno.SthenoPatchManager;
import com.bytedance.ttgame.main.constant.RocketConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's Application where no hot update is installed: ThanosApplication attaches as the
 * system attaches it, finds no hot update, and hands the base context on to GameApplication and
 * RocketApplication, whose attach starts the SDK; its onCreate then lets the host's onCreate run.
 */
@RunWith(RobolectricTestRunner.class)
public class ThanosApplicationTest {

    @Test
    public void attachWithoutHotUpdateReachesTheSdkAttach() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        RocketConstant.INSTANCE.setApplicationStartTime(0);
        long before = System.currentTimeMillis();

        ThanosApplication app = new ThanosApplication();
        app.attachBaseContext(base);

        assertSame(app, AppEnvironment.application);
        assertSame(base, app.getBaseContext());
        assertFalse(HotUpdateChecker.isCurrentProcessHotUpdated());
        assertFalse(ThanosApplicationInjectorProxy.isInSelfUpdate());
        assertEquals(SthenoPatchManager.UpdateState.OLD, SthenoPatchManager.getCurrentStatus());
        // The host's attach ran, inside the injector's before/after pair.
        long hostStart = (Long) FieldUtils.getFieldValue(app, "mHostAttachBaseContextStartTime");
        long hostEnd = (Long) FieldUtils.getFieldValue(app, "mHostAttachBaseContextEndTime");
        assertTrue(hostStart >= app.getThanosApplicationStartTime() && hostEnd >= hostStart);
        // RocketApplication's attach started the SDK in this (main) process.
        long sdkStart = RocketConstant.INSTANCE.getApplicationStartTime();
        assertTrue(sdkStart >= before && sdkStart <= hostEnd);
        // onCreate: with no hot update loaded, the host's onCreate runs.
        assertTrue(ThanosApplicationInjectorProxy.beforeSuperOnCreate(app));
        ThanosApplicationInjectorProxy.afterSuperOnCreate(app);
    }
}
