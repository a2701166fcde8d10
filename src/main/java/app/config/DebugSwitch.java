/*
 * Global debug flag, false by default; when true, AnchorHttpClient logs request results and
 * errors.
 */
package app.config;

public class DebugSwitch {
    public static boolean enabled;
}
