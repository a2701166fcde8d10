package com.android.ttcjpaysdk.base.ui.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.ArrayList;

/**
 * A tip the cashier server attaches to a pay method or card (icon_tips) or to an error: a title,
 * its paragraphs, and the error text when it tells of one.
 */
public class CounterItemData implements JsonMarker {
    public String title = "";
    public String error_message = "";
    public ArrayList<Content> content_list = new ArrayList<>();

    public static class Content implements JsonMarker {
        public String sub_title = "";
        public String sub_content = "";
    }
}
