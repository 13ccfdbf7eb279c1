package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

/**
 * Content interface of the automatic configuration settings.
 */
public interface ConfigAutoConfigData {

    /**
     * @return true when the Bluetooth USB driver is installed without asking
     */
    boolean isAutoInstallNCFBTUSBDriver();

    /**
     * Setters change the live object held by ConfigModel. Nothing reaches the file until
     * ConfigModel.saveConfiguration is called.
     */
    void setAutoInstallNCFBTUSBDriver(boolean value);

    /**
     * @return true when automatic configuration is enabled
     */
    boolean isEnabled();

    void setEnabled(boolean value);

    /**
     * @return true when product settings are resolved without user interaction
     */
    boolean isAutoResolve();

    void setAutoResolve(boolean value);

    /**
     * @return true when the product settings dialog is skipped at environment start
     */
    boolean isIgnoreDialogInStart();

    void setIgnoreDialogInStart(boolean value);
}
