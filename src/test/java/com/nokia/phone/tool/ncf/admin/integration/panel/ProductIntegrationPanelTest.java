/*
 * Sets up ProductIntegrationPanel in mode 1 with no communication handlers and a single sms 1.0
 * template. It then gives the panel a new product with an empty integration list and checks that
 * the integration table still gets an sms row showing that template's version.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.admin.util.table.IntegrationTablePanel;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * The integration wizard's integration table (mode 1): a new product lists every supported
 * content type with the first version of its integration templates.
 */
public class ProductIntegrationPanelTest {

    @Rule
    public TemporaryHome home = new TemporaryHome();

    @Test
    public void newProductIsListedWhenNoCommunicationHandlerIsInstalled() {
        ProductIntegrationImpl template = new ProductIntegrationImpl();
        template.setType("sms");
        template.setVersion("1.0");
        // Mode 1, an empty Hashtable, no communication handlers and one template.
        ProductIntegrationPanel panel = new ProductIntegrationPanel(1, new Hashtable(),
                new CommunicationHandlerData[0], new ProductIntegration[] { template });
        ProductData data = new ProductDataImpl();
        data.setProductId("phone");
        // An empty integration list, so nothing is integrated yet.
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        Product product = new Product();
        product.setProductData(data);

        panel.setProduct(product);

        Vector rows = ((IntegrationTablePanel) panel.getComponent(0)).getAllRows();
        // The sms row is expected at index 1. Column 1 holds the type and column 3 the version.
        Vector sms = (Vector) rows.elementAt(1);
        assertEquals("sms", sms.elementAt(1));
        assertEquals("1.0", sms.elementAt(3));
    }
}
