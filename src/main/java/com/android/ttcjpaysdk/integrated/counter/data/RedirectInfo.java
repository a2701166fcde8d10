/*
 * Holds a redirect URL, a boolean for the union pass case, and a RedirectExt that starts non-null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

public class RedirectInfo implements JsonMarker, Serializable {
    public String redirect_url;
    public boolean is_need_union_pass;
    public RedirectExt ext = new RedirectExt();
}
