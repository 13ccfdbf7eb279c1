package com.nokia.phone.tool.ncf.core.product.integration;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.HandlerObjectFactory;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.base.util.NewClassLoaderInvoker;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ContentHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.AbsContentHandler;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Product integrations kept as folders: <code>&lt;dir&gt;/&lt;productId&gt;/product.xml</code>
 * holds the product data (the <code>productdata.impl</code> beans written
 * with <code>java.beans.XMLEncoder</code>). The integration folder
 * ({@link NCFCoreResources#getNCFIntegrationDirName()}) holds the integrated
 * products; the manual-integration and template folders use the same layout.
 * <p>
 * A communication handler's settings are a bean in
 * {@link NCFEnvUtils#getProductIntegrationComHandlerXMLName(String, String, String, String)},
 * else in the template of its communication type
 * ({@link NCFEnvUtils#getTemplateComHandlerXMLName(String)}); the handler
 * classes come from the product's jar
 * ({@link NCFEnvUtils#getProductIntegrationJarName(String)}) or the tool.
 */
public class ProductIntegrationManagement implements IProductIntegrationManagement {

    /** Name of the product file in a product folder. */
    public static final String PRODUCT_FILE_NAME = "product.xml";

    public ProductIntegrationManagement() {
    }

    public Product[] getIntegratedProducts(boolean activeOnly) {
        // Pipeline handlers are created anew for every product on every call.
        Product[] products = readProducts(NCFCoreResources.getNCFIntegrationDirName(), true);
        if (!activeOnly) {
            return products;
        }
        Vector active = new Vector();
        for (int i = 0; i < products.length; i++) {
            // Filtering keeps the folder-name order of the full list.
            if (products[i].getProductData().isActiveInEnvironment()) {
                active.addElement(products[i]);
            }
        }
        Product[] result = new Product[active.size()];
        active.copyInto(result);
        return result;
    }

    /**
     * @param dir the folder of the not yet integrated products
     * @return its products (without pipeline handlers; never null)
     */
    public Product[] getManualProductIntegrations(String dir) {
        // No handler classes are instantiated for these products.
        return readProducts(dir, false);
    }

    /**
     * @param dir the folder of the communication-handler templates
     * @return the template products (never null)
     */
    public Product[] loadCommunicationHandlersFromDir(String dir) {
        return readProducts(dir, false);
    }

    /**
     * @param dir the folder of the content-handler templates
     * @return the template products (never null)
     */
    public Product[] loadContentHandlersTemplates(String dir) {
        return readProducts(dir, false);
    }

    /**
     * Reads a template configuration of a communication handler.
     *
     * @param xmlFile the configuration file
     * @param schemaName the configuration bean class or package (empty: any)
     * @return the configuration bean, or null when it cannot be read or is of another kind
     */
    public Object getComHandlerDataFromTemplateDir(String xmlFile, String schemaName) {
        try {
            // The class name is not needed to read the bean. The factory's class loader loads the
            // bean classes.
            return new ProductManagementHelper().loadComHandlerDataFromConfigXML(null, schemaName,
                    new File(xmlFile), new HandlerObjectFactory());
        } catch (ServiceCreationException e) {
            Monitor.getInstance().writeWarningLog("", xmlFile, "-",
                    "Communication handler template not read", e.getMessage());
            return null;
        }
    }

    public Product loadProductIntegration(String productId) {
        File file = getProductFile(NCFCoreResources.getNCFIntegrationDirName(), productId);
        // With no product file the product is not integrated, and null is returned without a log
        // entry. An unreadable file is logged and also gives null.
        if (!file.isFile()) {
            return null;
        }
        try {
            // A product file without an id takes productId as its id.
            return readProduct(file, productId, true);
        } catch (ServiceCreationException e) {
            Monitor.getInstance().writeErrorLog("", productId, "-",
                    "Product integration not read", e.getMessage());
            return null;
        }
    }

    public void saveProductIntegration(Product product) throws ServiceCreationException {
        String productId = getProductId(product);
        // The product file is written before the handler settings. When a settings file fails, the
        // product file stays written.
        ProductManagementHelper.writeBean(product.getProductData(),
                getProductFile(NCFCoreResources.getNCFIntegrationDirName(), productId));
        saveComHandlerSettings(product, productId);
    }

    public void createProductIntegration(Product product) throws ServiceCreationException {
        String productId = getProductId(product);
        // Only the product file counts: a product folder holding other files but no product.xml
        // does not block creation.
        if (getProductFile(NCFCoreResources.getNCFIntegrationDirName(), productId).exists()) {
            throw new ServiceCreationException("The product " + productId + " is integrated already");
        }
        saveProductIntegration(product);
    }

    public void deleteProductIntegration(String productId) throws IOException {
        File folder = new File(NCFCoreResources.getNCFIntegrationDirName(), productId);
        // A missing folder is no error.
        if (folder.exists()) {
            delete(folder);
        }
    }

    public void fireProductIntegrationChangedEvent(Product product) {
        try {
            // A failed save is only logged; the caller is not told.
            saveProductIntegration(product);
        } catch (ServiceCreationException e) {
            Monitor.getInstance().writeErrorLog("", product.getProductId(), "-",
                    "Product integration not saved", e.getMessage());
        }
    }

    /**
     * Reads the products of the subfolders of a folder (folders without a
     * product file are skipped, unreadable ones logged and skipped).
     */
    private Product[] readProducts(String dir, boolean withHandlers) {
        Vector products = new Vector();
        // listFiles gives null for a missing folder or a plain file, and the result is then empty.
        File[] folders = dir == null ? null : new File(dir).listFiles();
        if (folders != null) {
            // Sorted by folder name for a stable order. File ordering is case-sensitive on some
            // platforms and not on others.
            Arrays.sort(folders);
            for (int i = 0; i < folders.length; i++) {
                // Plain files in dir fail this test too and are skipped.
                File file = new File(folders[i], PRODUCT_FILE_NAME);
                if (!file.isFile()) {
                    continue;
                }
                try {
                    products.addElement(readProduct(file, folders[i].getName(), withHandlers));
                } catch (ServiceCreationException e) {
                    Monitor.getInstance().writeErrorLog("", folders[i].getName(), "-",
                            "Product not read", e.getMessage());
                }
            }
        }
        Product[] result = new Product[products.size()];
        products.copyInto(result);
        return result;
    }

    private Product readProduct(File file, String folderName, boolean withHandlers)
            throws ServiceCreationException {
        // Product data beans are tool classes, so this class's loader reads them, not a product
        // jar's.
        Object bean = ProductManagementHelper.readBean(file, ProductIntegrationManagement.class.getClassLoader());
        if (!(bean instanceof ProductData)) {
            throw new ServiceCreationException(file + " holds no product data");
        }
        ProductData data = (ProductData) bean;
        // When the file has no id or a blank one, the folder name becomes the id, e.g. folder
        // "abc" gives "abc".
        if (data.getProductId() == null || data.getProductId().trim().length() == 0) {
            data.setProductId(folderName);
        }
        Product product = new Product();
        product.setProductData(data);
        product.setHandlerObjFactory(new HandlerObjectFactory());
        if (withHandlers) {
            createPipelineHandlers(product);
        }
        return product;
    }

    /**
     * Builds one pipeline handler per product integration: the communication
     * and content handler classes are instantiated, the communication
     * handler gets its settings. Integrations whose handlers cannot be made
     * are logged and left out.
     */
    private void createPipelineHandlers(Product product) {
        String productId = product.getProductId();
        // One class loader per product over its integration jar; the handler classes and settings
        // beans come from it.
        NewClassLoaderInvoker invoker = new NewClassLoaderInvoker(
                new String[] { NCFEnvUtils.getProductIntegrationJarName(productId) });
        Vector handlers = new Vector();
        List integrations = getIntegrations(product.getProductData());
        for (int i = 0; i < integrations.size(); i++) {
            ProductIntegration integration = (ProductIntegration) integrations.get(i);
            CommunicationHandlerData com = integration.getCommunicationHandlerDataType();
            ContentHandlerData content = integration.getContentHandlerDataType();
            try {
                // A missing half fails only this integration, through the same log-and-skip path.
                if (com == null || content == null) {
                    throw new ServiceCreationException("no communication or content handler");
                }
                AbsComHandler comHandler = (AbsComHandler) invoker.createClassInstance(com.getClassName());
                Object settings = readComHandlerSettings(productId, integration.getType(),
                        com.getComType(), invoker.getClassLoader());
                if (settings != null) {
                    // Settings are copied in before init, so init sees them.
                    ProductManagementHelper.copyStringProperties(settings, comHandler);
                }
                PipelineHandler pipeline = new PipelineHandler(integration.getType(),
                        productId + ":" + integration.getType());
                pipeline.setCommunicationType(com.getComType());
                pipeline.setCommunicationVersion(com.getComVersion());
                comHandler.init(pipeline);
                pipeline.setComHandler(comHandler);
                // The content handler is made only after the communication handler is initialised.
                // When it fails, nothing of this integration is kept.
                AbsContentHandler contentHandler = (AbsContentHandler) invoker
                        .createClassInstance(content.getClassName());
                contentHandler.init(pipeline);
                pipeline.setContentHandler(contentHandler);
                pipeline.setEnabled(integration.isEnabled());
                handlers.addElement(pipeline);
            } catch (Exception | LinkageError e) {
                Monitor.getInstance().writeWarningLog("", productId, "-", "Pipeline handler not created",
                        "Content type " + integration.getType() + ": " + e);
            }
        }
        PipelineHandler[] result = new PipelineHandler[handlers.size()];
        handlers.copyInto(result);
        // Always set: an empty array when no handler could be made.
        product.setPipelineHandlers(result);
    }

    /**
     * Writes the settings of each communication handler of the product into
     * its settings bean (read from the product's configuration, else from
     * the template); handlers without a settings bean are skipped.
     */
    private void saveComHandlerSettings(Product product, String productId) throws ServiceCreationException {
        PipelineHandler[] handlers = product.getPipelineHandlers();
        List integrations = getIntegrations(product.getProductData());
        // The settings beans are read through a class loader over the product jar, as in
        // createPipelineHandlers.
        ClassLoader loader = new NewClassLoaderInvoker(
                new String[] { NCFEnvUtils.getProductIntegrationJarName(productId) }).getClassLoader();
        for (int i = 0; handlers != null && i < handlers.length; i++) {
            if (handlers[i] == null || handlers[i].getComHandler() == null) {
                continue;
            }
            for (int j = 0; j < integrations.size(); j++) {
                ProductIntegration integration = (ProductIntegration) integrations.get(j);
                CommunicationHandlerData com = integration.getCommunicationHandlerDataType();
                // Handler and integration are matched by content type, ignoring case; only the
                // first match is written.
                if (com == null || integration.getType() == null
                        || !integration.getType().equalsIgnoreCase(handlers[i].getContentType())) {
                    continue;
                }
                Object settings = readComHandlerSettings(productId, integration.getType(), com.getComType(),
                        loader);
                if (settings != null) {
                    // This is the reverse of createPipelineHandlers. The handler's String
                    // properties go into the bean, which is written to the product's own settings
                    // file, never to the template.
                    ProductManagementHelper.copyStringProperties(handlers[i].getComHandler(), settings);
                    ProductManagementHelper.writeBean(settings,
                            new File(NCFEnvUtils.getProductIntegrationComHandlerXMLName(
                                    NCFCoreResources.getNCFIntegrationDirName(), productId,
                                    integration.getType(), com.getComType())));
                }
                // Stops at the first match, even when it had no settings bean.
                break;
            }
        }
    }

    private Object readComHandlerSettings(String productId, String contentType, String comType,
            ClassLoader loader) throws ServiceCreationException {
        File file = new File(NCFEnvUtils.getProductIntegrationComHandlerXMLName(
                NCFCoreResources.getNCFIntegrationDirName(), productId, contentType, comType));
        // With no product settings file, the template of the communication type is used. With no
        // template there are no settings.
        if (!file.isFile()) {
            String template = NCFEnvUtils.getTemplateComHandlerXMLName(comType);
            if (template == null) {
                return null;
            }
            file = new File(template);
        }
        return ProductManagementHelper.readBean(file, loader);
    }

    private static List getIntegrations(ProductData data) {
        if (data == null || data.getProductIntegrationList() == null
                || data.getProductIntegrationList().getProductIntegrationType() == null) {
            // A missing list gives an empty one, so callers loop over nothing.
            return new Vector();
        }
        return data.getProductIntegrationList().getProductIntegrationType();
    }

    private static String getProductId(Product product) throws ServiceCreationException {
        if (product == null || product.getProductData() == null) {
            throw new ServiceCreationException("No product data");
        }
        return product.getProductId();
    }

    private static File getProductFile(String dir, String productId) {
        return new File(new File(dir, productId), PRODUCT_FILE_NAME);
    }

    private static void delete(File file) throws IOException {
        // listFiles is null for a plain file, so the recursion ends there.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        // The first file that cannot be deleted ends the removal; whatever was deleted before
        // stays deleted.
        if (!file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }
}
