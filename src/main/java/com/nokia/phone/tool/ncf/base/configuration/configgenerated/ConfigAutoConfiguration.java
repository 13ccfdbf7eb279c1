package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

/**
 * Content interface of the automatic configuration section: the settings and the detection switch.
 */
public interface ConfigAutoConfiguration {

    /**
     * Both parts are live objects that ConfigModel loads and saves together.
     */
    ConfigAutoConfigData getConfiguration();

    ConfigDetectionData getDetection();
}
