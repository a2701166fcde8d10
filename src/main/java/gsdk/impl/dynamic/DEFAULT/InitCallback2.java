/*
 * Callback telling whether a requested engine start succeeded.
 */
package gsdk.impl.dynamic.DEFAULT;

public interface InitCallback2 {
  void onResult(boolean success);
}
