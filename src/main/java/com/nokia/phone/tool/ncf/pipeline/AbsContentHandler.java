package com.nokia.phone.tool.ncf.pipeline;

/**
 * Base of the content handlers. A handler is bound to the pipeline it
 * serves with {@link #init(PipelineHandler)}.
 */
public abstract class AbsContentHandler {

    /**
     * Binds the handler to its pipeline. The base handler keeps nothing of it.
     */
    public void init(PipelineHandler pipeline) {
    }

}
