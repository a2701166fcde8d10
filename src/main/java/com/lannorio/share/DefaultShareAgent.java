/*
 * Fallback share agent that only logs the content and never calls the listener.
 */
package com.lannorio.share;

import com.lannorio.Logger.Logger;

final class DefaultShareAgent extends ShareAgent {
    @Override
    public void shareContent(String content, boolean toTimelineOnly, ShareListener shareListener) {
        Logger.i("Oasis.Share", "DefaultShareAgent.shareContent: " + content);
    }
}
