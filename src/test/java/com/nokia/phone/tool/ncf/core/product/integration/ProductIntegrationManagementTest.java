/*
 * Exercises ProductIntegrationManagement against a temporary home. It covers creating an
 * integration folder from product data, reading it back, editing and saving a loaded copy,
 * deleting it, loading handler settings from XML files, and taking up a manual integration once it
 * is copied into the integration folder. newProduct builds product data whose id is the folder
 * name NCFEnvUtils derives from the name. addIntegration adds one pipeline entry with VCOMHandler
 * for communication and TextHandler for content.
 */
package com.nokia.phone.tool.ncf.core.product.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.CommunicationHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ContentHandlerDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ExecutableImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;
import com.nokia.phone.tool.ncf.pipeline.AbsContentHandler;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Integration folders in a temporary home: create, read back, edit, save,
 * delete; manual integrations; handler settings kept in their XML file.
 */
public class ProductIntegrationManagementTest {

    /** A content handler. */
    public static class TextHandler extends AbsContentHandler {
    }

    /**
     * Per-test home, so every folder name is unused at the start.
     */
    @Rule
    public TemporaryHome home = new TemporaryHome();

    private ProductIntegrationManagement management;

    @Before
    public void setUp() {
        management = new ProductIntegrationManagement();
    }

    private static Product newProduct(String name) {
        ProductData data = new ProductDataImpl();
        data.setProductName(name);
        // The folder name derived from the product name doubles as the id, so the id and the
        // integration folder agree.
        data.setProductId(NCFEnvUtils.getIntegrationFolderName(name));
        data.setActiveInEnvironment(true);
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        StartupListTypeImpl startup = new StartupListTypeImpl();
        // Fixed paths that are only stored and read back; nothing is started here.
        startup.setProductHome("/opt/phone");
        ExecutableImpl exe = new ExecutableImpl();
        exe.setExecutableFile("bin/phone");
        exe.setStartupParameters("-port 5");
        startup.getExecutableType().add(exe);
        data.setStartupList(startup);
        Product product = new Product();
        product.setProductData(data);
        return product;
    }

    /**
     * Adds one integration for a content type, with the VCOMHandler class name written as both
     * class name and JAXB class. enabled is set only when false, so an enabled entry relies on the
     * default, which the second test expects to read as enabled.
     */
    private static void addIntegration(Product product, String type, boolean enabled) {
        CommunicationHandlerDataImpl com = new CommunicationHandlerDataImpl();
        com.setClassName(VCOMHandler.class.getName());
        com.setJaxbClass(VCOMHandler.class.getName());
        com.setComType("vcom");
        com.setComName("Virtual port");
        ContentHandlerDataImpl content = new ContentHandlerDataImpl();
        content.setClassName(TextHandler.class.getName());
        ProductIntegrationImpl integration = new ProductIntegrationImpl();
        integration.setType(type);
        if (!enabled) {
            integration.setEnabled(false);
        }
        integration.setCommunicationHandlerDataType(com);
        integration.setContentHandlerDataType(content);
        product.getProductData().getProductIntegrationList().getProductIntegrationType().add(integration);
    }

    @Test
    public void createReadEditSaveAndDelete() throws Exception {
        Product made = newProduct("Phone Emulator 2/3");
        String id = made.getProductData().getProductId();
        // Spaces and the slash become underscores: "Phone Emulator 2/3" gives Phone_Emulator_2_3.
        assertEquals("Phone_Emulator_2_3", id);
        addIntegration(made, "sms", true);
        management.createProductIntegration(made);
        // Once the folder exists, the same name maps to the next free name with the suffix _2.
        assertEquals("the folder is taken now", "Phone_Emulator_2_3_2",
                NCFEnvUtils.getIntegrationFolderName("Phone Emulator 2/3"));
        try {
            // Creating the same id again throws ServiceCreationException instead of overwriting.
            management.createProductIntegration(made);
            fail("a product was integrated twice");
        } catch (ServiceCreationException expected) {
        }

        // false lists every integrated product; true leaves out the copy marked not active below,
        // as the later check shows.
        Product[] integrated = management.getIntegratedProducts(false);
        assertEquals(1, integrated.length);
        ProductData read = integrated[0].getProductData();
        assertEquals("Phone Emulator 2/3", read.getProductName());
        assertEquals("-port 5", ((ExecutableImpl) read.getStartupList().getExecutableType().get(0))
                .getStartupParameters());
        assertEquals("vcom", ((ProductIntegrationImpl) read.getProductIntegrationList()
                .getProductIntegrationType().get(0)).getCommunicationHandlerDataType().getComType());

        // loadProductIntegration returns a separate object, so edits reach the folder only through
        // saveProductIntegration.
        Product copy = management.loadProductIntegration(id);
        assertTrue("a copy of its own", copy.getProductData() != read);
        copy.getProductData().setProductName("Renamed");
        copy.getProductData().setActiveInEnvironment(false);
        management.saveProductIntegration(copy);
        assertEquals("Renamed", management.loadProductIntegration(id).getProductData().getProductName());
        assertEquals(0, management.getIntegratedProducts(true).length);

        management.deleteProductIntegration(id);
        assertEquals(0, management.getIntegratedProducts(false).length);
        // After delete, loading returns null and the folder itself is gone.
        assertNull(management.loadProductIntegration(id));
        assertFalse(new File(NCFCoreResources.getNCFIntegrationDirName(), id).exists());
    }

    @Test
    public void handlerSettingsAreReadIntoAndSavedFromTheHandlers() throws Exception {
        Product made = newProduct("Modem");
        addIntegration(made, "sms", true);
        // mms is added disabled and gets no settings file, so its handler shows the defaults.
        addIntegration(made, "mms", false);
        management.createProductIntegration(made);
        // Settings file for the sms entry with vcom; only this one is written before loading.
        File settingsFile = new File(NCFEnvUtils.getProductIntegrationComHandlerXMLName(
                NCFCoreResources.getNCFIntegrationDirName(), "Modem", "sms", "vcom"));
        VCOMHandler settings = new VCOMHandler();
        settings.setDeviceName("COM4");
        ProductManagementHelper.writeBean(settings, settingsFile);

        Product product = management.loadProductIntegration("Modem");
        PipelineHandler[] handlers = product.getPipelineHandlers();
        // One pipeline handler per integration, in list order.
        assertEquals(2, handlers.length);
        assertEquals("sms", handlers[0].getContentType());
        assertTrue("a chosen integration starts enabled", handlers[0].isEnabled());
        assertFalse(handlers[1].isEnabled());
        VCOMHandler sms = (VCOMHandler) handlers[0].getComHandler();
        assertEquals("COM4", sms.getDeviceName());
        // Without a settings file the handler keeps a null device name.
        assertNull("no settings file for mms", ((VCOMHandler) handlers[1].getComHandler()).getDeviceName());

        sms.setDeviceName("COM9");
        // Saving the product writes the changed handler bean back to its settings file, which both
        // the raw read and a new load confirm.
        management.saveProductIntegration(product);
        VCOMHandler saved = (VCOMHandler) ProductManagementHelper.readBean(settingsFile,
                getClass().getClassLoader());
        assertEquals("COM9", saved.getDeviceName());
        assertEquals("COM9", ((VCOMHandler) management.loadProductIntegration("Modem")
                .getPipelineHandlers()[0].getComHandler()).getDeviceName());
    }

    @Test
    public void manualIntegrationIsCopiedIntoTheIntegrationFolder() throws Exception {
        // The manual integrations folder under the temporary home, holding one product folder with
        // its product file and a lib jar.
        File manualDir = new File(NCFCoreResources.getManualProductIntegrationsDir());
        Product manual = newProduct("Manual");
        ProductManagementHelper.writeBean(manual.getProductData(),
                new File(new File(manualDir, "Manual"), ProductIntegrationManagement.PRODUCT_FILE_NAME));
        // An empty jar file is enough to check that lib content is copied along.
        NCFEnvUtils.copyFile(home.newFile("handlers.jar").getPath(),
                new File(new File(manualDir, "Manual"), "lib/handlers.jar").getPath());

        // Found in the manual folder, but before the copy it is absent from the integrated list.
        Product[] found = management.getManualProductIntegrations(manualDir.getPath());
        assertEquals(1, found.length);
        assertFalse(ProductManagementHelper.isInIntegratedProductList(found[0].getProductData(),
                management.getIntegratedProducts(false)));

        // Copying the folder by name is all it takes: a new read of the integration folder then
        // lists the product, with its lib folder.
        NCFEnvUtils.copyIntegrationFolder("Manual", manualDir.getPath(), NCFCoreResources.getNCFIntegrationDirName());
        assertTrue(ProductManagementHelper.isInIntegratedProductList(found[0].getProductData(),
                management.getIntegratedProducts(false)));
        assertTrue(new File(NCFCoreResources.getNCFIntegrationDirName(), "Manual/lib/handlers.jar").isFile());
    }
}
