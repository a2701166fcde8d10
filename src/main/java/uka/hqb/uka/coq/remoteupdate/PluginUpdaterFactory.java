/*
 * Creates remote updaters, returning a new WholeUpdater or PatchUpdater on each call. The shared
 * instance is held in FactoryHolder, whose static initializer builds it with a null placeholder
 * when the holder class is first used.
 */
package uka.hqb.uka.coq.remoteupdate;

import sdk.game.plugin.update.PatchUpdaterBase;
import sdk.game.plugin.update.WholeUpdaterBase;

public class PluginUpdaterFactory {
    public PluginUpdaterFactory(EmptyPlaceholder placeholder) {
    }

    public static class FactoryHolder {
        public static final PluginUpdaterFactory instance;

        static {
            instance = new PluginUpdaterFactory(null);
        }
    }

    public WholeUpdaterBase createWholeUpdater() {
        return new WholeUpdater();
    }

    public PatchUpdaterBase createPatchUpdater() {
        return new PatchUpdater();
    }
}
