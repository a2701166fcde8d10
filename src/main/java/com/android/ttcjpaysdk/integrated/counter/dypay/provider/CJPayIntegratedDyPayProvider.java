/*
 * Supplies UI pieces to callers of ICJPayIntegratedDyPayService: a confirm wrapper chosen by
 * ShareData's style flags, a credit-pay adapter, a method page and the method page's adapter. Each
 * factory method first calls PatchProxy.proxy with the static changeQuickRedirect and a per-method
 * key string. A non-null result is returned as is and skips the built-in code. Results are typed
 * Object, so callers must cast them to the concrete class they expect, and every call builds a new
 * instance bound to the given View or Context.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.provider;

import android.content.Context;
import android.view.View;

import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService;
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData;
import com.android.ttcjpaysdk.integrated.counter.dypay.adapter.CreditPayAdapter;
import com.android.ttcjpaysdk.integrated.counter.dypay.adapter.DyStyleAdapter;
import com.android.ttcjpaysdk.integrated.counter.dypay.wrapper.CheckoutConfirmHolder;
import com.android.ttcjpaysdk.integrated.counter.dypay.wrapper.DyPayConfirmDialogWrapper;
import com.android.ttcjpaysdk.integrated.counter.dypay.wrapper.DyPayConfirmWrapper;
import com.android.ttcjpaysdk.integrated.counter.dypay.wrapper.DyStyleMethodPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CJPayIntegratedDyPayProvider implements ICJPayIntegratedDyPayService {
    /**
     * Shared by all instances; each method passes it to PatchProxy.proxy, and a non-null
     * PatchProxyResult replaces the method's own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object getConfirmWrapper(View view) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,"fc560f718a5832e80b34e89ef21be9fb");
        if (r != null) {
            return (Object) r.result;
        }
        // Checkout style is tested first, so it wins when both flags are set; with neither flag
        // set, the plain DyPayConfirmWrapper is built.
        return ShareData.isCheckoutConfirmStyle() ? new CheckoutConfirmHolder(view) : ShareData.isDialogConfirmStyle() ? new DyPayConfirmDialogWrapper(view) : new DyPayConfirmWrapper(view);
    }

    @Override
    public Object getConfirmAdapter(Context context) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"16c65eb6e4b78ee2f010bfe12e91dfa3");
        if (r != null) {
            return (Object) r.result;
        }
        return new CreditPayAdapter(context);
    }

    @Override
    public Object getMethodWrapper(View view) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,"f0e35a0b2a71589fcce873d5967e9be3");
        if (r != null) {
            return (Object) r.result;
        }
        return new DyStyleMethodPage(view);
    }

    @Override
    public Object getMethodAdapter(Context context) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"510e9a11921d5d8f8e2a76a6bfeb0c2c");
        if (r != null) {
            return (Object) r.result;
        }
        return new DyStyleAdapter(context);
    }

    @Override
    public String getPackageName() {
        // Unlike the factory methods, this one consults no patch hook and always yields null, so
        // callers must handle a null name.
        return null;
    }
}
