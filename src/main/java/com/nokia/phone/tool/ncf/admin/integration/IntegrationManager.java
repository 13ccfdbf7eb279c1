package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Source of the product tree: the integrated products and the catalog tree built from them
 * (and from the example files) by TreeBuilder. Creating, saving and deleting an integration
 * goes to the integration management and rebuilds the tree.
 */
public class IntegrationManager implements ProductSource {

    private final IProductIntegrationManagement integrationManagement;

    private Product[] products;
    private ItemsElement root;

    /**
     * @param productManagement not needed here (running instances are checked by the caller)
     * @param integrationManagement where the integrations are read, created, stored and deleted
     */
    public IntegrationManager(IProductManagement productManagement, IProductIntegrationManagement integrationManagement) {
        this.integrationManagement = integrationManagement;
    }

    /**
     * Returns the tree of the integrated products, building it on first use.
     */
    public ItemsElement getRoot() {
        if (root == null) {
            reload();
        }
        return root;
    }

    /**
     * Returns the integrated products the tree was built from.
     */
    public Product[] getProducts() {
        if (products == null) {
            reload();
        }
        return products;
    }

    /**
     * Deletes the integration of the product and rebuilds the tree without it.
     */
    public void load(String productId) throws IOException {
        integrationManagement.deleteProductIntegration(productId);
        reload();
    }

    /**
     * Stores an edited integration and rebuilds the tree (the product name may have changed).
     */
    public void saveIntegration(Product product) throws ServiceCreationException {
        integrationManagement.saveProductIntegration(product);
        reload();
    }

    /**
     * Creates the integration of a product made by the wizard and rebuilds the tree.
     */
    public void createIntegration(Product product) throws ServiceCreationException {
        integrationManagement.createProductIntegration(product);
        reload();
    }

    /**
     * Fills the given root anew from the integrated products and the example files; it
     * becomes the root of this source.
     */
    public void refreshTree(ItemsElement root) {
        List items = root.getItems();
        items.clear();
        items.addAll(new TreeBuilder(getProducts()).getRoot().getItems());
        this.root = root;
    }

    /**
     * Reads a catalog XML file into a tree. When it cannot be read the error is logged and
     * the current tree is returned.
     */
    public ItemsElement loadTree(String fileName) {
        try {
            return (ItemsElement) new BindingContext().createUnmarshaller().unmarshal(new File(fileName));
        } catch (JAXBException e) {
            String message = (e.getMessage() != null) ? e.getMessage() : String.valueOf(e.getLinkedException());
            Monitor.getInstance().writeErrorLog("", "-", "-", "Product catalog not read", fileName + ": " + message);
            return getRoot();
        }
    }

    private void reload() {
        products = integrationManagement.getIntegratedProducts(false);
        root = new TreeBuilder(products).getRoot();
    }
}
