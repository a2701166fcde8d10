/*
 * Describes which request fields get encrypted and serializes that description as either a
 * JSONObject or a Map with the same five keys. The keys are version from
 * EncryptFacade.getEncryptType(), the constants type1=2 and type2=1, the check value, and the
 * field names. Both outputs build the names with buildFieldArray, so "fields" holds a JSONArray
 * even inside the Map.
 */
package com.android.ttcjpaysdk.base.encrypt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密的key
 */
public class EncryptParams implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied unchanged into the "check" entry of both outputs; defaults to 0.
     */
    public int check = 0;
    /**
     * Kept in insertion order; an empty list produces an empty "fields" array, not a missing key.
     */
    public ArrayList<String> fields = new ArrayList<>();

    /**
     * Returns null rather than a partial object if any put throws JSONException, so callers must
     * null-check the result.
     */
    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "59b5ba86a28d3fe435e15cb2b775a296");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", EncryptFacade.getEncryptType());
            jsonObject.put("type1", 2);
            jsonObject.put("type2", 1);
            jsonObject.put("check", this.check);
            jsonObject.put("fields", buildFieldArray(this.fields));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;

    }

    public Map toMap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e4ac017f62e9f224d607d28058136ba1");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        Map map = new HashMap();
        map.put("version", EncryptFacade.getEncryptType());
        map.put("type1", 2);
        map.put("type2", 1);

        map.put("check", this.check);

        map.put("fields", buildFieldArray(this.fields));

        return map;
    }

    /**
     * Copies each name into a new JSONArray in list order, e.g. ["a","b"] becomes ["a","b"]; a
     * null list throws NullPointerException at size().
     */
    private JSONArray buildFieldArray(ArrayList<String> fields) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fields}, this, changeQuickRedirect, false, "093d237c666f0cb5d5478fc0b82a97ba");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < fields.size(); i++) {
            array.put(fields.get(i));
        }
        return array;
    }

}
