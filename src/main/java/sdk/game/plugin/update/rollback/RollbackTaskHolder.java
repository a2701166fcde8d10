package sdk.game.plugin.update.rollback;

/**
 * Hands out a fresh rollback state for each rollback.
 */
public class RollbackTaskHolder {
    private static final RollbackTaskHolder INSTANCE = new RollbackTaskHolder();

    public static RollbackTaskHolder getInstance() {
        return INSTANCE;
    }

    public RollbackWholeTask getWholeTask() {
        return new RollbackWholeTask();
    }

    public RollbackPatchTask getPatchTask() {
        return new RollbackPatchTask();
    }
}
