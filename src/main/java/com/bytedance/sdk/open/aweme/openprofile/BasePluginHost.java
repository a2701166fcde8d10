/*
 * Keeps an ordered list of player controllers and routes events to them. addController registers a
 * controller once and hands it this host, and consumeRequest offers an event to the registered
 * controllers. removeController and release detach controllers by calling their updateHost. The
 * list is the only state and this host owns it; getControllers returns that same list, so changes
 * made through it skip the attach and detach calls. Each guarded method returns early when the
 * patch proxy yields a result.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class BasePluginHost implements PlayerHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registration order is kept, and consumeRequest and getControllerAt walk the list from the
     * first controller added to the last.
     */
    private ArrayList<PlayerController> plugins = new ArrayList<>();

    @Override
    public void dispatchMessage(Message2 message2) {

    }

    @Override
    public ArrayList<PlayerController> getControllers() {
        return plugins;
    }

    @Override
    public void addController(PlayerController plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false,
                "ec3d1ff71a8f06221c9cb9e9f708fbd4") != null) {
            return;
        }
        // A controller that is already in the list is not added twice, but attachHost below still
        // runs for it again.
        if (plugins != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }

        plugin.attachHost(this);
    }

    @Override
    public void removeControllerAt(int index) {

    }

    @Override
    public boolean consumeRequest(PlayerEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "db39bb9d7637fb5ffc976b9780d8b38a");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean handled = false;
        if (plugins != null) {
            // There is no early exit: every controller sees the event even after one has handled
            // it, and the result is true if any of them returned true.
            for (PlayerController plugin : plugins) {
                if (plugin.handleEvent(event)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public PlayerController getControllerAt(int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect,
                false, "a6ace53c71419ba4e2045a318722d352");
        if (result != null) {
            return (PlayerController) result.result;
        }
        // Returns the first controller whose priority equals the argument, or null if none
        // matches; when several share a priority, the earliest added wins.
        for (PlayerController plugin : plugins) {
            if (plugin.getPriority() == priority) {
                return plugin;
            }
        }

        return null;
    }

    @Override
    public void removeController(PlayerController plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false,
                "7ff3ed475ed12a71a8fb029027465b1d") != null) {
            return;
        }
        if (plugins.contains(plugin)) {
            plugins.remove(plugin);
        }

        plugin.updateHost(this);
    }

    @Override
    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "894457a2d42376dc72f5572d547aa7dd") != null) {
            return;
        }
        for (PlayerController plugin : plugins) {
            plugin.updateHost(this);
        }

        plugins.clear();
    }
}
