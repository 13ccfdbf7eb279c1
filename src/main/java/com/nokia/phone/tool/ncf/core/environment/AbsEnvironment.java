package com.nokia.phone.tool.ncf.core.environment;

import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.EnvPluginData;

/**
 * Base class of an environment plug-in. A plug-in is installed by putting
 * its jar on the class path with a service entry
 * <code>META-INF/services/com.nokia.phone.tool.ncf.core.environment.AbsEnvironment</code>
 * naming its subclass (which needs a public no-argument constructor).
 */
public abstract class AbsEnvironment {

    /**
     * Set only by the subclass constructor. Plug-ins whose value here is null are dropped when
     * EnvManagement loads them.
     */
    private EnvPluginData envPluginData;

    /**
     * @param envPluginData the plug-in's description (may be null)
     */
    protected AbsEnvironment(EnvPluginData envPluginData) {
        this.envPluginData = envPluginData;
    }

    /**
     * @return the plug-in's description, or null
     */
    public EnvPluginData getEnvPluginData() {
        return envPluginData;
    }
}
