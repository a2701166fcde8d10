/*
 * A stage's plan: the class the pipeline creates, the arguments passed to its init, the listener
 * that hears it and, for branch stages, the named lists of stages. Builder makes plain stages with
 * no branches, while BranchInterceptor.Builder passes its branch map in; PipelineContext reads the
 * fields directly when it runs the stage.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.PipelineListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One stage in a pipeline's plan: the interceptor class, its arguments, its listener (and branches). */
public class InterceptorNode {
    final Class<? extends Interceptor> interceptor;
    final Object[] args;
    final PipelineListener listener;
    final Map<String, List<InterceptorNode>> branches;

    /**
     * Each field is kept as passed, so a map handed in stays the one the node reads.
     */
    InterceptorNode(Class<? extends Interceptor> interceptor, Object[] args, PipelineListener listener,
                    Map<String, List<InterceptorNode>> branches) {
        this.interceptor = interceptor;
        // A null args becomes an empty array, so init(node.args) always gets an array.
        this.args = args == null ? new Object[0] : args;
        this.listener = listener;
        // A null map becomes an empty one, so proceedBranch's lookup gives null and ends in its
        // IllegalStateException.
        this.branches = branches == null ? Collections.<String, List<InterceptorNode>>emptyMap() : branches;
    }

    public Class<? extends Interceptor> getInterceptor() {
        return interceptor;
    }

    public static final class Builder {
        private Class<? extends Interceptor> interceptor;
        private Object[] args;
        private PipelineListener listener;

        public static Builder create() {
            return new Builder();
        }

        public Builder interceptor(Class<? extends Interceptor> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder args(Object... args) {
            this.args = args;
            return this;
        }

        public Builder listener(PipelineListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Branches are always null here, so a node built this way has no branches.
         */
        public InterceptorNode build() {
            return new InterceptorNode(interceptor, args, listener, null);
        }
    }
}
