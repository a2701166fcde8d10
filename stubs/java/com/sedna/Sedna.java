// Stand-in for the Sedna method-hook framework (outside code, not served). The framework weaves
// calls of hooked platform methods into the SDK's hook methods at build time, and invokeOriginal()
// then runs the original call. No build step here weaves calls, so no original call is ever in
// progress and invokeOriginal() has nothing to run.
package com.sedna;

public final class Sedna {
    private Sedna() {
    }

    public static Object invokeOriginal() {
        throw new UnsupportedOperationException("no hooked call in progress: method hooks are not woven in this build");
    }
}
