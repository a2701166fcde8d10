package com.bytedance.geckox.logger;

/** The name the game SDK uses for {@link GeckoLogger}: a() turns the log on. */
public class b extends GeckoLogger {
    public static void a() {
        enable();
    }
}
