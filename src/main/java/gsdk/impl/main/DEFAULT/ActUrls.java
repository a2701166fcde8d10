/*
 * Returns fixed base URLs for the act service host, one for production and one for the sandbox.
 */
package gsdk.impl.main.DEFAULT;

public class ActUrls {
    public static String getActHost() {
        return "https://act.gamesdk.example";
    }

    public static String getSandboxActHost() {
        return "https://act-sandbox.gamesdk.example";
    }
}
