// Stand-in for the video platform's open SDK (outside code, not served): the images of a share (file or content URIs).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject {
    public ArrayList<String> mImagePaths;
}
