package com.nokia.phone.tool.ncf.core.environment.plugin.plugindata;

/**
 * The admin views of an environment plug-in: an environment view and a
 * monitor view, either may be null.
 */
public class AdminData {

    /**
     * Null when the plug-in has no environment view; the constructor stores it as given, without a
     * copy.
     */
    private EnvPluginAdminViewData envView;

    /**
     * Null when the plug-in has no monitor view.
     */
    private EnvPluginAdminViewData monitor;

    /**
     * @param envView the environment view (may be null)
     * @param monitor the monitor view (may be null)
     */
    public AdminData(EnvPluginAdminViewData envView, EnvPluginAdminViewData monitor) {
        this.envView = envView;
        this.monitor = monitor;
    }

    /**
     * @return the environment view, or null
     */
    public EnvPluginAdminViewData getEnvView() {
        return envView;
    }

    /**
     * @return the monitor view, or null
     */
    public EnvPluginAdminViewData getMonitor() {
        return monitor;
    }
}
