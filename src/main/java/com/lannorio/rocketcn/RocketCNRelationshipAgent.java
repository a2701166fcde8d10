/*
 * RelationshipAgent implementation whose hasOpenFriendChainPermission only logs the call, ignoring
 * type and never invoking the listener.
 */
package com.lannorio.rocketcn;

import com.lannorio.Logger.Logger;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.relationship.RelationshipListener;

public class RocketCNRelationshipAgent extends RelationshipAgent {

    @Override
    public void hasOpenFriendChainPermission(int type, RelationshipListener listener) {
        Logger.i("RocketCNRelationship","hasOpenFriendChainPermission");
    }

}
