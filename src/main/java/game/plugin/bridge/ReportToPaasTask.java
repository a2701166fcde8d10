/*
 * Defers a report made of an int code and a string payload; execute passes both unchanged to
 * reportToPaasInPlugin on the service's plugin implementation, at the fixed priority 0.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class ReportToPaasTask extends PriorityTask {
    public final WLCGGameService service;
    public final int code;
    public final String payload;

    public ReportToPaasTask(WLCGGameService service, String name, int code, String payload) {
        super(name, 0);
        this.service = service;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.reportToPaasInPlugin(code, payload);
    }
}
