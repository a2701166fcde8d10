/*
 * Runs planned stages by nested calls: proceed starts run at the first node, run wraps the node in
 * a Step and calls its interceptor, and the interceptor's call to Step.proceed runs the next node.
 * A branch stage runs its branch list with a Continuation that points back to the stages after it.
 * The data map is shared by all stages, the last input and output are kept per stage class, and
 * interceptors are created once per node.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.PipelineListener;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A runnable pipeline: its planned stages, the data they share, and the last input and output of
 * each stage class (what listeners read). Stages are created on first use and set up with their
 * node's arguments.
 */
public class PipelineContext<T> {
    /**
     * Gives each context a distinct id, the first being 1.
     */
    private static final AtomicInteger IDS = new AtomicInteger();
    /**
     * A listener that does nothing, used for nodes without one so run never checks for null.
     */
    private static final PipelineListener NONE = new PipelineListener() {
    };

    private final List<InterceptorNode> nodes;
    private final ResultCallback<T> callback;
    private final int id = IDS.incrementAndGet();
    /**
     * ConcurrentHashMap refuses null values; putData and the NULL sentinel work around this.
     */
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> inputs = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> outputs = new ConcurrentHashMap<>();
    /**
     * Keyed by node identity: one node object placed twice shares an instance. Reached only inside
     * the synchronized instance().
     */
    private final Map<InterceptorNode, Interceptor> instances = new IdentityHashMap<>();

    PipelineContext(List<InterceptorNode> nodes, ResultCallback<T> callback) {
        this.nodes = nodes;
        this.callback = callback;
    }

    public int getId() {
        return id;
    }

    public void setPipelineData(String key, Object value) {
        putData(key, value);
    }

    public void putData(String key, Object value) {
        // A null value removes the key, so getData then returns null.
        if (value == null) data.remove(key);
        else data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /** The last input of the stage of this class. */
    @SuppressWarnings("unchecked")
    public <R> R getInput(Class<?> stage) {
        Object v = inputs.get(stage);
        // The sentinel turns back into null, the same answer as for a class that never ran. Two
        // nodes of one class overwrite each other's entry.
        return v == NULL ? null : (R) v;
    }

    /** The last output the stage of this class handed on. */
    @SuppressWarnings("unchecked")
    public <R> R getOutput(Class<?> stage) {
        Object v = outputs.get(stage);
        return v == NULL ? null : (R) v;
    }

    private static final Object NULL = new Object();

    /**
     * Runs the pipeline with input. Returns its result, or null when a stage failed (the failure
     * goes to the result callback and the stages' listeners).
     */
    @SuppressWarnings("unchecked")
    public Object proceed(Object input) {
        try {
            Object result = run(nodes, 0, null, null, input);
            if (callback != null) callback.onSuccess((T) result);
            return result;
        } catch (Throwable t) {
            // Any Throwable, Errors included, goes to onFailure and gives null, so a null return
            // alone does not tell failure from a null result.
            if (callback != null) callback.onFailure(t);
            return null;
        }
    }

    /**
     * attach comes before init, so init can already use getPipelineData and getId.
     */
    private synchronized Interceptor instance(InterceptorNode node) throws Exception {
        Interceptor interceptor = instances.get(node);
        if (interceptor == null) {
            interceptor = node.interceptor.getDeclaredConstructor().newInstance();
            interceptor.attach(this, id);
            instances.put(node, interceptor);
            interceptor.init(node.args);
        }
        return interceptor;
    }

    /** Where to go once a list of stages is done: the stages after a branch. */
    private static final class Continuation {
        final List<InterceptorNode> nodes;
        final int index;
        final Continuation next;

        Continuation(List<InterceptorNode> nodes, int index, Continuation next) {
            this.nodes = nodes;
            this.index = index;
            this.next = next;
        }
    }

    @SuppressWarnings("unchecked")
    Object run(List<InterceptorNode> list, int index, Continuation cont, Step<?> previous, Object input) throws Throwable {
        // At the end of a list, a continuation resumes after its branch stage; without one the
        // pipeline has ended.
        if (index >= list.size()) {
            if (cont != null) {
                return run(cont.nodes, cont.index, cont.next, previous, input);
            }
            // Walks previous links from the last stage to the first, so onChainEnd is heard in
            // reverse order.
            for (Step<?> s = previous; s != null; s = s.previous) {
                s.listener.onChainEnd(this, s.interceptor);
            }
            // The last handed-on value becomes the result, returned up through every proceed call.
            return input;
        }
        InterceptorNode node = list.get(index);
        Interceptor interceptor = instance(node);
        PipelineListener listener = node.listener == null ? NONE : node.listener;
        inputs.put(node.interceptor, input == null ? NULL : input);
        Step<Object> step = new Step<>(list, index, cont, previous, node, interceptor, listener);
        listener.onInterceptorStart(this, interceptor);
        try {
            return interceptor.proceed(step, input);
        } catch (Throwable t) {
            // Only the stage that threw reports, since steps the failure passed through have
            // downstreamFailed set; branch stages report as well. Example: A, branch B, C; C
            // throws: C and B report, A does not.
            if (!step.downstreamFailed || interceptor instanceof BranchInterceptor) {
                listener.onInterceptorException(this, interceptor, t);
            }
            throw t;
        }
    }

    /** One running stage's view of the rest of the pipeline. */
    final class Step<O> implements Chain<O> {
        final List<InterceptorNode> list;
        final int index;
        final Continuation cont;
        final Step<?> previous;
        final InterceptorNode node;
        final Interceptor interceptor;
        final PipelineListener listener;
        /**
         * Set when the failure came through proceed or proceedBranch, not from the stage's own
         * code.
         */
        boolean downstreamFailed;

        Step(List<InterceptorNode> list, int index, Continuation cont, Step<?> previous, InterceptorNode node,
             Interceptor interceptor, PipelineListener listener) {
            this.list = list;
            this.index = index;
            this.cont = cont;
            this.previous = previous;
            this.node = node;
            this.interceptor = interceptor;
            this.listener = listener;
        }

        @Override
        public Object proceed(O output) throws Throwable {
            // Records the output and ends this stage before the next one starts.
            outputs.put(node.interceptor, output == null ? NULL : output);
            listener.onInterceptorEnd(PipelineContext.this, interceptor);
            try {
                return run(list, index + 1, cont, this, output);
            } catch (Throwable t) {
                downstreamFailed = true;
                throw t;
            }
        }

        /** Runs the named branch of this stage with input, then the stages after it. */
        Object proceedBranch(String name, O input) throws Throwable {
            List<InterceptorNode> branch = node.branches.get(name);
            if (branch == null) {
                throw new IllegalStateException("no branch " + name + " in " + node.interceptor.getName());
            }
            // A branch stage hands its input on unchanged, so that is its output.
            outputs.put(node.interceptor, input == null ? NULL : input);
            listener.onInterceptorEnd(PipelineContext.this, interceptor);
            try {
                // The branch starts at index 0; its continuation resumes this list after this
                // stage, wrapping any outer continuation.
                return run(branch, 0, new Continuation(list, index + 1, cont), this, input);
            } catch (Throwable t) {
                downstreamFailed = true;
                throw t;
            }
        }

        @Override
        public void putData(String key, Object value) {
            // Every step writes to the one context map, so stages share data.
            PipelineContext.this.putData(key, value);
        }

        @Override
        public Object getData(String key) {
            return PipelineContext.this.getData(key);
        }
    }
}
