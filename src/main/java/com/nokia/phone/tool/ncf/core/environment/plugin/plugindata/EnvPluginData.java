package com.nokia.phone.tool.ncf.core.environment.plugin.plugindata;

/**
 * Description of an environment plug-in.
 */
public class EnvPluginData {

    /**
     * Null for a plug-in without admin views; getAdmin returns this same object.
     */
    private AdminData admin;

    /**
     * @param admin the plug-in's admin views (may be null)
     */
    public EnvPluginData(AdminData admin) {
        this.admin = admin;
    }

    /**
     * @return the plug-in's admin views, or null when it has none
     */
    public AdminData getAdmin() {
        return admin;
    }
}
