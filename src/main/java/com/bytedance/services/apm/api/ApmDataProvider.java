/*
 * Supplies the logs, events, header parameters and common parameters that an APM reporter pulls as
 * JSON.
 */
package com.bytedance.services.apm.api;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ApmDataProvider {

  JSONArray getLogs();

  JSONArray getEvents();

  JSONObject getHeaderParams();

  JSONObject getCommonParams();
}
