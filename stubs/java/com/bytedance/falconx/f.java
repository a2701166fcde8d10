// Stand-in for the FalconX web-offline library (outside code, not served): called members only; it serves matching web requests from the offline package folders.
package com.bytedance.falconx;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Answers a web view's request from a downloaded offline package when the url matches and the file is there. */
public class f {
    private final g config;
    private volatile boolean enabled = true;

    public f(g config) {
        this.config = config;
    }

    /** The offline file for url, or null to let the web view load it from the network. */
    public WebResourceResponse a(WebView view, String url) {
        if (!enabled || url == null) {
            return null;
        }
        String path = Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString();
        for (Pattern pattern : config.patterns) {
            Matcher matcher = pattern.matcher(path);
            if (!matcher.lookingAt()) {
                continue;
            }
            String relative = path.substring(matcher.end());
            for (Uri root : config.rootDirs) {
                File file = new File(new File(root.getPath(), config.accessKey == null ? "" : config.accessKey), relative);
                if (file.isFile()) {
                    try {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8",
                                new FileInputStream(file));
                    } catch (IOException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public boolean a() {
        return enabled;
    }

    public void a(boolean enable) {
        enabled = enable;
    }

    /** Stops serving. */
    public void b() throws Exception {
        enabled = false;
    }
}
