package com.bytedance.pipeline;

/**
 * One stage of a pipeline that takes an I and hands an O to the next stage. Stages are created by
 * the pipeline from their class and configured with init(args).
 */
public abstract class PipelineChain<I, O> {
    private PipelineContext<?> pipelineData;
    private int id;

    void attach(PipelineContext<?> context, int id) {
        this.pipelineData = context;
        this.id = id;
    }

    /** Receives the node's arguments; runs once, before the stage first runs. */
    protected void init(Object... configs) {
    }

    /** The pipeline this stage belongs to: its shared data and recorded inputs and outputs. */
    public PipelineContext<?> getPipelineData() {
        return pipelineData;
    }

    /** The pipeline's id, shared by all its stages. */
    public int getId() {
        return id;
    }
}
