/*
 * Exercises SettingsDialog, the COM port dialog, on real integration files. integrate creates a
 * product with one sms pipeline over a vcom handler, writes the handler settings as COM5 within
 * COM1 to COM9, and reloads the product, so the dialog starts from what is on disk. savedPort
 * reads the stored port back through the same management object. The tests cover reassigning and
 * saving conflicting ports, per-cell colours in the product table, and a save that fails.
 */
package com.nokia.phone.tool.ncf.admin.environment.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.CommunicationHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ContentHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagementTest;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.Rule;
import org.junit.Test;

/**
 * The COM port dialog: two integrated products on the same virtual COM port
 * conflict; Reset gives them different ports within their ranges and OK
 * saves them into the products' handler settings; conflicts show red and
 * fixed cells grey in their own cells only; OK that cannot save stays open.
 */
public class PipelineTableModelTest {

    @Rule
    public TemporaryHome home = new TemporaryHome();

    /**
     * Shared by integrate, savedPort and the dialog, so the tests read back exactly what the
     * dialog saved.
     */
    private final ProductIntegrationManagement management = new ProductIntegrationManagement();

    /** Integrates a product with one sms pipeline over a virtual COM port set to COM5. */
    private Product integrate(String productId) throws Exception {
        CommunicationHandlerDataImpl com = new CommunicationHandlerDataImpl();
        com.setClassName(VCOMHandler.class.getName());
        com.setComType("vcom");
        ContentHandlerDataImpl content = new ContentHandlerDataImpl();
        content.setClassName(ProductIntegrationManagementTest.TextHandler.class.getName());
        ProductIntegrationImpl integration = new ProductIntegrationImpl();
        integration.setType("sms");
        integration.setCommunicationHandlerDataType(com);
        integration.setContentHandlerDataType(content);
        ProductData data = new ProductDataImpl();
        data.setProductId(productId);
        data.setProductName(productId);
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        data.getProductIntegrationList().getProductIntegrationType().add(integration);
        Product product = new Product();
        product.setProductData(data);
        // The settings file is written after the integration is created. Its path is built from
        // the same product id, the "sms" type and the "vcom" com type used above.
        management.createProductIntegration(product);

        VCOMHandler settings = new VCOMHandler();
        settings.setDeviceName("COM5");
        settings.setPortMin("COM1");
        settings.setPortMax("COM9");
        ProductManagementHelper.writeBean(settings, new File(NCFEnvUtils.getProductIntegrationComHandlerXMLName(
                NCFCoreResources.getNCFIntegrationDirName(), productId, "sms", "vcom")));
        // Reloaded so the returned product carries the COM5 settings just written.
        return management.loadProductIntegration(productId);
    }

    private int savedPort(String productId) {
        // Index 0 is the product's only pipeline.
        VCOMHandler handler = (VCOMHandler) management.loadProductIntegration(productId)
                .getPipelineHandlers()[0].getComHandler();
        return PipelineTableModel.parseNumber(handler.getDeviceName());
    }

    @Test
    public void conflictingPortsAreReassignedWithinRangeAndSaved() throws Exception {
        SettingsDialog dialog = new SettingsDialog(null);
        dialog.setIntegrationManager(management);
        dialog.setProducts(new Product[] { integrate("first"), integrate("second") });
        // Both products start on COM5, so there is a conflict before the reset.
        assertTrue("both products on COM5", dialog.hasConflicts());

        dialog.resetProducts();
        // savedPort then reads the saved files, so the checks cover what was written to disk and
        // not only the dialog's state.
        dialog.saveAndClose();

        assertFalse(dialog.hasConflicts());
        int portA = savedPort("first");
        int portB = savedPort("second");
        assertNotEquals(portA, portB);
        // 1 and 9 are the numbers of the COM1 and COM9 bounds set in integrate.
        assertTrue(portA >= 1 && portA <= 9 && portB >= 1 && portB <= 9);
    }

    /**
     * Renders the cell in row 0 of the given column as unselected and unfocused.
     */
    private static Component render(JTable table, TableCellRenderer renderer, int column) {
        return renderer.getTableCellRendererComponent(table, table.getValueAt(0, column), false, false, 0, column);
    }

    @Test
    public void conflictRedAndGreyStayWithTheirCells() throws Exception {
        SettingsDialog dialog = new SettingsDialog(null);
        // No integration manager is given; this test only renders.
        dialog.setProducts(new Product[] { integrate("first"), integrate("second") });
        dialog.resetProducts(); // ports now differ, devices both still COM5
        JTable table = dialog.productTable;
        // The renderer fetched for column 3 is reused for columns 1 and 4. These checks therefore
        // catch a red or grey colour set for one cell carrying over to the next cell drawn.
        TableCellRenderer renderer = table.getCellRenderer(0, 3);

        assertEquals(Color.red, render(table, renderer, 3).getForeground());
        Component name = render(table, renderer, 1);
        assertEquals(table.getForeground(), name.getForeground());
        // Column 1 is fixed: it gets a grey background and the normal foreground, even though
        // column 3 was just drawn red.
        assertEquals(new Color(240, 240, 240), name.getBackground());
        Component port = render(table, renderer, 4);
        assertEquals(table.getBackground(), port.getBackground());
    }

    @Test
    public void failedSaveKeepsDialogOpenAndSettingsUnsaved() throws Exception {
        SettingsDialog dialog = new SettingsDialog(null);
        dialog.setIntegrationManager(management);
        dialog.setProducts(new Product[] { integrate("first") });
        // a file where the product's folder was: the product cannot be saved
        File folder = new File(NCFCoreResources.getNCFIntegrationDirName(), "first");
        // The folder is emptied first because File.delete removes only empty directories.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // A plain file now sits where the product folder was, so saving the product has to fail.
        assertTrue(folder.delete() && folder.createNewFile());
        // Non-modal so that show returns and the test can go on.
        dialog.setModal(false);
        dialog.show();
        // Ticked before the failing save; the last assertion checks that this choice was not
        // stored.
        dialog.ignoreStartDialogCheckBox.setSelected(true);

        dialog.saveAndClose();

        assertTrue(dialog.isVisible());
        assertFalse(ConfigModel.getAutoConfiguration().getConfiguration().isIgnoreDialogInStart());
        dialog.dispose();
    }
}
