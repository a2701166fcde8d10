/*
 * Keeps a process-wide registry of bridge objects keyed by name. getInstance lazily creates the
 * single instance, register stores a bridge under its name, and getBridges exposes the map that
 * register writes to.
 */
package gsdk.impl.rncore.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class BridgeRegistry {
    public static ChangeQuickRedirect patchRedirect;
    private static BridgeRegistry instance;
    private HashMap<String, ICommonBridgeInterface> bridges;

    private BridgeRegistry() {
        this.bridges = new HashMap<>();
    }


    public static BridgeRegistry getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "48469ce5eb5ec1b81b64b887cc958e78");
        if (result != null) {
            return (BridgeRegistry) result.result;
        } else {
            // The instance is created on the first call; later calls return the same object.
            if (instance == null) {
                instance = new BridgeRegistry();
            }

            return instance;
        }
    }

    public void register(ICommonBridgeInterface bridge) {
        if (PatchProxy.proxy(new Object[]{bridge}, this, patchRedirect, false, "9953d5fff6b50c1c8c9b59d88f5c3406") != null) {
            return;
        } else {
            // A null bridge or an empty name is ignored. A second bridge with the same name
            // replaces the first.
            if (bridge != null && !TextUtils.isEmpty(bridge.getName())) {
                this.bridges.put(bridge.getName(), bridge);
            }

        }
    }

    /**
     * Returns the map itself rather than a copy, so changes made by callers alter the registry.
     */
    public HashMap<String, ICommonBridgeInterface> getBridges() {
        return this.bridges;
    }
}
