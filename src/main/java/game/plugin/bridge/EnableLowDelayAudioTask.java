/*
 * Carries one on/off flag and, when executed, passes it to enableLowDelayAudio on the plugin
 * implementation held by the service, using the fixed priority 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class EnableLowDelayAudioTask extends PriorityTask {
    public final WLCGGameService service;
    public final boolean enabled;

    public EnableLowDelayAudioTask(WLCGGameService service, String name, boolean enabled) {
        super(name, 0);
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.enableLowDelayAudio(enabled);
    }
}
