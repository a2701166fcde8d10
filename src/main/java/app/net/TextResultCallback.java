/*
 * Empty type; AnchorApi casts its instances to ItemInfoHelper.ResultCallback before calling them.
 */
package app.net;

public interface TextResultCallback {
}
