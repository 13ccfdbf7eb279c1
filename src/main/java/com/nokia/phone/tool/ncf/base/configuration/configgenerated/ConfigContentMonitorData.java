package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

/**
 * Content interface of one monitored content type.
 */
public interface ConfigContentMonitorData {

    /**
     * ConfigModel drops entries with a null type when saving.
     */
    String getContentType();

    boolean isEnabled();
}
