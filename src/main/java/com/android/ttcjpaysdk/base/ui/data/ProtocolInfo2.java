package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

/**
 * One agreement the user signs with a withholding order; group names the set it is shown in.
 */
public class ProtocolInfo2 implements JsonMarker, Serializable {
    public String group = "";
    public String name = "";
    public String template_url = "";
}
