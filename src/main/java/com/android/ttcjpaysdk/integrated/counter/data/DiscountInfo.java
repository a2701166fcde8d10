/*
 * Holds discount display data: a banner type string plus lists of banners, each with a link and a
 * banner string, and lists of users, each with a name, avatar, description and verified flag. Both
 * lists start empty, not null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountInfo implements JsonMarker, Serializable {
    public String banner_type;
    public ArrayList<DiscountBanner> discount_banner = new ArrayList<>();
    public ArrayList<DiscountUser> discount_users = new ArrayList<>();

    public static class DiscountUser implements JsonMarker {
        public String desc;
        public String avatar_url;
        public String name;
        /**
         * A String, not a boolean, so it must be compared as text.
         */
        public String is_verified;
        public String user_id;
    }

    public static class DiscountBanner implements JsonMarker {
        public String url;
        public String banner;
    }
}
