/*
 * Holds two command sets and runs commands looked up by name in them: thread type 0 selects the
 * UI-level set and type 1 the base-level set. addCommand and both execute methods pick the set the
 * same way, so a command must be added under the type that is later used to call it. Any other
 * type is ignored when adding and gives a not-exists error when executing. Failures go to the
 * callback or come back as an error_msg map and are never thrown.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CommandsManager {
    public static final String TAG = "CommandsManager";
    private static volatile CommandsManager instance;
    /**
     * Static, but assigned only in the private constructor, which the double-checked getInstance
     * runs once.
     */
    private static LevelOneCommands baseLevelCommands;
    private static UILevelCommands uiLevelCommands;

    public static CommandsManager getInstance() {
        if (instance == null) {
            synchronized (CommandsManager.class) {
                if (instance == null) {
                    instance = new CommandsManager();
                }
            }
        }
        return instance;
    }

    private CommandsManager() {
        baseLevelCommands = new LevelOneCommands();
        uiLevelCommands = new UILevelCommands();
    }


    /**
     * A command under any type other than 0 or 1 is dropped without an error.
     */
    public void addCommand(int targetThreadType,
                           Command command) {
        switch (targetThreadType) {
            case 0: // UI level
                uiLevelCommands.registerCommand(command);
                Timber.tag(TAG).d("uiLevelCommand :" + command.name());
                break;
            case 1: // base level
                baseLevelCommands.registerCommand(command);
                Timber.tag(TAG).d("baseLevelCommand :" + command.name());
                break;
            default:
                break;
        }
    }

    /**
     * For a missing command, a command of the wrong kind or an exception from execute, the
     * callback gets exactly one onError; reporting success is left to the command itself.
     */
    public void executeAsyncCommand(Context context, int targetThreadType, String commandName,
                                  Map commandParameters, IWebAidlResultCallback mResultCallback) {
        Command command = null;

        switch (targetThreadType) {
            case 0: // UI level
                command = uiLevelCommands.getCommands().get(commandName);
                break;
            case 1: // base level
                command = baseLevelCommands.getCommands().get(commandName);
                break;
            default:
                break;
        }
        if (command != null) {
            try {
                // A command of the wrong kind and an exception thrown by execute are reported with
                // their own messages.
                AsyncCommand asyncCommand = (AsyncCommand) command;
                Timber.tag(TAG).d(command.name() + " exists");
                asyncCommand.execute(context, commandParameters, mResultCallback);
            } catch (Exception e) {
                String msg = command instanceof AsyncCommand ? command.name() + " failed: " + e
                        : command.name() + " is not an AsyncCommand";
                Timber.tag(TAG).d(msg);
                mResultCallback.onError(commandName,new GSDKError(-1,msg));
            }
        } else {
            mResultCallback.onError(commandName,new GSDKError(-1,commandName + "  not exists"));
            Timber.tag(TAG).e(commandName + " not exists");
        }
    }

    public Map executeSyncCommand(Context context, int targetThreadType,
                                  String commandName, Map commandParameters) {

        Command command = null;

        switch (targetThreadType) {
            case 0: // UI level
                command = uiLevelCommands.getCommands().get(commandName);
                break;
            case 1: // base level
                command = baseLevelCommands.getCommands().get(commandName);
                break;
            default:
                break;
        }
        if (command != null) {

            Map resultMap = new HashMap();
            // Checked before the call, so a command of the wrong kind returns its own message
            // instead of landing in the failure branch.
            if (!(command instanceof SyncCommand)) {
                Timber.tag(TAG).d(command.name() + " is not a SyncCommand");

                resultMap.put("error_msg", command.name() + " is not a SyncCommand");
                return resultMap;
            }
            try {
                SyncCommand syncCommand = (SyncCommand) command;
                Timber.tag(TAG).d(command.name() + " exists");
                // The command's own map is returned as is. Errors come back as a fresh map with
                // only error_msg; for example, type 2 with name x gives error_msg "x not exists".
                return syncCommand.execute(context, commandParameters);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, command.name() + " failed");

                resultMap.put("error_msg", command.name() + " failed: " + e);
                return resultMap;
            }
        } else {
            Map resultMap = new HashMap();
            Timber.tag(TAG).e(commandName + " not exists");

            resultMap.put("error_msg", commandName + " not exists");
            return resultMap;

        }

    }

}
