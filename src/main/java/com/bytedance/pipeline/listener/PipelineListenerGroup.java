/*
 * Fans each listener event out to its listeners in the order added. The list is copy-on-write, so
 * adding or removing during a dispatch does not disturb it; the loop walks the snapshot it began
 * with.
 */
package com.bytedance.pipeline.listener;

import com.bytedance.pipeline.PipelineChain;
import com.bytedance.pipeline.PipelineContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners added and removed over time, told in the order they were added. */
public class PipelineListenerGroup extends PipelineListener {
    private final List<PipelineListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PipelineListener listener) {
        // Nulls are dropped here, which is how CompositePipelineListener skips null entries.
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(PipelineListener listener) {
        // Removes the first equal entry; a listener added twice is told twice and needs two
        // removals.
        listeners.remove(listener);
    }

    @Override
    public <T> void onInterceptorStart(PipelineContext<T> context, PipelineChain chain) {
        // A listener that throws stops the rest and the throwable reaches the caller.
        for (PipelineListener l : listeners) l.onInterceptorStart(context, chain);
    }

    @Override
    public <T> void onInterceptorEnd(PipelineContext<T> context, PipelineChain chain) {
        for (PipelineListener l : listeners) l.onInterceptorEnd(context, chain);
    }

    @Override
    public <T> void onInterceptorException(PipelineContext<T> context, PipelineChain chain, Throwable t) {
        for (PipelineListener l : listeners) l.onInterceptorException(context, chain, t);
    }

    @Override
    public <T> void onChainEnd(PipelineContext<T> context, PipelineChain chain) {
        for (PipelineListener l : listeners) l.onChainEnd(context, chain);
    }

    @Override
    public <T> void onChainException(PipelineContext<T> context, PipelineChain chain, Throwable t) {
        for (PipelineListener l : listeners) l.onChainException(context, chain, t);
    }
}
