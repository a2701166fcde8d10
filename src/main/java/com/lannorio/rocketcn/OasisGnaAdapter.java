package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;

/**
 * Adds nothing to GnaClientAdapter; all behaviour comes from the superclass.
 */
public class OasisGnaAdapter extends GnaClientAdapter {
    /**
     * GNA Adapter, using for Oasis project
     * App can override functions of this GnaClientAdapter
     *
     * @param context Android context.
     */
    public OasisGnaAdapter(Context context) {
        super(context);
    }
}
