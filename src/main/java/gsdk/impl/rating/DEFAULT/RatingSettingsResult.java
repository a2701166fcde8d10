/*
 * Holds the channel and market strings that Gson fills from the JSON keys of the same names, with
 * a readable toString.
 */
package gsdk.impl.rating.DEFAULT;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RatingSettingsResult {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * With no setters, these fields are set by Gson's reflection; a key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("channel")
    private String channel;
    @SerializedName("market")
    private String market;

    public String getChannel() {
        return this.channel;
    }

    public String getMarket() {
        return this.market;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "46dcdb796a5f9b08db1d2d13787a1c3f");
        // A null field prints as null inside the quotes.
        return result != null ? (String) result.result : "SettingsResult{channel='" + this.channel + '\'' + ", market='" + this.market + '\'' + '}';
    }
}
