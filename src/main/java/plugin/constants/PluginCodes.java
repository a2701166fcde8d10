/*
 * Groups integer result codes into retry, fail and error sets, held as shared constant arrays.
 */
package plugin.constants;

public class PluginCodes {
    public static final Integer[] retryCodes = {120};
    public static final Integer[] failCodes = {220, 270, 234, 221, 271, 273, 121};
    public static final Integer[] errorCodes = {-3102, -3103, -3104, -3002, -3004, -3005, -203};
}
