/*
 * Base for command sets: commands sit in a map keyed by each one's name(), so registering a second
 * command under the same name replaces the first.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.HashMap;

public abstract class CommandRegistry {
    private HashMap<String, Command> commands;

    public CommandRegistry() {
        commands = new HashMap<>();
    }

    public HashMap<String, Command> getCommands() {
        return commands;
    }

    protected void registerCommand(Command command) {
        commands.put(command.name(), command);
    }

    abstract int getLevel();
}
