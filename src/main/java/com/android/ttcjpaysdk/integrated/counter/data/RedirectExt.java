/*
 * Holds a redirect URL and an extra parameter string, both null unless set; it is Serializable.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

public class RedirectExt implements JsonMarker, Serializable {
    public String passParamsExtObjStr;
    public String redirectUrl;
}
