/*
 * Checks two pages of the product dialogs, using a product with empty integration and startup
 * lists. One test lays ProductEditor out in a frame and checks that a 30-line description sits in
 * a scrolled view taller than the visible part. The other ticks every row of a mode 2
 * ProductIntegrationPanel and checks that each content type yields its own integration object.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.admin.util.table.IntegrationTablePanel;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.CommunicationHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ContentHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagementTest.TextHandler;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JViewport;

import org.junit.Rule;
import org.junit.Test;

/**
 * Pages of the product edit dialog and integration wizard: the general page and the
 * integration page.
 */
public class ProductPagesTest {

    @Rule
    public TemporaryHome home = new TemporaryHome();

    /**
     * A minimal product with id and name "Phone" and empty integration and startup lists.
     */
    private static Product product() {
        ProductData data = new ProductDataImpl();
        data.setProductId("Phone");
        data.setProductName("Phone");
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        data.setStartupList(new StartupListTypeImpl());
        Product product = new Product();
        product.setProductData(data);
        return product;
    }

    /**
     * An integration template of the given type and version, using the TextHandler content handler
     * from the core tests.
     */
    private static ProductIntegration integration(String type, String version) {
        ProductIntegrationImpl integration = new ProductIntegrationImpl();
        integration.setType(type);
        integration.setVersion(version);
        ContentHandlerDataImpl content = new ContentHandlerDataImpl();
        content.setClassName(TextHandler.class.getName());
        integration.setContentHandlerDataType(content);
        return integration;
    }

    /**
     * Depth-first search through the component tree; returns the first JTextArea found, or null.
     */
    private static JTextArea findTextArea(Container parent) {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JTextArea) {
                return (JTextArea) children[i];
            }
            if (children[i] instanceof Container) {
                JTextArea found = findTextArea((Container) children[i]);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLongDescriptionCanBeScrolledTo() {
        ProductEditor editor = new ProductEditor(1);
        Product product = product();
        StringBuffer description = new StringBuffer();
        // 30 lines, which the assertion below requires to reach past the visible part.
        for (int i = 0; i < 30; i++) {
            description.append("line ").append(i).append('\n');
        }
        product.getProductData().setProductDescription(description.toString());
        editor.showProduct(product.getProductData());
        JFrame frame = new JFrame();
        try {
            frame.getContentPane().add(editor);
            // pack lays the frame out, so the viewport's view and extent sizes are real before
            // they are compared.
            frame.pack();
            // The text area's parent must be a JViewport, that is, a scroll pane's view; otherwise
            // the cast fails.
            JViewport viewport = (JViewport) findTextArea(editor).getParent();
            assertTrue("the text reaches below the visible part",
                    viewport.getViewSize().height > viewport.getExtentSize().height);
        } finally {
            // The frame is disposed even when the assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void eachContentTypeKeepsItsOwnIntegration() {
        CommunicationHandlerDataImpl com = new CommunicationHandlerDataImpl();
        com.setClassName(VCOMHandler.class.getName());
        com.setComName("Virtual port");
        ProductIntegration[] templates = { integration("mms", "1.0"), integration("sms", "1.0") };
        // Mode 2, one virtual port handler, and templates for mms then sms.
        ProductIntegrationPanel panel = new ProductIntegrationPanel(2, new Hashtable(),
                new CommunicationHandlerData[] { com }, templates);
        Product product = product();
        panel.setProduct(product);
        // tick both rows; each offers version 1.0 of its type
        Vector rows = ((IntegrationTablePanel) panel.getComponent(0)).getAllRows();
        // Column 0 is the tick box; the row vectors are changed directly.
        for (int i = 0; i < rows.size(); i++) {
            ((Vector) rows.get(i)).set(0, Boolean.TRUE);
        }

        // getProduct turns the ticked rows into the product's integration list.
        List saved = panel.getProduct().getProductData().getProductIntegrationList().getProductIntegrationType();
        assertEquals(2, saved.size());
        // Two distinct objects, one per type, in table order: mms then sms.
        assertNotSame(saved.get(0), saved.get(1));
        assertEquals("mms", ((ProductIntegration) saved.get(0)).getType());
        assertEquals("sms", ((ProductIntegration) saved.get(1)).getType());
    }
}
