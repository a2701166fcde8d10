/*
 * Forms plugin log tags by passing a fixed prefix, the tag and a closing bracket to
 * LogBuilder.concat.
 */
package plugin.util;

import app.util.LogBuilder;

public class LogTag {
    static {
        wrapTag("Deprecated");
    }

    public final static String wrapTag(String pTag){
        return LogBuilder.concat("WL_PLugin[",pTag,"]");
    }
}
