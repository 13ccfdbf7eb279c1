/*
 * Holds the four automatic configuration switches as plain fields, with no checks or side effects.
 * A new instance has every switch false, the Java default for boolean fields, until a setter
 * changes it.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfigData;

/**
 * Automatic configuration settings.
 */
public class ConfigAutoConfigDataImpl implements ConfigAutoConfigData {

    /**
     * Each getter returns exactly what its setter last stored. ConfigAutoConfigurationImpl hands
     * out this same object every time, so a change is seen by every holder of the section.
     */
    private boolean autoInstallNCFBTUSBDriver;
    private boolean enabled;
    private boolean autoResolve;
    private boolean ignoreDialogInStart;

    public boolean isAutoInstallNCFBTUSBDriver() {
        return autoInstallNCFBTUSBDriver;
    }

    public void setAutoInstallNCFBTUSBDriver(boolean value) {
        autoInstallNCFBTUSBDriver = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isAutoResolve() {
        return autoResolve;
    }

    public void setAutoResolve(boolean value) {
        autoResolve = value;
    }

    public boolean isIgnoreDialogInStart() {
        return ignoreDialogInStart;
    }

    public void setIgnoreDialogInStart(boolean value) {
        ignoreDialogInStart = value;
    }
}
