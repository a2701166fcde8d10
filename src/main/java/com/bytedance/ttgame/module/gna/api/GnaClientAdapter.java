package com.bytedance.ttgame.module.gna.api;

import android.content.Context;

/**
 * What the host app gives the optional network-diagnosis (GNA) module when it starts: the
 * application context.
 */
public class GnaClientAdapter {
    private final Context context;

    public GnaClientAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
