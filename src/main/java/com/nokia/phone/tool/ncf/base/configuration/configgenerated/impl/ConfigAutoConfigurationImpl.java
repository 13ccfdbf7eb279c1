/*
 * Groups the settings and detection objects of the automatic configuration section. Both are built
 * with the section and never replaced, so the getters never return null, and a setter called on a
 * returned object changes this section in place.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfigData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfiguration;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigDetectionData;

/**
 * Automatic configuration section; both parts always exist.
 */
public class ConfigAutoConfigurationImpl implements ConfigAutoConfiguration {

    private final ConfigAutoConfigDataImpl configuration = new ConfigAutoConfigDataImpl();
    private final ConfigDetectionDataImpl detection = new ConfigDetectionDataImpl();

    public ConfigAutoConfigData getConfiguration() {
        return configuration;
    }

    public ConfigDetectionData getDetection() {
        return detection;
    }
}
