/*
 * Builds report Bundles from string arguments and hands them, with the key, to the sender from
 * h.a(), through one lazily created shared instance. Each method first offers its call to the
 * Robust PatchProxy, and a non-null result skips the normal body. The overloads differ in where
 * each argument lands in the call to m.a and in the flag passed to the sender.
 */
package com.tencent.open.b;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.open.utils.m;

public class e {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, created on the first call to a() and reused afterwards.
     */
    protected static e a;

    protected e() {
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized e a() {
        e reportDispatcher;
        // Robust hotfix hook: an installed patch may supply the result instead
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5f5d4cc3bcbb9f94efdf2603a4f1a173");
        if (proxy != null) {
            return (e) proxy.result;
        }
        if (a == null) {
            a = new e();
        }
        reportDispatcher = a;
        return reportDispatcher;
    }

    public void a(String firstValue, String key, String thirdValue, String fourthValue, String fifthValue, String sixthValue) {
        Object[] params = {firstValue, key, thirdValue, fourthValue, fifthValue, sixthValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(params, this, redirect, false, "f481aa137a4623a3254d4ed60b38e2bf") != null) {
            return;
        }
        // The order changes here: key goes fifth and thirdValue second.
        Bundle bundle = m.a(firstValue, thirdValue, fourthValue, fifthValue, key, sixthValue);
        h reportSender = h.a();
        // Only this overload passes true to the sender.
        reportSender.a(bundle, key, true);
    }

    public void a(String firstValue, String key, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue) {
        Object[] params = {firstValue, key, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(params, this, redirect, false, "6a19ffc59fec19dc035073929bd9976d") != null) {
            return;
        }
        // Twelve-slot layout: thirdValue lands in slot four, seventhValue and eighthValue in slots
        // eight and nine, and slots seven and ten to twelve are empty strings.
        Bundle bundle = m.a(firstValue, fourthValue, fifthValue, thirdValue, key, sixthValue, "", seventhValue, eighthValue, "", "", "");
        h reportSender = h.a();
        reportSender.a(bundle, key, false);
    }

    public void a(String firstValue, String key, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue, String tenthValue) {
        Object[] params = {firstValue, key, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue, ninthValue, tenthValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(params, this, redirect, false, "8102fa0eb1d8aa2ca37302fb22c168c6") != null) {
            return;
        }
        // Unlike the eight-argument form, seventhValue fills slot seven, slots eight and nine stay
        // empty, and eighthValue to tenthValue fill the last three.
        Bundle bundle = m.a(firstValue, fourthValue, fifthValue, thirdValue, key, sixthValue, seventhValue, "", "", eighthValue, ninthValue, tenthValue);
        h reportSender = h.a();
        reportSender.a(bundle, key, false);
    }

    public void a(int firstNumber, String firstText, String secondText, String thirdText, String fourthText, Long longValue, int secondNumber, int thirdNumber, String fifthText) {
    }
}
