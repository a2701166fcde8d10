package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.ttcjpaysdk.base.h5.scheme.SchemeLauncher;
import com.android.ttcjpaysdk.base.h5.utils.UrlParamUtils;
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback;
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The cashier's H5 service (ICJPayH5Service$$CJPayService$$Index names it): opens pages in
 * CJPayH5Activity. The H5 cash desk gets the order and risk info in its url's query and hands
 * its pay result to the host's observer. No Lynx renderer is in this build, so no card is made.
 */
public class CJPayH5Provider implements ICJPayH5Service {

    @Override
    public void startH5(H5ParamBuilder builder) {
        if (builder == null || builder.getContext() == null) {
            return;
        }
        builder.getContext().startActivity(CJPayH5Activity.getIntent(builder));
    }

    @Override
    public void startH5CashDesk(H5ParamBuilder builder) {
        if (builder == null || builder.getContext() == null) {
            return;
        }
        Map<String, String> query = new HashMap<>();
        put(query, builder.getOrderInfo());
        if (builder.getRiskInfo() != null) {
            query.put("risk_info", builder.getRiskInfo().toString());
        }
        if (builder.getCashDeskScene() != null) {
            query.put("cashdesk_scene", builder.getCashDeskScene());
        }
        builder.setUrl(UrlParamUtils.appendParams(builder.getUrl(), query));
        Intent intent = CJPayH5Activity.getIntent(builder);
        intent.putExtra(CJPayH5Activity.IS_CASH_DESK_KEY, true);
        builder.getContext().startActivity(intent);
    }

    @Override
    public void startH5ByScheme(H5SchemeParamBuilder builder) {
        if (builder == null || builder.getContext() == null) {
            return;
        }
        new SchemeLauncher.Builder().setContext3(builder.getContext()).setUrl3(builder.getUrl())
                .setHostInfo3(builder.getHostInfo()).setCallbackId3(-1).build().open();
    }

    @Override
    public View createLynxCard(Context context, String schema, Map<String, ?> initialData,
                               ICJExternalLynxCardCallback cardCallback, ICJExternalEventCenterCallback eventCallback) {
        return null;
    }

    @Override
    public void releaseLynxCard(View view) {
    }

    private static void put(Map<String, String> query, JSONObject json) {
        if (json == null) {
            return;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            query.put(key, json.optString(key));
        }
    }
}
