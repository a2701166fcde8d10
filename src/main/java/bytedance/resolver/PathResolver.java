/*
 * A resolver takes a ResolveStep, which supplies a ResolvedPath through create and finishes it
 * through process.
 */
package bytedance.resolver;

import bytedance.io.exception.PathException;

public interface PathResolver {
    ResolvedPath resolve(ResolveStep resolveStep)  throws PathException;
    interface ResolveStep{
        ResolvedPath create();

        ResolvedPath process(ResolvedPath path) throws PathException;
    }
}
