/*
 * Defers sending a byte array to sendCameraEncodeStream. The array reference is stored as given,
 * so the contents at execute time are what gets passed.
 */
package game.plugin.bridge;

import com.eldanex.gamesdk.WLCGGameService;

import app.task.PriorityTask;

public class SendCameraStreamTask extends PriorityTask {
    public final WLCGGameService service;
    public final byte[] data;

    public SendCameraStreamTask(WLCGGameService service, String name, byte[] data) {
        super(name, 0);
        this.service = service;
        this.data = data;
    }

    @Override
    public void execute() {
        service.mGamePluginImpl.sendCameraEncodeStream(data);
    }
}
