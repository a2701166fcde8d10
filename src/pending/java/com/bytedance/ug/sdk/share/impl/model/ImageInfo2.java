/*
 * Gson-mapped image description with a direct url, a uri, alternate URL lists, width, height and a
 * type code; JSON keys absent from a reply leave fields null or 0.
 */
package com.bytedance.ug.sdk.share.impl.model;

import com.bytedance.ug.sdk.share.api.entity.UrlList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageInfo2 {

    @SerializedName("url")
    public String url;

    @SerializedName("uri")
    public String uri;

    @SerializedName("url_list")
    public List<UrlList> urlList;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("type")
    public int type;
}
