package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;

/**
 * Keeps track of which virtual port a product is assigned to.
 */
class ProductVcomBinding {

    /** The alias id. */
    private String alias;

    /** The product connected to the pipeline. */
    private Product product;

    /** The virtual handler used by this binding. */
    private VCOMHandler handler;

    /**
     * Constructor.
     * @param aliasId Alias id for the product.
     * @param prod The referenced product.
     * @param vcomHandler The vcom handler that handles the mapping.
     */
    public ProductVcomBinding (String aliasId, Product prod, VCOMHandler vcomHandler) {
        alias = aliasId;
        product = prod;
        handler = vcomHandler;
    }

    /**
     * Get the alias id.
     * @return Alias id.
     */
    public String getAlias () {
        return alias;
    }

    /**
     * Get the product.
     * @return The binding product.
     */
    public Product getProduct () {
        return product;
    }

    /**
     * Get the VCOM handler.
     * @return The VcomHandler used by this binding.
     */
    public VCOMHandler getHandler () {
        return handler;
    }
}
