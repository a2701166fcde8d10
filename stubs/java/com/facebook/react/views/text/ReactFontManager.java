// Stand-in for the React Native engine (no JavaScript runs): where a page's fonts come from (a channel's folder).
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;

public class ReactFontManager {
    public interface GetChannelPathListener {
        String getChannelPath(String channel);
    }

    private static final ReactFontManager INSTANCE = new ReactFontManager();
    private static GetChannelPathListener channelPathListener;

    public static ReactFontManager getInstance() {
        return INSTANCE;
    }

    public static void setGetChannelPathListener(GetChannelPathListener listener) {
        channelPathListener = listener;
    }

    /** A font from the app's fonts/ assets (.ttf or .otf) under its family name, else the system's. */
    public Typeface getTypeface(String fontFamily, int style, AssetManager assetManager) {
        for (String extension : new String[]{".ttf", ".otf"}) {
            String path = "fonts" + File.separator + fontFamily + extension;
            try {
                assetManager.open(path).close();
                return Typeface.create(Typeface.createFromAsset(assetManager, path), style);
            } catch (Exception e) {
                // not among the assets
            }
        }
        return Typeface.create(fontFamily, style);
    }

    public String getChannelPath(String channel) {
        return channelPathListener == null ? null : channelPathListener.getChannelPath(channel);
    }
}
