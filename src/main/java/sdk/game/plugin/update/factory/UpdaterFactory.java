package sdk.game.plugin.update.factory;

import sdk.game.plugin.update.LocalPatchUpdater;
import sdk.game.plugin.update.LocalWholeUpdater;
import sdk.game.plugin.update.PatchUpdaterBase;
import sdk.game.plugin.update.PluginLoadType;
import sdk.game.plugin.update.WholeUpdaterBase;
import uka.hqb.uka.coq.remoteupdate.PatchUpdater;
import uka.hqb.uka.coq.remoteupdate.WholeUpdater;

/**
 * Gives a new updater for the source of the update file: remote files are downloaded first, then
 * handed to the local updater.
 */
public class UpdaterFactory {
    public static final UpdaterFactory INSTANCE = new UpdaterFactory();

    public WholeUpdaterBase createWholeUpdater(PluginLoadType type) {
        return type == PluginLoadType.REMOTE ? new WholeUpdater() : new LocalWholeUpdater();
    }

    public PatchUpdaterBase createPatchUpdater(PluginLoadType type) {
        return type == PluginLoadType.REMOTE ? new PatchUpdater() : new LocalPatchUpdater();
    }
}
