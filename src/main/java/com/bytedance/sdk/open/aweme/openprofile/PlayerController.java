/*
 * Contract for a component tied to one PlayerHost that receives PlayerEvent objects and reports an
 * integer priority.
 */
package com.bytedance.sdk.open.aweme.openprofile;

public interface PlayerController {
    void updateHost(PlayerHost host);

    void attachHost(PlayerHost host);

    void detachHost(PlayerHost host);

    PlayerHost getHost();

    boolean handleEvent(PlayerEvent event);

    int getPriority();
}
