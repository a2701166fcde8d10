/*
 * Callback that receives a game's id and name once they are known.
 */
package com.bytedance.game.share.video.sdk.anchor;

public interface GameInfoCallback {
    void onDone(String gameId, String gameName);
}
