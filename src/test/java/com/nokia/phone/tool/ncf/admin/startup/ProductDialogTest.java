/*
 * Tests two parts of the manual products dialog: ProductScrollPane turning products into table
 * rows, and StartupPathPanel saving chosen product data into the integration folder. Each test
 * runs with a new temporary home, so the integration folder does not exist yet. product() builds a
 * product with id, name, category and empty integration and startup lists.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * The manual products dialog: its selection page and the save on Finish.
 */
public class ProductDialogTest {

    /**
     * A new temporary home for each test, restored afterwards.
     */
    @Rule
    public TemporaryHome home = new TemporaryHome();

    /**
     * The name equals the id, and the id names the folder the save creates, as the last assert
     * expects for "Manual".
     */
    private static Product product(String id) {
        ProductData data = new ProductDataImpl();
        data.setProductId(id);
        data.setProductName(id);
        data.setCategory("Terminal");
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        data.setStartupList(new StartupListTypeImpl());
        Product product = new Product();
        product.setProductData(data);
        return product;
    }

    @Test
    public void selectionHasOneRowForEachProduct() {
        Product first = product("First");
        Product second = product("Second");
        ProductScrollPane pane = new ProductScrollPane();
        pane.loadProducts(new Product[] { first, second });

        // One row vector per product, in the order given; column COL_DATA holds the very same
        // ProductData object, not a copy.
        Vector rows = pane.getRows();
        assertEquals(2, rows.size());
        assertSame(first.getProductData(), ((Vector) rows.get(0)).get(ProductScrollPane.COL_DATA));
        assertSame(second.getProductData(), ((Vector) rows.get(1)).get(ProductScrollPane.COL_DATA));
    }

    @Test
    public void aFailedSaveIsReported() throws Exception {
        Product product = product("Manual");
        StartupPathPanel panel = new StartupPathPanel();
        panel.setProducts(new Product[] { product });
        Vector list = new Vector();
        list.add(product.getProductData());
        // Path of the integration folder under the temporary home; it does not exist yet, so
        // createNewFile succeeds.
        File integrationDir = new File(NCFCoreResources.getNCFIntegrationDirName());

        // A plain file at that path stops the save from making the folder, and saveIntegrations
        // reports this by returning false rather than throwing.
        assertTrue(integrationDir.createNewFile());
        assertFalse("a file stands where the integration folder belongs", panel.saveIntegrations(list));

        // With the file gone, the same list saves and writes the product file into a folder named
        // after the product id.
        assertTrue(integrationDir.delete());
        assertTrue(panel.saveIntegrations(list));
        assertTrue(new File(new File(integrationDir, "Manual"), ProductIntegrationManagement.PRODUCT_FILE_NAME).isFile());
    }
}
