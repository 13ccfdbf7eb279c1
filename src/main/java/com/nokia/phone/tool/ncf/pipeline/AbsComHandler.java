package com.nokia.phone.tool.ncf.pipeline;

/**
 * Base of the communication handlers. A handler is bound to the pipeline
 * it serves with {@link #init(PipelineHandler)}; its settings are given
 * through String setters of the concrete handler.
 */
public abstract class AbsComHandler {

    /**
     * Null until init is called; a later init call replaces the pipeline.
     */
    private PipelineHandler pipeline;

    /**
     * Binds the handler to its pipeline.
     */
    public void init(PipelineHandler pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * Gets the content type of the pipeline, or null before {@link #init(PipelineHandler)}.
     */
    public String getContentType() {
        // The null check lets this be called before init without failing.
        return (pipeline == null) ? null : pipeline.getContentType();
    }

    /**
     * Checks that the handler's settings can be used. The base handler has no
     * settings to check.
     *
     * @throws CommunicationHandlerException when a setting is not usable
     */
    public void checkSettings() throws CommunicationHandlerException {
    }

}
