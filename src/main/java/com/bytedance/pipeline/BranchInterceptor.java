package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.PipelineListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stage that picks one of its named branches for its input and runs it; the branch's last stage
 * (a BranchEndInterceptor) goes on with the stages after the branch. The input is handed on as is.
 */
public abstract class BranchInterceptor<T> extends Interceptor<T, T> {
    /** The name of the branch to run for input. */
    protected abstract String branch(T input) throws Throwable;

    @Override
    public Object proceed(Chain<T> chain, T input) throws Throwable {
        return ((PipelineContext<?>.Step<T>) chain).proceedBranch(branch(input), input);
    }

    /** Plans a branch stage: its branches in order, then build(the branching class). */
    public static final class Builder {
        private final Map<String, List<InterceptorNode>> branches = new LinkedHashMap<>();
        private PipelineListener listener;

        public Builder listener(PipelineListener listener) {
            this.listener = listener;
            return this;
        }

        public Branch addBranch(String name) {
            Branch branch = new Branch();
            branches.put(name, branch.nodes);
            return branch;
        }

        public InterceptorNode build(Class<? extends BranchInterceptor> interceptor) {
            return new InterceptorNode(interceptor, null, listener, branches);
        }
    }

    /** The stages of one branch. */
    public static final class Branch {
        final List<InterceptorNode> nodes = new ArrayList<>();

        public Branch add(InterceptorNode node) {
            nodes.add(node);
            return this;
        }

        public Branch addAll(List<InterceptorNode> list) {
            nodes.addAll(list);
            return this;
        }
    }
}
