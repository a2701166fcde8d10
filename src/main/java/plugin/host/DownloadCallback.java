/*
 * Method-free interface, so it only serves to mark a type.
 */
package plugin.host;

public interface DownloadCallback {
}
