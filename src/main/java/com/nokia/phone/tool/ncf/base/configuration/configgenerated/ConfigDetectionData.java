package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

/**
 * Content interface of the automatic detection setting.
 */
public interface ConfigDetectionData {

    /**
     * Stored under autoConfiguration.detection.enabled; false when the key is missing.
     */
    boolean isEnabled();

    void setEnabled(boolean value);
}
