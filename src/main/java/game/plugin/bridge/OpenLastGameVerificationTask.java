/*
 * Holds one flag and, on execute, passes it to openVerificationForLastGameData on the service's
 * plugin implementation at the fixed priority 0; the flag is final and cannot change after
 * construction.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class OpenLastGameVerificationTask extends PriorityTask {
    public final WLCGGameService service;
    public final boolean verificationEnabled;

    public OpenLastGameVerificationTask(WLCGGameService service, String name,
                                        boolean verificationEnabled) {
        super(name, 0);
        this.service = service;
        this.verificationEnabled = verificationEnabled;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.openVerificationForLastGameData(verificationEnabled);
    }
}
