/*
 * Tests the protocol update guide and the app-list permission gate through services from
 * ModuleManager. setUp registers a test main-internal service with a default config and builds an
 * activity whose started intents are read from its shadow, and tearDown removes the service. In
 * the protocol test the pending-update preference is set before the check and cleared before the
 * event is posted, the same order as the licence screen. Permission follows PermissionService's
 * static grantApplist flag, which the second test sets directly.
 */
package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.impl.permission.PermissionService;
import com.bytedance.ttgame.module.compliance.impl.permission.utils.PermissionHook;
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent;
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The protocol update guide and the app-list permission gate, through the services ModuleManager
 * serves. The licence screen posts the user's answer as a ProtocolManageEvent of type 6 (after
 * clearing the pending-update flag), which the test posts in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolAndPermissionTest {
    private Application app;
    private Activity activity;
    /**
     * Callbacks append true or false, or null from onFailed, so the size counts answers.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(new SdkConfig(), app));
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
    }

    private ICallback<Boolean> callback() {
        return new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean agreed) {
                results.add(agreed);
            }

            @Override
            public void onFailed(Boolean agreed) {
                results.add(null);
            }
        };
    }

    @Test
    public void pendingProtocolUpdateShowsTheGuideUntilAgreed() {
        IProtocolService protocol = ModuleManager.INSTANCE.getService(IProtocolService.class);
        // With this preference true the check reports a pending update, and once it is cleared the
        // check reports none.
        SpUtil.setSharedPreferences("updateProtocolTag", true, app);
        assertTrue(protocol.checkProtocolVersion());

        protocol.showLicenseUpdateGuide(activity, callback());
        // The guide opens the licence activity and holds the callback until an answer is posted.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseUpdateActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(results.isEmpty());

        // Cleared before posting, matching the screen, so the check after the event reports no
        // pending update.
        SpUtil.setSharedPreferences("updateProtocolTag", false, app);
        // An OPEN_LICENSE_TYPE event carrying true answers the held callback before post returns.
        EventBus.getDefault().post(new ProtocolManageEvent(true, ProtocolManageEvent.OPEN_LICENSE_TYPE));
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertFalse(protocol.checkProtocolVersion());

        // Without a pending update the guide passes at once.
        protocol.showLicenseUpdateGuide(activity, callback());
        // With no pending update no activity starts and the answer is an immediate true.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, results.size());
        assertTrue(results.get(1));
    }

    @Test
    public void appListQueriesAreBlockedUntilPermitted() {
        IPermissionService permission = ModuleManager.INSTANCE.getService(IPermissionService.class);
        // Static, so its value lasts across tests in the same process; this test sets both states
        // itself.
        PermissionService.grantApplist = false;
        assertFalse(permission.isAgreeeApplistPermission());
        // With the flag off, both hooks return null for these calls.
        assertNull(PermissionHook.getInstalledPackagesHook(app.getPackageManager(), 0));
        assertNull(PermissionHook.getPackagesForUid(app.getPackageManager(), 0));

        PermissionService.grantApplist = true;
        assertTrue(permission.isAgreeeApplistPermission());
        // Once the service reports permission, the hook's own flag is true as well.
        assertTrue(PermissionHook.grantApplist);
    }
}
