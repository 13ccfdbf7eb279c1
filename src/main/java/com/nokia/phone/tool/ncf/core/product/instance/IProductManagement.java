package com.nokia.phone.tool.ncf.core.product.instance;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.core.environment.plugin.registry.AliasIdChangeListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * Management of the product instances: instances of integrated products
 * are registered, started and stopped here.
 * <p>
 * Life-cycle states of an instance: {@link #STATE_STARTING},
 * {@link #STATE_RUNNING}, {@link #STATE_STOPPING}, {@link #STATE_STOPPED}.
 */
public interface IProductManagement {

    /** The instance is being started. */
    int STATE_STARTING = 1;

    /** The instance runs. */
    int STATE_RUNNING = 2;

    /** The instance is being stopped. */
    int STATE_STOPPING = 3;

    /** The instance does not run (also the state of a new instance). */
    int STATE_STOPPED = 4;

    /**
     * @param listener told about registrations and state changes
     */
    void addProductLifeCycleListener(ProductLifeCycleListener listener);

    /**
     * @param listener told about alias id changes
     */
    void addAliasIdChangeListener(AliasIdChangeListener listener);

    /**
     * @param productId a product id
     * @return the registered instances of that product (never null)
     */
    Product[] getRegisteredProductsByProductId(String productId);

    /**
     * Creates an instance of an integrated product with a new unique instance id.
     *
     * @param productId the product id
     * @param register true to keep the instance in the registry (an instance
     *        placed in an environment), false for a loose instance (for editing)
     * @return the new instance, in state {@link #STATE_STOPPED}
     * @throws ServiceCreationException when the product is not integrated
     */
    Product registerProduct(String productId, boolean register) throws ServiceCreationException;

    /**
     * Creates an instance of an integrated product with the given instance id.
     *
     * @param productId the product id
     * @param instanceId the instance id (null or empty: a new unique one)
     * @param register true to keep the instance in the registry
     * @return the new instance, in state {@link #STATE_STOPPED}
     * @throws ServiceCreationException when the product is not integrated or
     *         a registered instance already has that id
     */
    Product registerProduct(String productId, String instanceId, boolean register)
            throws ServiceCreationException;

    /**
     * Starts an instance: launches its startup executable or Java executable
     * (an instance with neither is just marked running).
     *
     * @param product the instance
     */
    void startProduct(Product product);

    /**
     * Stops an instance: ends its process.
     *
     * @param product the instance
     * @param unregister true to remove it from the registry as well
     */
    void stopProduct(Product product, boolean unregister);
}
