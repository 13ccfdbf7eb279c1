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
 * (and from the example files) by TreeBuilder. Nothing is cached: each tree is built from
 * what is on disk at that moment, so integrations and files added or removed show up on the
 * next refresh.
 */
public class IntegrationManager implements ProductSource {

    /**
     * Every read and write of integrations goes through this; no product data is held here.
     */
    private final IProductIntegrationManagement integrationManagement;

    /**
     * @param productManagement not needed here (running instances are checked by the caller)
     * @param integrationManagement where the integrations are read, created, stored and deleted
     */
    public IntegrationManager(IProductManagement productManagement, IProductIntegrationManagement integrationManagement) {
        this.integrationManagement = integrationManagement;
    }

    /**
     * Builds the tree of the integrated products and the example files.
     */
    public ItemsElement getRoot() {
        // Reads the products again on every call, so each call builds a new tree.
        return new TreeBuilder(getProducts()).getRoot();
    }

    /**
     * Reads the integrated products.
     */
    public Product[] getProducts() {
        return integrationManagement.getIntegratedProducts(false);
    }

    /**
     * Deletes the integration of the product.
     */
    public void deleteIntegration(String productId) throws IOException {
        integrationManagement.deleteProductIntegration(productId);
    }

    /**
     * Stores an edited integration.
     */
    public void saveIntegration(Product product) throws ServiceCreationException {
        integrationManagement.saveProductIntegration(product);
    }

    /**
     * Creates the integration of a product made by the wizard.
     */
    public void createIntegration(Product product) throws ServiceCreationException {
        integrationManagement.createProductIntegration(product);
    }

    /**
     * Fills the given root anew from the integrated products and the example files.
     */
    public void refreshTree(ItemsElement root) {
        // The root object is kept and its list is refilled in place, so holders of that root see
        // the new items. The list is cleared before the new tree is built, so an exception while
        // building leaves it empty.
        List items = root.getItems();
        items.clear();
        items.addAll(getRoot().getItems());
    }

    /**
     * Reads a catalog XML file into a tree. When it cannot be read the error is logged and
     * the tree of the integrated products is returned.
     */
    public ItemsElement loadTree(String fileName) {
        try {
            // Only JAXBException is caught. A file whose root element is not an ItemsElement
            // throws ClassCastException.
            return (ItemsElement) new BindingContext().createUnmarshaller().unmarshal(new File(fileName));
        } catch (JAXBException e) {
            // Some JAXB exceptions carry no message, only a linked cause. That cause, or "null",
            // is logged instead.
            String message = (e.getMessage() != null) ? e.getMessage() : String.valueOf(e.getLinkedException());
            Monitor.getInstance().writeErrorLog("", "-", "-", "Product catalog not read", fileName + ": " + message);
            return getRoot();
        }
    }
}
