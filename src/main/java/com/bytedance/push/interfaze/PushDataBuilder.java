/*
 * Builds a JSON payload for a PushBody and an integer action, given a Context.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface PushDataBuilder {
    JSONObject buildPayload(Context context, int action, PushBody message);
}
