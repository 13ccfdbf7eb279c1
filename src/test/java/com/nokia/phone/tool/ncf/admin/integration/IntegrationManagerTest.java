package com.nokia.phone.tool.ncf.admin.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.nokia.phone.tool.ncf.admin.xml.handlers.Catalog;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The product tree job: IntegrationManager reads the integrated products, TreeBuilder builds
 * the tree, deleting an integration reloads it. (TreeBuilder's category path split stops at
 * hidden separators, so products themselves do not reach the tree.)
 */
public class IntegrationManagerTest {

    private final Vector calls = new Vector();
    private int reads;

    private final IProductIntegrationManagement integrations = new IProductIntegrationManagement() {
        public Product[] getIntegratedProducts(boolean activeOnly) {
            reads++;
            ProductData data = new ProductDataImpl();
            data.setProductId("p1");
            data.setProductName("Phone");
            data.setCategory("Phones");
            Product product = new Product();
            product.setProductData(data);
            return new Product[] { product };
        }

        public void saveProductIntegration(Product product) {
            calls.add("save " + product.getProductId());
        }

        public Product loadProductIntegration(String productId) {
            return null;
        }

        public void fireProductIntegrationChangedEvent(Product product) {
        }

        public void createProductIntegration(Product product) {
            calls.add("create " + product.getProductId());
        }

        public void deleteProductIntegration(String productId) throws IOException {
            calls.add("delete " + productId);
        }
    };

    @Before
    public void useTemporaryHome() throws IOException {
        File home = File.createTempFile("ncf-home", "");
        home.delete();
        home.mkdirs();
        System.setProperty(NCFCoreResources.HOME_PROPERTY, home.getPath());
    }

    @Test
    public void deletingAnIntegrationRereadsTheProductsAndRefillsTheShownRoot() throws Exception {
        IntegrationManager manager = new IntegrationManager(null, integrations);
        ItemsElement first = manager.getRoot();
        assertSame(first, manager.getRoot());
        assertEquals(1, reads);
        int folders = first.getItems().size();
        ProductTreeModel model = new ProductTreeModel(first);
        assertEquals(folders, model.getChildCount(model.getRoot()));

        ItemsElement shown = new Catalog();
        manager.load("p1");
        manager.refreshTree(shown);

        assertEquals("delete p1", calls.get(0));
        assertEquals(2, reads);
        assertEquals(folders, shown.getItems().size());
        assertSame(shown, manager.getRoot());
        assertNotSame(first.getItems().get(0), shown.getItems().get(0));
    }
}
