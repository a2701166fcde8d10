/*
 * Empty interface that TimeStampSource implements; it requires no methods.
 */
package plugin.host;

public interface TimeSource {
}
