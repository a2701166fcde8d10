/*
 * Closes itself as soon as it is created and shows no content. finish() is requested before
 * super.onCreate, so the activity ends right after it is launched.
 */
package com.android.ttcjpaysdk.base.framework;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CJPayAlipaySignReturnActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f343b8314741555839619e5db5571bc3");
        if (proxy != null) {
            return;
        }
        finish();
        super.onCreate(savedInstanceState);
    }
}
