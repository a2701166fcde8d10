/*
 * Package-private final GNAAgent subclass whose init override does nothing when called.
 */
package com.lannorio.gna;

final class DefaultGNAAgent extends GNAAgent {
    @Override
    public void init() {
    }
}
