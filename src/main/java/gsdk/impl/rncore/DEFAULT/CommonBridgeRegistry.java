/*
 * Keeps one process-wide registry of bridge interfaces, keyed by name, and of bridge listeners,
 * which other code reads back through the getters.
 */
package gsdk.impl.rncore.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CommonBridgeRegistry {
    private HashMap<String, ICommonBridgeInterface> bridgeInterfaces = new HashMap<>();
    private List<ICommonBridgeListener> listeners = Collections.synchronizedList(new ArrayList<ICommonBridgeListener>());
    private static CommonBridgeRegistry instance;

    public static CommonBridgeRegistry getInstance(){
        if(instance==null){
            instance = new CommonBridgeRegistry();
        }
        return instance;
    }

    private CommonBridgeRegistry(){}

    /**
     * A null bridge or one with a null or empty name is ignored; a second bridge with the same
     * name replaces the first.
     */
    public void registerBridge(ICommonBridgeInterface bridge){
        if(bridge!=null&& !TextUtils.isEmpty(bridge.getName())) {
            bridgeInterfaces.put(bridge.getName(), bridge);
        }
    }

    /**
     * Null listeners are skipped; the same listener added twice is stored twice.
     */
    public void addListener(ICommonBridgeListener listener){
        if(listener!=null){
            listeners.add(listener);
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see later registrations.
     */
    public HashMap<String, ICommonBridgeInterface> getBridgeInterfaces(){
        return bridgeInterfaces;
    }

    /**
     * Also the live list; iterating this synchronized list requires synchronizing on it.
     */
    public List<ICommonBridgeListener> getListeners(){
        return listeners;
    }
}
