/*
 * Receives the prefetched JSON, or null when no prefetch data exists for the key.
 */
package com.android.ttcjpaysdk.base.h5.utils

import org.json.JSONObject

interface PrefetchCallback {

    fun onResult(result : JSONObject?)
}
