package com.android.ttcjpaysdk.integrated.counter.outerpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.api.DyPay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The outer pay: a third app pays through the pay SDK (DyPay), which opens the wallet's pay link;
 * the outer-pay screen takes the request (the third app hides its loading), and leaving it unpaid
 * answers "cancelled", which comes back to the third app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OuterPayTest {

    @Test
    public void aThirdAppsPayRequestComesBackUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        // the video platform's app is on the device (its pay link opens the outer-pay screen)
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(wallet);

        List<Map<String, String>> results = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new DyPay(game).pay("{\"token\":\"t-1\",\"version\":\"2\"}", results::add, true);

        DyPayEntranceActivity entrance = Robolectric.buildActivity(DyPayEntranceActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent payLink = shadowOf(entrance).getNextStartedActivityForResult().intent;
        assertTrue(payLink.getDataString(), payLink.getDataString().startsWith("ttcjpay://dypay/cashier?payInfo="));

        CJPayOuterPayActivity outerPay = Robolectric.buildActivity(CJPayOuterPayActivity.class, new Intent(payLink)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        outerPay.onBackPressed();
        assertTrue(outerPay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(outerPay).getResultCode());

        shadowOf(entrance).receiveResult(payLink, shadowOf(outerPay).getResultCode(), shadowOf(outerPay).getResultIntent());
        assertEquals(1, results.size());
        assertEquals("1", results.get(0).get("resultCode"));
        assertEquals("支付取消", results.get(0).get("errorMsg"));
        assertTrue(entrance.isFinishing());
    }
}
