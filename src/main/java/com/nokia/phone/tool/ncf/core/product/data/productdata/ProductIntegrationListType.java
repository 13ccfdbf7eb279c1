package com.nokia.phone.tool.ncf.core.product.data.productdata;

import java.util.List;

/**
 * List of the product integrations (one per content type) of a product.
 */
public interface ProductIntegrationListType {


    /**
     * Gets the live list of {@link ProductIntegration} entries.
     */
    List getProductIntegrationType();

}
