/*
 * PathResolver that rewrites a step's path through the PathTransformer singleton, using the
 * Context it was built with, then lets the step finish the result. The order is fixed: create,
 * transform and log, then process, so process sees the transformed path, not the one create
 * produced.
 */
package bytedance.transform;

import android.content.Context;

import bytedance.io.exception.PathException;
import bytedance.resolver.PathResolver;
import bytedance.resolver.ResolvedPath;
import bytedance.util.Logger2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContextPathResolver implements PathResolver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public ContextPathResolver(Context context) {
        this.context = context;
    }

    @Override
    public ResolvedPath resolve(ResolveStep step) throws PathException {
        // A non-null PatchProxy result is returned as is, and create, transform and process are
        // all skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{step}, this, changeQuickRedirect, false, "5a760f4002f73cdbf994237ab0ab13c4");
        if (result != null) {
            return (ResolvedPath) result.result;
        }
        ResolvedPath resolved = step.create();
        resolved.setPath(PathTransformer.getInstance().transform(resolved.getPath(), this.context));
        // Logged at error level on every resolution that is not handled by PatchProxy.
        Logger2.e("PathResolver:" + resolved.getPath());
        return step.process(resolved);
    }
}
