// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.util;

import java.net.URI;

public class URIUtils {
    /** The url without its query and fragment. */
    public static URI createUriWithOutQuery(String url) throws Exception {
        URI uri = new URI(url);
        return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
    }
}
