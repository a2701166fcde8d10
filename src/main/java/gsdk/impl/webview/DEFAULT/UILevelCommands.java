/*
 * Registers one asynchronous UI-level command, executeCustomCallback, when constructed; its level
 * is 0, the same number CommandsManager uses for UI commands.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UILevelCommands extends CommandRegistry {
    private static final String TAG = "UILevelCommands";

    public UILevelCommands() {
        registerCommands();
    }

    public void registerCommands(){
        // This works from the constructor because Java runs the customCallbackCommand field
        // initializer before the constructor body.
        registerCommand(customCallbackCommand);
    }



    /**
     * When WebViewService.Companion.f() returns an object, the parameters are wrapped in a
     * JSONObject and passed to its onExecute, and the callback then gets an empty result map;
     * otherwise the callback gets an error.
     */
    private Command customCallbackCommand = new AsyncCommand() {
        @Override
        public void execute(Context context, Map commandParameters, IWebAidlResultCallback mResultCallback) {
            if (WebViewService.Companion.f() != null){
                WebViewService.Companion.f().onExecute(new JSONObject(commandParameters));
                Map map = new HashMap();
                mResultCallback.onResult(name(), map);
            } else{
                mResultCallback.onError(name(), new GSDKError(-1,"executeCustomCallback is null"));
            }

        }

        @Override
        public String name() {
            return "executeCustomCallback";
        }
    };

    @Override
    int getLevel() {
        return 0;
    }
}
