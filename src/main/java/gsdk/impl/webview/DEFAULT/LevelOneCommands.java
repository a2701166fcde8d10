/*
 * A command registry at level 1 that adds no commands of its own, since its init step registers
 * nothing.
 */
package gsdk.impl.webview.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;

public class LevelOneCommands extends CommandRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BASE_LEVEL_COMMANDS= "BaseLevelCommands";

    public LevelOneCommands() {
        this.init();
    }

    private void init() {
    }

    @Override
    public int getLevel()  {
        return 1;
    }
}
