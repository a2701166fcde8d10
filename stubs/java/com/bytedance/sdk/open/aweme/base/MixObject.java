// Stand-in for the video platform's open SDK (outside code, not served): the images and videos of a
// mixed share (file or content URIs).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class MixObject {
    public ArrayList<String> mMediaPaths;
}
