/*
 * An empty interface marked deprecated; it declares no methods or constants to implement.
 */
package plugin.util;

@Deprecated
public interface LegacyMarker {

}
