package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/** The result of a settings fetch. */
public class d {
    /** Whether the fetch succeeded. */
    public boolean a;
    /** The settings. */
    public f b;
    /** The experiment (vid) infos. */
    public JSONObject c;
}
