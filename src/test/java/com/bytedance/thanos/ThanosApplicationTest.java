package com.bytedance.thanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;

/**
 * The manifest's Application where no hot update is installed: ThanosApplication finds no hot
 * update, hands the base context on to GameApplication and RocketApplication, whose attach starts
 * the SDK, and then lets the host's onCreate run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class)
public class ThanosApplicationTest {

    @Test
    public void startWithoutHotUpdateRunsTheHostAttachAndOnCreate() throws Exception {
        ThanosApplication app = (ThanosApplication) RuntimeEnvironment.getApplication();

        assertSame(app, AppEnvironment.application);
        assertFalse(HotUpdateChecker.isCurrentProcessHotUpdated());
        assertFalse(ThanosApplicationInjectorProxy.isInSelfUpdate());
        assertEquals(SthenoPatchManager.UpdateState.OLD, SthenoPatchManager.getCurrentStatus());
        // The host's attach ran inside the injector's before/after pair, and RocketApplication's
        // attach started the SDK in this (main) process while it did.
        long start = app.getThanosApplicationStartTime();
        long hostStart = (Long) FieldUtils.getFieldValue(app, "mHostAttachBaseContextStartTime");
        long hostEnd = (Long) FieldUtils.getFieldValue(app, "mHostAttachBaseContextEndTime");
        long sdkStart = RocketConstant.INSTANCE.getApplicationStartTime();
        assertTrue(start > 0 && hostStart >= start && hostEnd >= hostStart);
        assertTrue(sdkStart >= hostStart && sdkStart <= hostEnd);
        // The host's onCreate ran too.
        long hostOnCreateEnd = (Long) FieldUtils.getFieldValue(app, "mHostOnCreateEndTime");
        long onCreateEnd = (Long) FieldUtils.getFieldValue(app, "mOnCreateEndTime");
        assertTrue(hostOnCreateEnd >= hostEnd && onCreateEnd >= hostOnCreateEnd);
    }
}
