// Stand-in for the video platform's open SDK (outside code, not served): the media of a share, an ImageObject or a VideoObject.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
