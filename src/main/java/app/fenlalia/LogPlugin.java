/*
 * Singleton game-lifecycle callback in which each method only writes a log line under its wrapped
 * tag. The plugin methods ignore their arguments, so listeners and toggles passed to initPlugin or
 * updatePlugin are never called back.
 */
package app.fenlalia;

import android.app.Application;
import android.util.Log;

import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.plugin.callback.PluginToggle;
import plugin.util.LogTag;

public class LogPlugin implements GameLifecycle {
    public static final String TAG= LogTag.wrapTag("LogPlugin");
    public static final LogPlugin getInstance(){
        return Holder.INSTANCE;
    }
    /**
     * Initialization-on-demand holder: the instance is built the first time getInstance reads
     * Holder, and class loading makes that creation happen once across threads.
     */
    private static class Holder{
        public static final LogPlugin INSTANCE=new LogPlugin(null);
    }

    /**
     * The parameter is ignored; the holder passes null.
     */
    public LogPlugin(EmptyParam p){
        
    }
    @Override
    public void onGameStart() {
        Log.i(TAG,"onGameStart");
    }

    @Override
    public void onGamePause() {
        Log.i(TAG,"onGamePause");
    }
    
    @Override
    public void onGameResume() {
        Log.i(TAG,"onGameResume");
    }
    
    @Override
    public void onGameExit(boolean isReal) {
        Log.i(TAG,"onGameExit:"+isReal);
    }

    
    public void init(Application context, String tenantId, boolean debuggable) {
        Log.i(TAG,"init");
    }

    
    public void initPlugin(WLPluginInstallListener listener) {
        Log.i(TAG,"initPlugin");
    }

    
    public void updatePlugin(WLUpdateBase updateInfo, WLPluginUpdateListener listener, PluginToggle toggle) {
        Log.i(TAG,"updatePlugin");
    }

   
    /**
     * Logs at verbose level, where the other methods log at info.
     */
    public void setAutoUpdate(boolean autoUpdate) {
        Log.v(TAG,"setPluginAutoUpdate:"+autoUpdate);
    }
}
