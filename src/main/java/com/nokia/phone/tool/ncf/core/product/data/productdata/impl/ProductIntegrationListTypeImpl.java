/*
 * Wraps a product's list of integration entries, created empty so getProductIntegrationType
 * returns a usable list until setProductIntegrationType replaces it.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import java.util.ArrayList;
import java.util.List;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegrationListType;

/**
 * Bean implementation of {@link ProductIntegrationListType}; the list is live.
 */
public class ProductIntegrationListTypeImpl implements ProductIntegrationListType
{

    protected List productIntegrationType = new ArrayList();

    /**
     * Returns the stored list itself; nothing here keeps one entry per content type.
     */
    public List getProductIntegrationType() {
        return productIntegrationType;
    }

    public void setProductIntegrationType(List value) {
        productIntegrationType = value;
    }

}
