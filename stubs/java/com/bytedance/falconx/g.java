// Stand-in for the FalconX web-offline library (outside code, not served): called members only; it serves matching web requests from the offline package folders.
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Which urls are served offline and from where. */
public class g {
    final Context context;
    final String region;
    final String host;
    final String accessKey;
    final List<Pattern> patterns;
    final List<Uri> rootDirs;
    final String id;

    g(a_2 builder) {
        context = builder.context;
        region = builder.region;
        host = builder.host;
        accessKey = builder.accessKey;
        patterns = new ArrayList<>(builder.patterns);
        rootDirs = new ArrayList<>(builder.rootDirs);
        id = builder.id;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static class a_2 {
        private final Context context;
        private String region;
        private String host;
        private String accessKey;
        private List<Pattern> patterns = new ArrayList<>();
        private List<Uri> rootDirs = new ArrayList<>();
        private String id;

        public a_2(Context context) {
            this.context = context;
        }

        /** Region. */
        public a_2 e(String region) {
            this.region = region;
            return this;
        }

        /** Package server host. */
        public a_2 b(String host) {
            this.host = host;
            return this;
        }

        /** Deployment access key; the packages lie under root/accessKey. */
        public a_2 c(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /** Url patterns served offline; the part after the match is the file path in the package. */
        public a_2 a(List<Pattern> patterns) {
            this.patterns = patterns;
            return this;
        }

        /** Folders the packages are kept in. */
        public a_2 b(List<Uri> rootDirs) {
            this.rootDirs = rootDirs;
            return this;
        }

        /** The device or version id requests are made for. */
        public a_2 d(String id) {
            this.id = id;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
