package bytedance.transform;

import android.content.Context;

import java.io.File;

/**
 * Turns a path that a resolver created into the one used on the device: a relative path is taken
 * inside the app's own files directory, an absolute one stays as it is.
 */
public class PathTransformer {
    private static final PathTransformer INSTANCE = new PathTransformer();

    public static PathTransformer getInstance() {
        return INSTANCE;
    }

    public String transform(String path, Context context) {
        if (path == null || context == null || new File(path).isAbsolute()) {
            return path;
        }
        return new File(context.getFilesDir(), path).getPath();
    }
}
