package share.video.sdk.anchor.internal.core.base;

/**
 * The anchor the game's videos carry on the video platform: the client key the SDK was started
 * with and what the anchor server answered for it (id, title, icon, type), plus the game's extra
 * data of the last share.
 */
public class AnchorInfo {
    public String clientKey;
    public String entranceId;
    public String gameExtra;
    public String anchorId;
    public String anchorTitle;
    public String iconUrl;
    public int anchorType;
    /** The game id a video share sends as "game_id"; nothing in the anchor answer sets it. */
    public String c;

    @Override
    public String toString() {
        return "clientKey=" + clientKey + "\nanchorId=" + anchorId + "\nanchorTitle=" + anchorTitle
                + "\nanchorType=" + anchorType + "\niconUrl=" + iconUrl + "\ngameExtra=" + gameExtra;
    }
}
