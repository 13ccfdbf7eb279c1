package com.nokia.phone.tool.ncf.core.environment.plugin.registry;

/**
 * Told when an alias id of a product's pipeline changes.
 */
public interface AliasIdChangeListener {

    /**
     * @param productKey the product
     * @param aliasId the alias registry id
     * @param newAlias the new alias
     * @param oldId the previous alias
     */
    void aliasIdChanged(String productKey, String aliasId, String newAlias, String oldId);
}
