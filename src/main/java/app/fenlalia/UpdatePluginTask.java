/*
 * Task that holds one plugin update request and, when run, passes its update info, listener and
 * toggle to GamePluginManager.forwardUpdate for the stored manager. The caller sets its priority,
 * and PriorityTask.run wraps the call so an exception is logged instead of thrown.
 */
package app.fenlalia;

import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.plugin.callback.PluginToggle;
import app.task.PriorityTask;

public class UpdatePluginTask extends PriorityTask {
    public final GamePluginManager manager;
    public final WLUpdateBase updateInfo;
    public final WLPluginUpdateListener listener;
    public final PluginToggle toggle;
    public UpdatePluginTask(GamePluginManager manager, String name, int priority, WLUpdateBase updateInfo, WLPluginUpdateListener listener, PluginToggle toggle){
        super(name, priority);
        this.manager=manager;
        this.updateInfo=updateInfo;
        this.listener=listener;
        this.toggle=toggle;
    }
    @Override
    public void execute() {
        GamePluginManager.forwardUpdate(manager,updateInfo,listener,toggle);
    }
}
