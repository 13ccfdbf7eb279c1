package com.nokia.phone.tool.ncf.pipeline;

/**
 * One content-type pipeline of a product: joins the communication handler
 * that moves the data and the content handler that processes it, for one
 * content type.
 */
public class PipelineHandler {

    private String contentType;

    private String aliasRegistryId;

    /**
     * A new pipeline starts enabled.
     */
    private boolean enabled = true;

    private String communicationType;

    private String communicationVersion;

    /**
     * Setting a handler here does not bind it; the handler's init(PipelineHandler) is a separate
     * call.
     */
    private AbsComHandler comHandler;

    private AbsContentHandler contentHandler;

    /**
     * Creates a pipeline for a content type.
     *
     * @param contentType      the content type carried by the pipeline
     * @param aliasRegistryId  id of the alias registry entry the pipeline is known under
     */
    public PipelineHandler(String contentType, String aliasRegistryId) {
        this.contentType = contentType;
        this.aliasRegistryId = aliasRegistryId;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AbsComHandler getComHandler() {
        return comHandler;
    }

    public void setComHandler(AbsComHandler comHandler) {
        this.comHandler = comHandler;
    }

    public void setContentHandler(AbsContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public void setCommunicationVersion(String communicationVersion) {
        this.communicationVersion = communicationVersion;
    }

    /**
     * Gets the alias registry id of the pipeline; never null.
     */
    public String getAliasRegistryId() {
        // A null id reads as an empty text, so callers can compare or join it without a null
        // check.
        return (aliasRegistryId == null) ? "" : aliasRegistryId;
    }

    /**
     * Gets the alias id for display. The admin tool gives pipelines no
     * alias, so this is an empty text.
     */
    public String getAliasIdAsViewText() {
        // Always empty, whatever getAliasRegistryId returns.
        return "";
    }

}
