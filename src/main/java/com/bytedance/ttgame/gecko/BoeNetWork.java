package com.bytedance.ttgame.gecko;

import android.content.Context;
import com.bytedance.geckox.net.b;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

/** The package client's network for the BOE test environment: each request carries the BOE lane header. */
public class BoeNetWork extends b {
    public BoeNetWork() {
        c = c.newBuilder().addInterceptor(chain -> {
            Context context = ModuleManager.INSTANCE.getAppContext();
            String lane = context == null ? "" : SpUtil.getSharedPreferences("shared_prefs_doraemon", "boe_header", context, "");
            return chain.proceed(lane == null || lane.isEmpty() ? chain.request()
                    : chain.request().newBuilder().header("X-TT-ENV", lane).build());
        }).build();
    }
}
