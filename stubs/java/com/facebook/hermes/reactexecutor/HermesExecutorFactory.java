// Stand-in for the React Native engine's JavaScript executor (no JavaScript runs): nothing to preload.
package com.facebook.hermes.reactexecutor;

public class HermesExecutorFactory {
    public static void prelodHermesExecutor() {
    }
}
