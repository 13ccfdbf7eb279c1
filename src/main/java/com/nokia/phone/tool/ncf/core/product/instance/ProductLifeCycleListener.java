package com.nokia.phone.tool.ncf.core.product.instance;

import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * Told about the product instances of the product management: their
 * registration and their life-cycle state changes. Calls come on the
 * Swing event thread.
 */
public interface ProductLifeCycleListener {

    /**
     * @param product the product whose life-cycle state changed
     *        (see {@link IProductManagement} for the states)
     */
    void productLifeCycleStateChanged(Product product);

    /**
     * @param instanceId the instance id of the registered product
     * @param product the registered product
     */
    void productRegistered(String instanceId, Product product);

    /**
     * @param instanceId the instance id of the product that was unregistered
     */
    void productUnregistered(String instanceId);
}
