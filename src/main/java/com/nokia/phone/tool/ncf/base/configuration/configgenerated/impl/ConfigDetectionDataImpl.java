/*
 * Holds the single detection switch as a plain field; it starts false and changes only through the
 * setter.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigDetectionData;

/**
 * Automatic detection setting.
 */
public class ConfigDetectionDataImpl implements ConfigDetectionData {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
