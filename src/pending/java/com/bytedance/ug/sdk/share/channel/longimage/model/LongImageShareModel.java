/*
 * Holds the share panel for the long image channel as one mutable property with a plain getter and
 * setter.
 */
package com.bytedance.ug.sdk.share.channel.longimage.model;

import com.bytedance.ug.sdk.share.api.panel.SharePanel;

public class LongImageShareModel {

    private SharePanel panel;

    public SharePanel getPanel() {
        return panel;
    }

    public void setPanel(SharePanel panel) {
        this.panel = panel;
    }
}
