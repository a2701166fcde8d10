// Stand-in for the code protector's runtime hook (outside code, not served by any registry). Every
// protected client class calls it from its static initializer with its own number so that the
// protector can register that class's native methods. This build gives those methods Java bodies,
// so the hook has nothing to register and does nothing.
package com.illusion.light;

public final class EffectUtil {
    private EffectUtil() {
    }

    public static void Ew0PFxIIElIEBl9WRF1eVURVXw0(int classIndex) {
    }

    public static void Ew0PFxIIElIHCF9WRF1eVURTWA0(int classIndex) {
    }
}
