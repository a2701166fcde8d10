/*
 * Supplies optional JSON configs and toggles a loading display, optionally tagged with a code.
 */
package com.android.ttcjpaysdk.base.service

import org.json.JSONObject

interface ICJPayNewCardCallback {

    fun getPayNewCardConfigs(): JSONObject?

    fun showLoading(show: Boolean, code: String? = null)

}
