package com.nokia.phone.tool.ncf.core.environment;

/**
 * Told when a routing rule (a connection between two product instances)
 * is added to or removed from an environment.
 */
public interface EnvironmentAdminRouteListener {

    /**
     * @param environment the environment (its admin control)
     * @param type the connection type
     * @param sourceId instance id of the source product
     * @param targetId instance id of the target product
     */
    void routingRuleAdded(Object environment, int type, String sourceId, String targetId);

    /**
     * @param environment the environment (its admin control)
     * @param type the connection type
     * @param sourceId instance id of the source product
     * @param targetId instance id of the target product
     */
    void routingRuleRemoved(Object environment, int type, String sourceId, String targetId);
}
