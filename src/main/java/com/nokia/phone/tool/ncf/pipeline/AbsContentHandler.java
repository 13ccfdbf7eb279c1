package com.nokia.phone.tool.ncf.pipeline;

/**
 * Base of the content handlers. A handler is bound to the pipeline it
 * serves with {@link #init(PipelineHandler)}.
 */
public abstract class AbsContentHandler {

    protected PipelineHandler pipeline;

    /**
     * Binds the handler to its pipeline.
     */
    public void init(PipelineHandler pipeline) {
        this.pipeline = pipeline;
    }

}
