package com.bytedance.geckox;

import java.io.File;
import java.util.List;

/** One update request's setup: the updater's config plus the root folder and the request handler. */
public class UpdateContext extends GeckoConfig {
    private final File rootDir;
    private final RequestHandler requestHandler;

    public UpdateContext(GeckoConfig config, File rootDir, RequestHandler requestHandler) {
        super(config);
        this.rootDir = rootDir;
        this.requestHandler = requestHandler;
    }

    public File getRootDir() {
        return rootDir;
    }

    /** May be null: then every checked update goes on. */
    public RequestHandler getRequestHandler() {
        return requestHandler;
    }

    /** The first access key. */
    public String getAccessKey() {
        List<String> keys = getAccessKeys();
        return keys.isEmpty() ? null : keys.get(0);
    }
}
