/*
 * Fallback RelationshipAgent that logs the permission query and reports it unsupported.
 */
package com.lannorio.relationship;

import com.lannorio.Logger.Logger;

public class DefaultRelationshipAgent extends RelationshipAgent {
    @Override
    public void hasOpenFriendChainPermission(int requestCode, RelationshipListener listener) {
        Logger.i("DefaultRelationship", "hasOpenFriendChainPermission");
        // The listener must be non-null; requestCode is not used.
        listener.OnFetched(false, "not support!");
    }
}
