/*
 * Holds one monitored content type and its switch. The setters exist only on this class, since the
 * interface offers getters alone.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigContentMonitorData;

/**
 * One monitored content type.
 */
public class ConfigContentMonitorDataImpl implements ConfigContentMonitorData {

    /**
     * The content type is null and the switch false until set; nothing checks the content type.
     */
    private String contentType;
    private boolean enabled;

    public ConfigContentMonitorDataImpl() {
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        contentType = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
