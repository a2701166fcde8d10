/*
 * Turns a bridge request's JSON object into a request description held in public fields. parse
 * reads the text fields and the raw "host", "data_json_str" and "data_fields" values. It then
 * flattens "data_fields" into name/value pairs and both arrays into string lists. Last, it tries
 * to read the "data" string as a JSON object. Callers read the fields directly after parse
 * returns, and nothing else fills the lists.
 */
package com.android.ttcjpaysdk.base.h5.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsbRequestParams {
    public static ChangeQuickRedirect patchRedirect;
    public String path;
    public String api;
    public String method;
    public JSONObject dataFields;
    /**
     * One entry per key of dataFields, each value as optString gives it; left empty when
     * "data_fields" is missing or not an object.
     */
    public ArrayList<DataField> dataFieldList = new ArrayList<>();
    public String data;
    public JSONObject dataJson;
    public JSONArray dataJsonStr;
    /**
     * Elements of dataJsonStr as strings, in array order.
     */
    public ArrayList<String> dataJsonStrList = new ArrayList<>();
    public String dataType;
    // 支持host动态传参，也可以不传
    public JSONArray host;
    /**
     * Elements of host as strings, in array order; stays empty when no "host" array is sent.
     */
    public ArrayList<String> hostList = new ArrayList<>();


    public static class DataField {
        public String name;
        public String value;

        public DataField(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static JsbRequestParams parse(JSONObject params) {
        // When the patch redirect gives a result, that object is returned and none of the parsing
        // below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null , patchRedirect, true, "7afce8717e671645f871f46f786923c5" );
        if (proxyResult != null) {
            return (JsbRequestParams) proxyResult.result;
        }

        JsbRequestParams requestParams = new JsbRequestParams();
        // A null input gives an instance whose strings and JSON fields are null and whose lists
        // are empty.
        if (params == null) {
            return requestParams;
        }

        requestParams.host = params.optJSONArray("host");
        // optString returns "" for a missing key, so for non-null input these string fields are
        // never null.
        requestParams.path = params.optString("path");
        requestParams.api = params.optString("api");
        requestParams.method = params.optString("method");
        requestParams.dataType = params.optString("data_type");
        requestParams.data = params.optString("data");
        requestParams.dataJsonStr = params.optJSONArray("data_json_str");
        requestParams.dataFields = params.optJSONObject("data_fields");

        if (requestParams.dataFields != null) {
            // Pair order follows the JSONObject's key iteration; a non-string value such as 5 is
            // stored as "5".
            Iterator<String> keyItr = requestParams.dataFields.keys();
            while (keyItr.hasNext()) {
                String key = keyItr.next();
                String value = requestParams.dataFields.optString(key);
                requestParams.dataFieldList.add(new DataField(key, value));
            }
        }

        if (requestParams.dataJsonStr != null) {
            for (int i = 0; i < requestParams.dataJsonStr.length(); i++) {
                requestParams.dataJsonStrList.add(requestParams.dataJsonStr.optString(i));
            }
        }

        if (requestParams.host != null) {
            for (int i = 0; i < requestParams.host.length(); i++) {
                requestParams.hostList.add(requestParams.host.optString(i));
            }
        }

        // When "data" is missing it is "", which throws here, as does text such as "[1]"; dataJson
        // then stays null and the error is only printed.
        try {
            requestParams.dataJson = new JSONObject(requestParams.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParams;
    }
}
