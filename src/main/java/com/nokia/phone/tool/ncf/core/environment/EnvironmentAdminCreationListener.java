package com.nokia.phone.tool.ncf.core.environment;

/**
 * Told when an environment is created anew (emptied).
 */
public interface EnvironmentAdminCreationListener {

    /**
     * @param source the environment (its admin control) that was created
     */
    void newEnvironmentCreated(Object source);
}
