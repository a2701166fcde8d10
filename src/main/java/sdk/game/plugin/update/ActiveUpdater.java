package sdk.game.plugin.update;

/**
 * Registry key under which the updater of the running update is kept.
 */
public interface ActiveUpdater {
}
