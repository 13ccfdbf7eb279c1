package com.nokia.phone.tool.ncf.core.product.integration;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.io.IOException;

/**
 * Management of the product integrations: the products integrated into
 * the tool, one folder per product id in the integration folder, holding
 * the product file, the handler configurations and the handler jar.
 */
public interface IProductIntegrationManagement {

    /**
     * Reads the integrated products; each comes with its pipeline handlers
     * (those whose handler classes could be loaded).
     *
     * @param activeOnly true for only the products marked active in an environment
     * @return the products, by product id (never null)
     */
    Product[] getIntegratedProducts(boolean activeOnly);

    /**
     * Stores a product's data and the settings of its communication handlers.
     *
     * @param product the product
     * @throws ServiceCreationException when it cannot be stored
     */
    void saveProductIntegration(Product product) throws ServiceCreationException;

    /**
     * Reads one integrated product anew (a copy of its own, to edit).
     *
     * @param productId the product id
     * @return the product, or null when it is not integrated or cannot be read
     */
    Product loadProductIntegration(String productId);

    /**
     * Tells that an integrated product was edited: its integration is stored.
     *
     * @param product the edited product
     */
    void fireProductIntegrationChangedEvent(Product product);

    /**
     * Creates the integration of a new product (made by the wizard): its
     * folder and product file.
     *
     * @param product the product, its data carrying the product id
     * @throws ServiceCreationException when it has no id, is integrated already or cannot be stored
     */
    void createProductIntegration(Product product) throws ServiceCreationException;

    /**
     * Removes a product's integration folder with everything in it.
     *
     * @param productId the product id
     * @throws IOException when the folder cannot be removed
     */
    void deleteProductIntegration(String productId) throws IOException;
}
