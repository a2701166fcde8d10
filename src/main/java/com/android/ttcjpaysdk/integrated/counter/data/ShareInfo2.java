/*
 * Share data holding image, logo, theme and description strings, plus a switch and a nested
 * ShareImage.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class ShareInfo2 implements JsonMarker {
    public String image_url;
    public String data;
    public String logo;
    public String theme_color;
    public boolean share_image_switch;
    public String share_desc;
    public ShareImage share_image;

    /**
     * The strings start empty, share_image_switch starts false and share_image is a new object, so
     * nested fields can be read without null checks.
     */
    public ShareInfo2() {
        this.image_url = "";
        this.data = "";
        this.logo = "";
        this.theme_color = "";
        this.share_image_switch = false;
        this.share_desc = "";
        this.share_image = new ShareImage();
    }

    /**
     * Payee name and description texts for the share image. Each starts as an empty string.
     */
    public static class ShareImage implements JsonMarker {
        public String payee_name;
        public String username_desc;
        public String validity_desc;

        public ShareImage() {
            this.payee_name = "";
            this.username_desc = "";
            this.validity_desc = "";
        }
    }
}
