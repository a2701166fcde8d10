package sdk.game.plugin.update.rollback;

import android.app.Application;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;

import java.io.File;

import plugin.util.LogTag;

/**
 * State of one rollback with a patch file: the target plugin and version, and the locally cached
 * file with its MD5 when one is found.
 */
public class RollbackPatchTask {
    public final String TAG = LogTag.wrapTag("RollbackPatch");
    public Application application;
    public AgilePlugin plugin;
    public WLPatchPluginUpdate updateInfo;
    public String tenantKey;
    public File cacheFile;
    public String cacheMd5;
}
