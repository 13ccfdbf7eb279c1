/*
 * Gives access to integration data: the root of the item tree, the products, and deleting a
 * product's integration by id, which may fail with IOException.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.io.IOException;

/**
*    Common abstraction of the integration information.
*/
public interface ProductSource {
    public ItemsElement getRoot();
    public Product[] getProducts();
    public void deleteIntegration(String productId) throws IOException;
}
