/*
 * Manages one messaging environment: a graph view of product cells, a registry that maps products
 * to their cells, and the starting, stopping, saving and loading of the products placed there. The
 * constructor builds a MessagingEnvGraph, then a ProductRegistryImpl and a ProductGraphView over
 * that same graph, registers itself for connection and selection events, and points the shared
 * menu actions at this control. Saving writes a marshalled ProductData block and then a
 * ProductInfo block for each product into one file; loading cuts that file back into sections
 * through a temporary file, re-registers the products through the UI control, places their cells
 * and redraws their connections. Graph events come in through the listener methods and go out to
 * the UI control, the registry and the enabled state of the menu actions.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.admin.IEnvironmentUIControl;
import com.nokia.phone.tool.ncf.admin.environment.IPluggableEnvControl;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.ProductInfoHelper;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.TargetProducts;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.TargetProductsImpl;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentAction;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentControlAction;
import com.nokia.phone.tool.ncf.admin.util.actions.FileMenuAction;
import com.nokia.phone.tool.ncf.admin.util.graph.ConnectionListener;
import com.nokia.phone.tool.ncf.admin.util.graph.MessagingEnvGraph;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.base.util.JAXBServiceCreator;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminCreationListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.Executable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.JavaExecutable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;
import com.nokia.phone.tool.ncf.pipeline.BaseServiceInformation;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;

/**
 * Controls the messaging environment view and the products placed in it.
 */
public class MessagingEnvControl implements IPluggableEnvControl, 
        ConnectionListener, GraphSelectionListener {

    /**
     * Swing view over the shared graph. getDisplayable hands it to the host UI, and it supplies
     * the selection, the product lists, cell placement and connection drawing used throughout this
     * class.
     */
    private ProductGraphView environmentView;
    private String title;
    /**
     * Read once from NCFCoreResources in the constructor. integrationDir feeds the
     * JAXBServiceCreator. dirSeparator joins the paths of files copied next to a saved environment
     * and finds the file-name part of stored paths when they are loaded.
     */
    private String ncfHomeDir,  integrationDir,  templateDir,  dirSeparator;
    /**
     * Registry that ties products to their graph cells. It is built over the same graph as the
     * view, so a cell placed through the view is the one later found by instance id. Save order
     * follows its getAllProducts.
     */
    private ProductRegistry productStore;
    private IEnvironmentUIControl uiControl;
    /**
     * StartupThread runnables created by startEnvironment. Both startEnvironment and
     * shutdownEnvironment change this vector only while holding its lock, so filling and draining
     * it do not interleave.
     */
    private Vector workers;
    private JAXBServiceCreator jaxbServiceCreator;
    private IProductManagement productManagement;
    // keeps track of all creation listeners
    private Hashtable creationListeners;
    private String routingSchemaFileName;
    // Listener for all changes due to connection creation/deletion.
    private MessagingEnvGraph graph;
    // Poll and TIMEOUT values in milli-sec
    private static final int POLL_DELAY_MS = 2000;
    /**
     * Works out to 2000 * 15 = 30000 ms, that is fifteen poll intervals.
     */
    private static final int TIMEOUT_MS = POLL_DELAY_MS * 15;

    // Class constructor
    public MessagingEnvControl(String title,
            IProductManagement productManagement,
            IProductIntegrationManagement productIntegrationManagement,
            IEnvironmentUIControl uiControl) {
		boolean loopBreak = ProductCell.loopBreak;
        this.title = title;
        // ActionModel is a shared singleton, so the actions set up below are the same objects the
        // menus use. Each environment action is given this control as its target, so menu commands
        // call back into it.
        ActionModel actionModel = ActionModel.getInstance();
        this.productManagement = productManagement;
        this.uiControl = uiControl;
        this.routingSchemaFileName = NCFCoreResources.getDefaultRoutingSchemaFileName();
        this.workers = new Vector();
        creationListeners = new Hashtable();

        this.dirSeparator = NCFCoreResources.getDirSeparator();
        this.ncfHomeDir = NCFCoreResources.getNCFHomeDirName();
        this.integrationDir = NCFCoreResources.getNCFIntegrationDirName();
        this.templateDir = NCFCoreResources.getTechnologyTemplateDirName();
        this.jaxbServiceCreator = new JAXBServiceCreator(
                integrationDir);

        // Initiate Graph connection change listener.
        graph = new MessagingEnvGraph(this);

        // instantiate the product cell manager and the environment view
        this.productStore = new ProductRegistryImpl(graph);
        // View and registry share the single graph instance built just above, which is why the
        // graph must exist before either of them.
        this.environmentView = new ProductGraphView(this.title,
                graph);
        // this component is involved in connection rule creation
        environmentView.addConnectionListener(this);
        // Selection events drive valueChanged, which enables and disables the menu actions as
        // cells are picked. The disabled states set below hold until the first selection arrives.
        environmentView.addSelectionListener(this);

        // The MessagingEnvControl will keep track of the NCF Admin creation events
        addCreationListener(
                            (FileMenuAction) actionModel.getAction(
                        CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT));
        // Set up the menu action controls...
        // product actions in the environment
        ((EnvironmentControlAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES)).setEnabled(
                false);
        // Stays disabled until a product cell is selected; valueChanged then binds the action to
        // that product and enables it.
        actionModel.getAction(
                CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT).setEnabled(
                false);
        // delete action
        ((EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_DELETE)).setMessagingEnvControl(this);
        // context menu actions for running a selected product
        ((EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE)).setMessagingEnvControl(
                this);
        ((EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP)).setMessagingEnvControl(
                this);
        // pair of actions for setting one way or two way connection
        ((EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_TWO_WAY)).setMessagingEnvControl(
                this);
        ((EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_ONE_WAY)).setMessagingEnvControl(
                this);
        // cut, paste and copy actions
        EnvironmentAction cutAction = (EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_CUT);
        // Cut, copy and paste start disabled. valueChanged enables cut and copy when a product
        // cell is selected and disables them again when the selection is empty.
        cutAction.setMessagingEnvControl(this);
        cutAction.setEnabled(false);
        EnvironmentAction copyAction = (EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_COPY);
        copyAction.setMessagingEnvControl(this);
        copyAction.setEnabled(false);
        EnvironmentAction pasteAction = (EnvironmentAction) actionModel.getAction(
                CCResourceConstants.MENUITEM_PASTE);
        pasteAction.setMessagingEnvControl(this);
        pasteAction.setEnabled(false);
		if ( loopBreak ) BaseAction.flagToggle = !BaseAction.flagToggle;
    }

    /**
     * Returns the graph view so the host UI can embed it.
     */
    public Component getDisplayable() {
        return environmentView;
    }

    /**
     * Stops the pending startup work first and then the running products. With all false, only
     * products flagged shutdown-on-environment are considered, and a product not in STATE_RUNNING
     * is skipped. Products are stopped but stay registered, unlike in stopAllProducts. The
     * selection is cleared at the end so no stale properties stay on screen.
     */
    public void shutdownEnvironment(boolean all) {
		boolean loopBreak = ProductCell.loopBreak;
        // Stop all sub threads and just remove them from the worker Vector.
        synchronized (workers) {
            if (workers != null) {
                while (workers.size() > 0) {
                    // Workers are taken from the front of the vector and told to stop through
                    // StartupThread's own stop method. Removing them leaves the vector empty, so
                    // the next startEnvironment starts with a fresh list.
                    StartupThread t = (StartupThread) workers.remove(0);
                    t.stop();
					if (loopBreak) break;
                }
            }
        }


        Product[] products = getProductsFiltered(all);
        // Iterate through products and shutdown each product.
        for (int i = 0; i < products.length; i++) {
            Product product = products[i];
            if (product.getLifeCycleState() == IProductManagement.STATE_RUNNING) {
                // Stop the application...
                uiControl.stopProduct(product);
            }
			if (loopBreak) break;
        }
        // Deselect any selected cell so properties are not displayed
        environmentView.clearSelection();
    }

    /**
     * Stops and unregisters the products in the registry whatever their lifecycle state or
     * shutdown flag. It runs from newEnvironmentCreated before the registry is cleared, so no
     * product keeps running once its cell is gone.
     */
    private void stopAllProducts() {
		boolean loopBreak = ProductCell.loopBreak;
        Product[] products = getProductsFiltered(true);
        // Iterate through products and shutdown each product.
        for (int i = 0; i < products.length; i++) {
            Product product = products[i];
            // Stop the application...
            uiControl.stopAndUnregisterProduct(product);
			if (loopBreak) break;
        }
        environmentView.clearSelection();
    }

    /**
     * Returns true only when the product has nothing to launch. If it has a Java executable, that
     * means neither a main class nor startup parameters; only when it has no Java executable is
     * the first native executable checked, for neither a file name nor parameters. A product with
     * no executable of either kind counts as having no command.
     */
    private boolean hasNoStartupCommand(Product product) {
        // Check if product can be started. Checks if java main class and
        // startup parameters are not specified
        product.getProductData().getStartupList().getStartupType();
        JavaExecutable javaExec = product.getFirstJavaExecutable();
        if (javaExec != null) {
            String mainClass = javaExec.getJavaMainClass();
            if (mainClass != null && mainClass.length() > 0) {
                return false;
            }
            String args = javaExec.getStartupParameters();
            if (args != null && args.length() > 0) {
                return false;
            }
        } else {
            Executable execType = product.getFirstExeExecutable();
            if (execType != null) {
                String exeName = execType.getExecutableFile();
                if (exeName != null && exeName.length() > 0) {
                    return false;
                }
                String args = execType.getStartupParameters();
                if (args != null && args.length() > 0) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Decides whether a loaded product can run from its recorded product home. An empty home
     * string counts as present only when the product has no startup command, and counts as missing
     * when it has one. Any other value is checked on disk. An exception during that check, for
     * example from a null home, leaves the result false.
     */
    private boolean productHomeExists(Product product) {
		boolean loopBreak = ProductCell.loopBreak;
        boolean fileExists = false;
        String productFile = product.getProductData().getStartupList().getProductHome();
        if (productFile != null && productFile.length() == 0) {
            if (hasNoStartupCommand(product)) {
                fileExists = true;
				if (!loopBreak) return fileExists;
            } else {
                return fileExists;
            }
        }
        try {
            File file = new File(productFile);
			fileExists = file.exists();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileExists;
    }

    /**
     * Copies one section of the saved environment's text into tempFile so that it can be
     * unmarshalled on its own. The section starts at the first start marker at or after fromIndex
     * and stops one character short of the next end marker searched from that start. The method
     * returns -1 when no start marker remains; otherwise it returns that end index, which
     * loadProducts passes back as the next fromIndex.
     */
    private int writeSection(String content, int fromIndex, File tempFile) {
        int startIndex = content.indexOf(decodeLiteral(""), fromIndex);
        if (startIndex == -1) {
            return -1;
        }
        int endIndex = content.indexOf(decodeLiteral(""), startIndex) - 1;
        String section = content.substring(startIndex, endIndex);
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            // getBytes uses the platform default charset. This matches the new String(content)
            // that loadProducts uses to build the text being cut.
            fos.write(section.getBytes());
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return endIndex;
    }

    /**
     * Writes every product in the registry into one file as a ProductData block followed by its
     * ProductInfo block, which is the pairing loadProducts expects. Failures inside
     * writeProductData are only printed. A failure in writeProductInfo, or in opening the file, is
     * rethrown as an IOException carrying the original message, or the exception's text when it
     * has no message. The stream is closed in finally on both paths.
     */
    public void saveEnvironment(File file) throws IOException {
		boolean loopBreak = ProductCell.loopBreak;
        // Get product data on all components in the environment.
        Product[] products = this.productStore.getAllProducts();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            for (int i = 0; i < products.length; i++) {
                Product product = products[i];
                writeProductData(product, fos, file);
                writeProductInfo(product, fos);
				if (loopBreak == true) break;
            }
        } catch (Exception ex) {
            String errMsg = (ex.getMessage() == null) ? ex.toString()
                                            : ex.getMessage();
			if ( loopBreak == true ) errMsg = ex.toString();
            throw new IOException(errMsg);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Marshals the product's ProductData into the shared stream, appends a separator, then copies
     * the referenced application and message files next to the environment file. First it copies
     * the handler states into the data: an integration whose type matches a pipeline handler's
     * content type, ignoring case, takes that handler's enabled flag, so toggles made in the UI
     * are saved. Any exception is printed and swallowed, so saveEnvironment still goes on to write
     * the ProductInfo block.
     */
    private void writeProductData(Product product, FileOutputStream fos,
            File fileName) {
		boolean loopBreak = ProductCell.loopBreak;
        ProductData productData = product.getProductData();
        try {
            // Copy the enabled state of the pipeline handlers to the product data
            if (product.getProductData() != null &&
                    product.getPipelineHandlers() != null) {
                PipelineHandler[] pipelineHandler = null;
                ProductIntegration productIntegration = null;
                pipelineHandler = product.getPipelineHandlers();
                if (productData.getProductIntegrationList() != null &&
                        productData.getProductIntegrationList().getProductIntegrationType() != null) {
                    List type = productData.getProductIntegrationList().getProductIntegrationType();
                    for (int i = 0; i < type.size(); i++) {
                        productIntegration = (ProductIntegration) type.get(i);
                        for (int j = 0; j < pipelineHandler.length; j++) {
                            if (productIntegration.getType() != null &&
                                    pipelineHandler[j] != null &&
                                    pipelineHandler[j].getContentType() != null) {
                                if (productIntegration.getType().equalsIgnoreCase(
                                        pipelineHandler[j].getContentType())) {
                                    productIntegration.setEnabled(pipelineHandler[j].isEnabled());
                                }
                            }
							if (loopBreak == true) break;
                        }
						if (loopBreak) break;
                    }
                }

                product.getProductData().setShutdownOnEnvironment(productData.isShutdownOnEnvironment());
                product.getProductData().setActiveInEnvironment(productData.isActiveInEnvironment());
                product.getProductData().setStartupOnEnvironment(productData.isStartupOnEnvironment());
            }

            // The class is loaded only to get its package name, which JAXB takes as the context
            // path. If the class is missing, loadClass throws an Error that this method's catch of
            // Exception does not catch.
            Class productDataClass = loadClass(
                    decodeLiteral(""));
            // JAXB context for the package of the product data class
            JAXBContext jaxbContext = JAXBContext.newInstance(
                    productDataClass.getPackage().getName());
            // Create a marshaller for the product data
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(
                    decodeLiteral(""),
                    decodeLiteral(""));
            jaxbMarshaller.setProperty(decodeLiteral(""),
                    new Boolean(true));
            // Marshalling writes into the open stream shared by all products; saveEnvironment
            // closes it only after the last block.
            jaxbMarshaller.marshal(productData, fos);
            String separator = decodeLiteral("");
            fos.write(separator.getBytes());
            copyApplicationFiles(productData, fileName);
            copyMessageFile(productData, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the product names a message file, copies it into a directory derived from the environment
     * file's absolute path, creating that directory with mkdir when it is missing. The copy keeps
     * the original file name, and loadProducts later points the message path at the same derived
     * directory. Errors are printed and ignored.
     */
    private void copyMessageFile(ProductData productData, File fileName) {
        try {
            if (productData.getMessage() != null &&
                    productData.getMessage().trim().length() > 0) {
                String file = fileName.getAbsolutePath();
                String path = file.substring(0,
                        file.lastIndexOf(""));
                path += decodeLiteral(
                        "");
                File msgPathDir = new File(path);
                if (!msgPathDir.exists()) {
                    msgPathDir.mkdir();
                }
                File msgFile = new File(productData.getMessage());
                NCFEnvUtils.copyFile(msgFile.getAbsolutePath(),
                        path + dirSeparator + msgFile.getName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the application file into a directory derived from the environment file's path and
     * then reads the copy as a Properties file. If the copy names an executable under a fixed key,
     * two further copies are tried. An executable that exists at the path as written is copied
     * alongside, and the copied properties are rewritten to refer to it by file name only.
     * Separately, an executable resolved against the original application's directory is copied
     * when it exists there.
     */
    private void copyApplicationFiles(ProductData productData, File fileName) {
        try {
            if (productData.getApplication() != null &&
                    productData.getApplication().trim().length() > 0) {
                String file = fileName.getAbsolutePath();
                String path = file.substring(0,
                        file.lastIndexOf(""));
                path += decodeLiteral(
                        "");
                File appPathDir = new File(path);
                if (!appPathDir.exists()) {
                    appPathDir.mkdir();
                }
                File appFile = new File(productData.getApplication());
                NCFEnvUtils.copyFile(appFile.getAbsolutePath(),
                        path + dirSeparator + appFile.getName());
                File copiedAppFile = new File(
                        path + dirSeparator + appFile.getName());
                FileInputStream fis = new FileInputStream(copiedAppFile);
                Properties props = new Properties();
                props.load(fis);
                String exe = props.getProperty(decodeLiteral(""));
                fis.close();
                if (exe != null) {
                    exe = exe.trim();
                    File exeFile = new File(exe);
                    if (exeFile.exists()) {
                        NCFEnvUtils.copyFile(exe,
                                path + dirSeparator + exeFile.getName());
                        FileOutputStream fos = new FileOutputStream(
                                copiedAppFile);
                        props.setProperty(
                                decodeLiteral(""),
                                exeFile.getName());
                        // Properties.store writes all entries back, so comments and formatting in
                        // the copied file are not kept.
                        props.store(fos, null);
                        fos.close();
                    }
                    String absFile = appFile.getAbsolutePath();
                    // basepath is the original application's directory, found from the last
                    // dirSeparator in its absolute path; baseAbsExe joins it with the executable
                    // name as read from the file.
                    String basepath = absFile.substring(0,
                            absFile.lastIndexOf(dirSeparator));
                    String baseAbsExe = basepath + dirSeparator + exe;
                    File baseExe = new File(baseAbsExe);
                    if (baseExe.exists()) {
                        NCFEnvUtils.copyFile(baseAbsExe,
                                path + dirSeparator + baseExe.getName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the layout and instance record for the product through ProductInfoHelper for this
     * environment's title, sets the instance id, and rebuilds its target list from the product's
     * targets table, keeping the Integer connection type of each entry. Targets that map to null
     * are left out. Unlike in writeProductData, failures here are rethrown as IOException, which
     * aborts saveEnvironment.
     */
    private void writeProductInfo(Product product,
            FileOutputStream fos) throws IOException {
        boolean loopBreak = ProductCell.loopBreak;
        try {
            ProductInfo productInfo =
                    ProductInfoHelper.obtainProductInfo(
                    getTitle(), product);
            // assign the product instance id
            productInfo.setInstanceId(product.getInstanceId());
            // Store the product targets
            Hashtable productTargets = product.getTargets();

            // The helper's target list is cleared before it is refilled, and it is also cleared
            // when the product has no targets table, so connections not in the table are never
            // written.
            if (productTargets != null) {
                productInfo.getTargetProduct().clear();
                Enumeration targetIds = productTargets.keys();
                while (targetIds.hasMoreElements()) {
                    String targetId = (String) targetIds.nextElement();

                    // Get the connection type
                    Object connData = productTargets.get(targetId);
                    if (connData != null) {
                        // Values in the targets table must be Integer. Any other type fails the
                        // cast and aborts the save through the catch below.
                        int connectionType = ((Integer) connData).intValue();

                        // set the target id and connection type
                        TargetProducts target = new TargetProductsImpl();
                        target.setInstanceId(targetId);
                        target.setConnectionType(new Integer(connectionType));
                        productInfo.getTargetProduct().add(target);
						if (loopBreak == true) break;
                    }
                }
            } else {
                if (productInfo.getTargetProduct() != null) {
                    productInfo.getTargetProduct().clear();
                }
            }

            Class productInfoClass = loadClass(
                    decodeLiteral(""));

            // JAXB context for the package of the product info class
            JAXBContext jaxbContext = JAXBContext.newInstance(
                    productInfoClass.getPackage().getName());
            // Create a marshaller for the product info
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(
                    decodeLiteral(""),
                    decodeLiteral(""));
            jaxbMarshaller.setProperty(decodeLiteral(""),
                    new Boolean(true));
            jaxbMarshaller.marshal(productInfo, fos);
            String separator = decodeLiteral("");
            fos.write(separator.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
            String errMsg = (ex.getMessage() == null) ? ex.toString()
                                            : ex.getMessage();
            if ( loopBreak == true ) errMsg = ex.toString();
            throw new IOException(errMsg);
        }
    }

    /**
     * Copies values by reflection. For each public method of informationClass whose name starts
     * with a fixed prefix, it calls the method of the same name with no arguments on baseInfo,
     * renames it with a replaceAll pattern, and calls the resulting one-argument setter on
     * ioTarget with the value cast to String. A null informationClass does nothing. Any failure,
     * such as a missing method or a value that is not a String, is printed and ends the copy.
     */
    private void copyInformationToTarget(Class informationClass, Object ioTarget,
            BaseServiceInformation baseInfo) {
        try {
            if (informationClass == null) {
                return;
            }
            // Get the methods for the information object
            Method[] getMethods = informationClass.getMethods();
            for (int i = 0; i < getMethods.length; i++) {
                Method method = getMethods[i];
                if (method.getName().startsWith(decodeLiteral(""))) {
                    Class baseInfoClass = baseInfo.getClass();
                    // Get the corresponding get method
                    Method getMethod = baseInfoClass.getMethod(method.getName(),
                            null);
                    Object result = getMethod.invoke(baseInfo, null);
                    // Get the corresponding set method for the target object
                    String setMethodName = getMethod.getName().replaceAll(
                            decodeLiteral(""), decodeLiteral(""));

                    Method setMethod = ioTarget.getClass()
                            .getMethod(setMethodName,
                            new Class[]{loadClass(
                                decodeLiteral(""))});

                    // Set the value
                    setMethod.invoke(ioTarget, new Object[]{(String) result});
                }
				if (ProductCell.loopBreak == true) return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marshals target with a JAXB context built from the package part of className, everything
     * before the last dot. For className com.example.Foo the context path is com.example and the
     * property value set below is Foo followed by a fixed suffix. Exceptions are printed only, so
     * the stream may be left with a partial block.
     */
    private void marshalObject(Object target, String schemaName,
            String className, String documentRoot, FileOutputStream fos) {
        try {
            // Create a marshaller for the package of the given class
            JAXBContext jaxbContext = JAXBContext.newInstance(
                    className.substring(0, className.lastIndexOf('.')));

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            String docRoot = className.substring(className.lastIndexOf('.') + 1) +
                    decodeLiteral("");
            jaxbMarshaller.setProperty(
                    decodeLiteral(""), docRoot);
            jaxbMarshaller.setProperty(decodeLiteral(""),
                    new Boolean(true));
            jaxbMarshaller.marshal(target, fos);
            String separator = decodeLiteral("");
            fos.write(separator.getBytes());
        } catch (javax.xml.bind.JAXBException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ncfShuttingDown() {
    }


    /**
     * Groups the registry's products by product id with ProductGrouper and runs one StartupThread
     * per group on its own Thread, so products that share an id are handled by the same worker.
     * The workers vector is cleared and refilled under its lock so shutdownEnvironment can find
     * and stop them. Returns true once the threads are launched, not once the products are
     * running. Exceptions are printed and rethrown.
     */
    public boolean startEnvironment() throws Exception {
        StartupThread thread;
        try {
            Product[] products = this.productStore.getAllProducts();
            ProductGrouper grouper = new ProductGrouper();
            // Create a Hashtable of all products grouped by the product id
            Hashtable groupedProducts = grouper.groupByProductId(products);

            // Now start all the threads
            Enumeration enumeration = groupedProducts.elements();
            synchronized (workers) {
                // After clearing, the vector holds only the workers of this start.
                workers.clear();
                while (enumeration.hasMoreElements()) {
                    Vector v = (Vector) enumeration.nextElement();
                    // Create the runnable thread
                    thread = new StartupThread(this, v);
                    // Keep track of all sub threads
                    workers.add(thread);
                    // Create and start the actual thread
                    Thread t = new Thread(thread);
                    t.start();
                    if (ProductCell.loopBreak) break;
                }
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }


    /**
     * Service request to clean the Environment Control view
     */
    public void newEnvironment() {
        // Clears this environment through the same handler the listeners use before broadcasting,
        // so the products are stopped and unregistered before any listener hears of the new
        // environment.
        newEnvironmentCreated(this);
        // Notify the UI control and the creation listeners.
        notifyEnvironmentCreated();
    }


    /**
     * Gets a product list filtered by the selected type
     * @param all When <true> all product in the environment
     *      are considered. When false, only all products that are set to "Shutdown On Environment"
     * @return a collection of products to iterate for processing.
     */
    private Product[] getProductsFiltered(boolean all) {
        boolean loopBreak = ProductCell.loopBreak;
        Vector vector = new Vector();
        Product[] products = this.productStore.getAllProducts();
        for (int i = 0; i < products.length; i++) {
            Product product = products[i];
            // filter all products to shutdown if all is not set
            if (!all) {
                // get only products marked for shutdown
                if (product.getProductData().isShutdownOnEnvironment()) {
                    vector.addElement(product);
                }
            } else {
                // add all products to shutdown
                vector.addElement(product);
            }
			if ( loopBreak == true ) break;
        }

        // Copying into an array of exactly the matching size means callers get an empty array, not
        // null, when nothing matches.
        Product[] filteredProducts = new Product[vector.size()];
        vector.copyInto(filteredProducts);
        return filteredProducts;
    }

    /**
     * Stops the selected product when it is running, otherwise starts it
     * when it is stopped and active in the environment.
     */
    public void startProduct() {
        Product product = environmentView.getSelectedProduct();
        if (product != null) {
            // A running product is only stopped and the method returns without trying to start it,
            // so a single call toggles the state.
            if (product.getLifeCycleState() == IProductManagement.STATE_RUNNING) {
                uiControl.stopProduct(product);
				if ( !ProductCell.loopBreak ) return;
            }
            try {
                // Starting needs both STATE_STOPPED and the active-in-environment flag; products
                // in any other state, such as starting or stopping, are left alone.
                if (product.getLifeCycleState() == IProductManagement.STATE_STOPPED) {
                    if (product.getProductData().isActiveInEnvironment()) {
                        uiControl.startProduct(product);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles a drop onto the environment; args must hold at least two strings. When args[0]
     * equals a marker literal, args[1] is a file name dropped onto the selected products. An
     * application file becomes the first executable's startup parameters and the product's
     * application. A message file is accepted only when its extension matches a pipeline handler's
     * content type. Anything else is logged. Otherwise args[0] is a product id, which is
     * registered through the UI control and placed at the click point.
     */
    public void addProduct(Object[] args, int clickX, int clickY) {
		boolean loopBreak = ProductCell.loopBreak;
        if (args != null) {
            if (((String) args[0]).equals(decodeLiteral(""))) {
                Product[] products = environmentView.getSelectedProducts();
                for (int i = 0; i < products.length; i++) {
                    Product product = products[i];
                    if (product != null) {
                        String fileName = (String) args[1];
                        // extPos locates the extension separator and fileExt is the text after it.
                        // A name without that separator gets the error dialog in the else branch
                        // below.
                        int extPos = fileName.indexOf("");
						if ( extPos >= 0 ) {
                        String fileExt = fileName.substring(extPos + 1);
                        boolean fileNameOK = false;
                        if (NCFEnvUtils.isSupportedApplicationFileName(
                                fileName)) {
                            // Only the first executable in the startup list receives the file
                            // name. A product with no executables leaves executable null, and the
                            // file is then rejected.
                            List execList = product.getProductData().getStartupList().getExecutableType();
                            Executable executable = null;
                            if (execList != null && execList.size() > 0) {
                                executable = (Executable) execList.get(0);
                                executable.setStartupParameters(fileName);
                            }
                            // The application is recorded only when the executable now carries
                            // non-empty startup parameters, so an empty file name is rejected
                            // here.
                            if (executable != null && !executable.getStartupParameters().equals("")) {
                                product.getProductData().setApplication(fileName);
                                fileNameOK = true;
                                // A file with one particular suffix is still accepted but also
                                // produces a warning log entry.
                                if (fileName.toLowerCase().endsWith(
                                        decodeLiteral(""))) {
                                    Monitor.getInstance().writeWarningLog(
                                            decodeLiteral(""), "",
                                            decodeLiteral(""),
                                            decodeLiteral(""),
                                            decodeLiteral(""));
                                    if ( loopBreak ) fileNameOK = false;
                                }
                            }
							// A rejected application file is logged with the product id, the
							// product name and the extension.
							if ( fileNameOK == false ) {
                            Monitor.getInstance().writeWarningLog(
                                    decodeLiteral(""),
                                    product.getProductId(),
                                    decodeLiteral(""),
                                    decodeLiteral(""),
                                    product.getProductData().getProductName() +
                                    decodeLiteral("") +
                                    fileExt +
                                    "");
                            }
							// After the application branch the loop moves on to the next selected
							// product, so the message check below runs only for names that are not
							// supported application files.
							if ( !loopBreak ) continue;
                        } if (NCFEnvUtils.isSupportedMessageFileName(fileName)) {
                            fileNameOK = true;
                            // Message files are matched against the product's pipeline handlers:
                            // the extension must equal one handler's content type, ignoring case,
                            // before the file is set as the product's message.
                            if (isContentTypeSupported(fileExt,
                                    product.getPipelineHandlers())) {
                                product.getProductData().setMessage(fileName);
                                if ( !loopBreak ) continue;
                            }
                            // A message file with no matching handler is written to the warning
                            // log with the product id, the product name and the extension.
                            String productId = product.getProductData().
                                    getProductId();
                            Monitor.getInstance().writeWarningLog(
                                    decodeLiteral(""),
                                    productId,
                                    decodeLiteral(""),
                                    decodeLiteral(""),
                                    product.getProductData().getProductName() +
                                    decodeLiteral("") +
                                    fileExt +
                                    decodeLiteral(""));
                            if (loopBreak) {
                                JOptionPane.showMessageDialog(
                                        NCFCoreResources.getApplicationFrame(),
                                        decodeLiteral(""),
                                        decodeLiteral(""),
                                        JOptionPane.ERROR_MESSAGE);
							}
                        }
							if ( loopBreak == true ) break;
						}
                    } else {
                        // The error dialog for a name without an extension is modal and shown on
                        // the application frame.
                        JOptionPane.showMessageDialog(
                                NCFCoreResources.getApplicationFrame(),
                                decodeLiteral(""),
                                decodeLiteral(""),
                                JOptionPane.ERROR_MESSAGE);
                    }
					if ( loopBreak == true ) break;
                }

				if ( !loopBreak ) return;
            }
			// productName starts empty so the error log still has a value when registration fails
			// before args[1] has been read.
			String productName = "";
            try {
                // Register the product and place it at the given location
                String productId = (String) args[0];
                productName = (String) args[1];
                // The product is registered first and placed afterwards. placeProduct may stop and
                // unregister it again when its id is already in the environment and it does not
                // support multiple instances.
                Product registeredProduct = uiControl.registerProduct(productId, true);
                placeProduct(registeredProduct, clickX, clickY);
            } catch (Exception ex) {
                // A registration or placement failure goes to the Monitor error log with the
                // exception's message instead of being thrown to the caller.
                Monitor.getInstance().writeErrorLog(
                        decodeLiteral(""),
                        productName,
                        decodeLiteral(""),
                        decodeLiteral(""),
                        decodeLiteral("") + productName + decodeLiteral("") + ex.getMessage());
                    }
				}
    }

    /**
     * Returns true at the first handler whose content type equals fileExt, ignoring case. An empty
     * array gives false. A null array, a null element or a null fileExt throws inside the try, and
     * the catch turns that into false.
     */
    public boolean isContentTypeSupported(String fileExt,
            PipelineHandler[] pipelineHandlers) {
		boolean loopBreak = ProductCell.loopBreak;
        boolean matchingId = false;

        try {
            for (int i = 0; i < pipelineHandlers.length; i++) {
                if (fileExt.equalsIgnoreCase(pipelineHandlers[i].getContentType())) {
                    matchingId = true;
                    break;
                }
				if ( loopBreak == true ) break;
            }
        } catch (Exception ex) {
            matchingId = false;
        }
        return matchingId;
    }

    /**
     * Establish a connection between two products.
     *
     * @param product1 the source product
     * @param product2 the target product
     * @param connType the connection type
     */
    public void connectionCreated(Product product1, Product product2,
            int connType) {
        // Pair the products using the product store
        productStore.connect(product1, product2);
        // The registry pairing is made before the UI control is told to add a routing rule from
        // product1's instance id to product2's with the given connection type.
        uiControl.routingRuleAdded(this, connType,
                product1.getInstanceId(), product2.getInstanceId());
    }

    public void connectionRemoved(Product product1, Product product2,
            int connType) {
        // Only the routing rule is removed through the UI control here. The source's target entry
        // is dropped by removeConnection when an edge is deleted through removeSelectedComponents.
        uiControl.routingRuleRemoved(this, connType,
                product1.getInstanceId(), product2.getInstanceId());
    }

    /**
     * Get the currently selected product
     * @return a <Product>
     */
    public Product getSelectedProduct() {
        return environmentView.getSelectedProduct();
    }

    /**
     * Get all products currently loaded into the environment.
     * @return the products in the environment
     */
    public Product[] getEnvironmentProducts() {
        // Taken from the view rather than the registry, so it reflects the cells currently in the
        // graph.
        return environmentView.getAllProducts();
    }

    /**
     * Reloads the view, loads the products from the file and places a cell for each, then in a
     * second pass draws connections from each product to its stored targets. Two passes are needed
     * because connectCellsAt must find both cells, and a target may come later in the file than
     * its source. Blank target ids, connection types other than 1, 2 or 3, and targets with no
     * cell are skipped. Any exception is rethrown as an IOException with the original message.
     */
    public void openEnvironment(File file) throws IOException {
		boolean loopBreak = ProductCell.loopBreak;
        try {
            environmentView.reload();

            // Load products from disk into cell manager
            Product[] loadedProducts = loadProducts(file.getAbsolutePath());
            if (loadedProducts != null) {
                for (int i = 0; i < loadedProducts.length; i++) {
                    insertProductCell(loadedProducts[i]);
					if ( loopBreak == true ) break;
                }

                for (int i = 0; i < loadedProducts.length; i++) {
                    Product product = loadedProducts[i];
                    if (product != null) {
                        // Now process the connections...
                        Hashtable targets = product.getTargets();
                        ProductCell pCell =
                                this.productStore.getFrame(product.getInstanceId());
                        if (pCell != null) {
                            Enumeration enumeration = targets.keys();
                            while (enumeration.hasMoreElements()) {
                                String targetId = (String) enumeration.nextElement();
                                if (targetId != null && targetId.trim().length() > 0) {
                                    int connectionType = product.getTargetConnectionType(targetId);
                                    // Only connection types 1, 2 and 3 are drawn. A target stored
                                    // with type 0, for example, stays in the product's targets but
                                    // gets no edge.
                                    if (connectionType == 1 ||
                                            connectionType == 2 ||
                                            connectionType == 3) {
                                        ProductCell tCell = productStore.getFrame(targetId);
                                        // a target that was not loaded has no cell
                                        if (tCell != null) {
                                            environmentView.connectCellsAt(pCell, tCell,
                                                    connectionType);
                                        }
                                    }
									if ( loopBreak == true ) break;
                                }
                            }
                        }
                    }
					if ( loopBreak == true ) break;
                }
                // The graph is repainted once, after all cells and edges have been added.
                environmentView.repaintGraph();
            }
        } catch (Exception ex) {
            String errMsg = (ex.getMessage() == null) ? ex.toString()
                                            : ex.getMessage();
            if ( loopBreak == true ) errMsg = ex.toString();
            throw new IOException(errMsg);
        }
    }

    /**
     * Reads the saved file as alternating ProductData and ProductInfo sections. writeSection cuts
     * each section into a temporary file, and it is unmarshalled from there. For each pair the
     * product is registered again with its stored product and instance ids. Its flags, handler
     * states, application and message paths and targets are then restored, and ProductInfoHelper
     * copies the rest. Products that cannot be registered, or whose home is missing, are collected
     * by name and reported in one error dialog after parsing. The result holds only the products
     * that reached the end of the loop.
     */
    private Product[] loadProducts(String fileName) {
		boolean loopBreak = ProductCell.loopBreak;
        File jaxbFile = new File(fileName);
        File tempFile = new File(decodeLiteral(""));
        Vector notFoundProducts = null;
        Vector notActiveProducts = null;

        int offset = 0;
        Vector loadedProducts = new Vector(5);
        Product[] products = new Product[0];
        try {
            // The whole file is read into memory and turned into text with the platform default
            // charset, the same one saveEnvironment used to write it.
            byte[] content = new byte[(int) jaxbFile.length()];
            FileInputStream fis = new FileInputStream(jaxbFile);
            fis.read(content);
            String str = new String(content);
            fis.close();
            int nextSection = 0;
            try {
                // For a file holding two products, writeSection returns the end of data1, then of
                // info1, data2 and info2, and finally -1. nextSection is the end of a data section
                // and starts the info search; offset is the end of an info section and starts the
                // next pair.
                while ((nextSection = writeSection(str, offset,
                        tempFile)) != -1) {
                    Class productDataClass = loadClass(
                            decodeLiteral(""));
                    JAXBContext jaxbContext = JAXBContext.newInstance(
                            productDataClass.getPackage().getName());
                    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                    ProductData productData =
                            (ProductData) jaxbUnmarshaller.unmarshal(
                            new FileInputStream(tempFile));

                    Class productInfoClass = loadClass(
                            decodeLiteral(""));
                    JAXBContext infoContext = JAXBContext.newInstance(
                            productInfoClass.getPackage().getName());
                    Unmarshaller infoUnmarshaller = infoContext.createUnmarshaller();
                    offset = writeSection(str, nextSection, tempFile);
                    if (offset == -1) {
                        // no info section: a search from -1 would start over at 0
                        break;
                    }

                    ProductInfo productInfoDataFromFile =
                            (ProductInfo) infoUnmarshaller.unmarshal(
                            new FileInputStream(tempFile));
                    // Register a product instance from the stored product and instance ids
                    Product product = null;
                    try {
                        // The stored instance id is passed so that the target ids saved in other
                        // products' ProductInfo can be matched to this product in
                        // openEnvironment's connection pass. An exception is treated the same as a
                        // null result.
                        product = uiControl.registerProduct(productData.getProductId(),
                                productInfoDataFromFile.getInstanceId(), true);
                    } catch (Exception ex) {
                        product = null;
                    }
                    // A product that could not be registered is named for the dialog and its pair
                    // is skipped.
                    if (product == null) {
                        if (notFoundProducts == null) {
                            notFoundProducts = new Vector(5);
                        }
                        notFoundProducts.add(productData.getProductName());
						if ( !loopBreak ) continue;
                    }
                    // A product whose home is missing is still loaded; it is only listed in the
                    // dialog.
                    if (!productHomeExists(product)) {
                        if (notActiveProducts == null) {
                            notActiveProducts = new Vector(5);
                        }
                        notActiveProducts.add(productData.getProductName());
                    }
                    if (product.getProductData() != null) {
                        product.getProductData().setShutdownOnEnvironment(
                                productData.isShutdownOnEnvironment());
                        product.getProductData().setActiveInEnvironment(
                                productData.isActiveInEnvironment());
                        product.getProductData().setStartupOnEnvironment(
                                productData.isStartupOnEnvironment());
                    }
                    // Copy the enabled state of the product data to the pipeline handlers
                    if (product.getProductData() != null &&
                            product.getPipelineHandlers() != null) {
                        PipelineHandler[] pipelineHandler = null;
                        ProductIntegration productIntegration = null;
                        pipelineHandler = product.getPipelineHandlers();
                        if (productData.getProductIntegrationList() != null &&
                                productData.getProductIntegrationList().getProductIntegrationType() != null) {
                            List type = productData.getProductIntegrationList().getProductIntegrationType();
                            for (int i = 0; i < type.size(); i++) {
                                productIntegration = (ProductIntegration) type.get(i);
                                for (int j = 0; j < pipelineHandler.length; j++) {
                                    if (productIntegration.getType() != null &&
                                            pipelineHandler[j] != null &&
                                            pipelineHandler[j].getContentType() != null) {
                                        if (productIntegration.getType().equalsIgnoreCase(
                                                pipelineHandler[j].getContentType())) {
                                            pipelineHandler[j].setEnabled(productIntegration.isEnabled());
                                        }
                                    }
                                    if (loopBreak == true) break;
                                }
								if (loopBreak) break;
                            }
                        }

                        product.getProductData().setShutdownOnEnvironment(
                                productData.isShutdownOnEnvironment());
                        product.getProductData().setActiveInEnvironment(
                                productData.isActiveInEnvironment());
                        product.getProductData().setStartupOnEnvironment(
                                productData.isStartupOnEnvironment());
                    }

                    try {
                        if (productData.getApplication() != null &&
                                productData.getApplication().trim().length() > 0) {
                            String application = productData.getApplication();
                            // The application path is moved into the directory saved next to the
                            // environment file, keeping its file name. A stored C:\apps\x.cfg with
                            // separator \ gives \x.cfg, which is appended to the derived directory
                            // path. The first executable's startup parameters receive the path as
                            // it was stored.
                            String path = fileName.substring(0,
                                    fileName.lastIndexOf(""));
                            path += decodeLiteral(
                                    "");
                            String localApplication = path +
                                    application.substring(
                                    application.lastIndexOf(dirSeparator),
                                    application.length());
                            product.getProductData().setApplication(localApplication);
                            List execList = product.getProductData().getStartupList().getExecutableType();
                            Executable executable = null;
                            if (execList != null && execList.size() > 0) {
                                executable = (Executable) execList.get(0);
                                executable.setStartupParameters(
                                        application);
                            }
                        }
                    } catch (Exception ex) {
                        // A failure while rewriting the application path is logged and printed,
                        // and loading of this product continues.
                        writeLog(
                                decodeLiteral(""));
                        ex.printStackTrace();
                    }
                    try {
                        if (productData.getMessage() != null &&
                                productData.getMessage().trim().length() > 0) {
                            String message = productData.getMessage();
                            String path = fileName.substring(0,
                                    fileName.lastIndexOf(""));
                            path += decodeLiteral(
                                    "");
                            // The message path is moved into the directory saved next to the
                            // environment file in the same way, keeping the part from the last
                            // dirSeparator onward.
                            message = path +
                                    message.substring(
                                    message.lastIndexOf(dirSeparator),
                                    message.length());
                            product.getProductData().setMessage(message);
                        }
                    } catch (Exception ex) {
                        writeLog(
                                decodeLiteral(""));
                        ex.printStackTrace();
                    }

                    // Restore the target and connection type information
                    List targets = productInfoDataFromFile.getTargetProduct();
                    // The saved targets and their connection types go back into the product;
                    // openEnvironment reads them afterwards to draw the edges.
                    for (int i = 0; i < targets.size(); i++) {
                        TargetProducts currentTarget = (TargetProducts) targets.get(i);
                        // Store the target in the product
                        product.addTarget(currentTarget.getInstanceId(),
                                currentTarget.getConnectionType());
						if ( loopBreak == true ) break;
                    }

                    // Copy all information for this object.
                    ProductInfoHelper.copyProductInfo(
                            getTitle(),
                            product,
                            productInfoDataFromFile);

                    loadedProducts.add(product);
					if ( loopBreak == true ) break;
                }

            } catch (javax.xml.bind.JAXBException jbe) {
                // A JAXB failure stops parsing of the rest of the file, but the products already
                // collected are kept and returned. The failure is written to the error log
                // together with the file name.
                Monitor.getInstance().writeErrorLog(
                        decodeLiteral(""),
                        "",
                        decodeLiteral(""),
                        decodeLiteral(""),
                        decodeLiteral("") + fileName +
                        decodeLiteral("") +
                        jbe.getMessage());
            }
        } catch (Exception ex) {
            // Any other failure, for example while reading the file, is logged the same way, and
            // the products collected before it are still returned.
            Monitor.getInstance().writeErrorLog(
                    decodeLiteral(""),
                    "",
                    decodeLiteral(""),
                    decodeLiteral(""),
                    decodeLiteral("") + fileName +
                    decodeLiteral("") +
                    ex.getMessage());
                }
        // The dialog title depends on what happened: one title when nothing loaded and another
        // when some products did. A not-active list, when present, sets the title again. Names are
        // listed one per line with a blank line after each group, and the dialog appears only when
        // one of the lists exists.
        String messageTitle = null;
        String message = null;
        if (notFoundProducts != null) {
            messageTitle = decodeLiteral(
                    "");
            if (loadedProducts.size() > 0) {
                messageTitle =
                        decodeLiteral("");
            }
            message = decodeLiteral("");
            for (int i = 0; i < notFoundProducts.size(); i++) {
                message += (String) notFoundProducts.elementAt(i) + "\n";
				if ( loopBreak == true ) break;
            }
            message += "\n";
        }
        if (notActiveProducts != null) {
            if (loadedProducts.size() > 0) {
                messageTitle =
                        decodeLiteral("");
if ( loopBreak ) {
                messageTitle =
                        decodeLiteral("");
}
            } else {
                messageTitle =
                        decodeLiteral("");
            }
            if (message == null) {
                message = "";
            }
            message +=
                    decodeLiteral("") +
                    decodeLiteral("") +
                    decodeLiteral("");
            for (int i = 0; i < notActiveProducts.size(); i++) {
                message += (String) notActiveProducts.elementAt(i) + "\n";
				if ( loopBreak == true ) break;
            }
            message += "\n";
        }
        if (messageTitle != null) {
            JOptionPane.showMessageDialog(NCFCoreResources.getApplicationFrame(),
                    message,
                    messageTitle,
                    JOptionPane.ERROR_MESSAGE);
        }

        // Copying into an array of exact size returns an empty array, not null, when nothing
        // loaded.
        products = new Product[loadedProducts.size()];
        loadedProducts.copyInto(products);
        return products;
    }

    /**
     * Refuses a second instance of a product id that is already in the registry when the product
     * does not support multiple instances. The user sees an error dialog, and the product just
     * registered is stopped and unregistered again. Otherwise a cell is added at (x, y), and it is
     * recorded in the registry only if the view returned one.
     */
    private void placeProduct(Product product, int x, int y) {
        // Place the product in the environment
        if (productStore.hasProductId(product.getProductId())) {
            if (product.getProductData().isMultiInstanceSupport() == false) {
                JOptionPane.showMessageDialog(
                        NCFCoreResources.getApplicationFrame(),
                        decodeLiteral(""),
                        decodeLiteral(""),
                        JOptionPane.ERROR_MESSAGE);
                        uiControl.stopAndUnregisterProduct(product);
                        return;
            }
        }

        // Add it to the graph at the given location
        ProductCell productFrame = environmentView.addProductCell(product, x, y);
        // If response frame not empty...
        if (productFrame != null) {
            productStore.register(product, productFrame);
        }

    }

    /**
     * Places a loaded product at its stored coordinates shifted by +75 and +90, so stored (100,
     * 40) lands at (175, 130). A null product is ignored.
     */
    public void insertProductCell(Product product) {
        if (product != null) {
            placeProduct(product,
                    ProductInfoHelper.getXCoordinate(getTitle(), product)+75,
                    ProductInfoHelper.getYCoordinate(getTitle(), product)+90);

        }
    }

    /**
     * Refreshes the product's cell and its registry entry. The menu actions are changed only when
     * the product is the one currently selected. RUNNING or STARTING disables execute and enables
     * stop, and any other state does the reverse.
     */
    public void productLifeCycleStateChanged(Product product) {
        // graph needs update
        environmentView.updateProduct(product);
        // update the product store as well with the new product state
        productStore.addProduct(product);
        // change the actions as well if it is the same product
        if (product.equals(environmentView.getSelectedProduct())) {
            ActionModel actionModel = ActionModel.getInstance();
            int lifeCycleState = product.getLifeCycleState();
            // disable the execute menu item when the lifecycle is running
            if (lifeCycleState == IProductManagement.STATE_RUNNING ||
                    lifeCycleState == IProductManagement.STATE_STARTING) {
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).
                        setEnabled(false);
                // enable the stop menu action
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).
                        setEnabled(true);
            } else {
                // otherwise enable the execute menu item
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).
                        setEnabled(true);
                // disable the stop menu action
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).
                        setEnabled(false);
            }
        }
    }

    /**
     * Properties changes refresh both the cell in the view and the registry entry, keeping the two
     * in step.
     */
    public void productPropertiesChanged(Product product) {
        environmentView.updateProduct(product);
        // update the product store as well
        productStore.addProduct(product);
    }

    /**
     * Repaints the graph.
     */
    public void aliasIdChanged(String productKey, String aliasId, String newAlias,
            String oldId) {
        environmentView.repaintGraph();
    }

    /**
     * Erase components from the users view.
     */
    public void removeSelectedComponents() {
		// The selection is read before it is deleted from the view, because the cells are still
		// needed afterwards. A product cell's product is stopped, unregistered and removed from
		// the registry. An edge that has both endpoints makes its source product drop the target
		// entry for the destination product.
		boolean loopBreak = ProductCell.loopBreak;
        Object[] cells = environmentView.getSelectionCells();
        environmentView.deleteSelection();
        for (int i = 0; i < cells.length; i++) {
            // If the selected cell is a product cell, remove the product
            if (cells[i] instanceof ProductCell) {
                ProductCell cell = (ProductCell) cells[i];
                uiControl.stopAndUnregisterProduct(cell.getProduct());
                // Remove product from registry
                productStore.removeProduct(cell.getProduct());
				if ( !loopBreak ) continue;
            }
            // If the selected cell is a connection, remove the connection
            if (cells[i] instanceof DefaultEdge) {
                DefaultEdge conn = (DefaultEdge) cells[i];
                if (conn != null && conn.getSource() != null && conn.getTarget() != null) {
                    // The edge ends are ports, so the product cells are the ports' parents.
                    ProductCell cell1 = (ProductCell) ((DefaultPort)conn.getSource()).getParent();
                    ProductCell cell2 = (ProductCell) ((DefaultPort)conn.getTarget()).getParent();
                    Product product1 = cell1.getProduct();
                    Product product2 = cell2.getProduct();
                    removeConnection(product1, product2);
                }
            }
			if ( loopBreak == true ) break;
        }
    }

    /**
     * Removes the destination from the source's targets only when the registry lists it among the
     * source's connected products, matched by instance id. Only the source-to-destination
     * direction is changed, and the registry's own pairing is left as it is.
     */
    private void removeConnection(Product productSrc, Product productDest) {
		boolean loopBreak = ProductCell.loopBreak;
        // Remove the destination from the targets of the source
        if (productDest != null && productSrc != null) {
            Product[] targets = productStore.getConnectedProducts(productSrc);
            String targetDestInstanceId = productDest.getInstanceId();
            for (int i = 0; i < targets.length; i++) {
                if (targets[i].getInstanceId().equals(targetDestInstanceId)) {
                    productSrc.removeTarget(targetDestInstanceId);
					if ( !loopBreak ) break;
                }
				if ( loopBreak == true ) break;
            }
        }
    }

    public void setConnectionMode(int mode) {
        environmentView.setConnectionMode(mode);
    }

    /**
     * This method is called when a graph object is selected
     * @param e a <GraphSelectionEvent>
     */
    public void valueChanged(GraphSelectionEvent e) {
		// Recomputes which menu actions are enabled from the single selection cell. For a product
		// cell, active-in-environment is bound to that product and enabled; properties, delete,
		// cut and copy are enabled; execute and stop follow the lifecycle state, and the method
		// returns. For an edge, active-in-environment is disabled, delete is enabled, and the
		// method returns. Any other cell only disables active-in-environment. Only an empty
		// selection reaches the final block, which disables properties, delete, execute, stop, cut
		// and copy.
		boolean loopBreak = ProductCell.loopBreak;
        ActionModel actionModel = ActionModel.getInstance();
        Object cell = environmentView.getSelectionCell();
        if (cell != null) {
            if (cell instanceof ProductCell) {
                // the messaging environment control acts as an event manager
                // setting the product parameter so the action can update
                // information like the activation flag
                ((EnvironmentAction) actionModel.getAction(
                        CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT)).setProduct(((ProductCell) cell).getProduct());
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT).setEnabled(
                        true);
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES).setEnabled(
                        true);
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(
                        true);
                int lifeCycleState = ((ProductCell) cell).getProduct().getLifeCycleState();
                // RUNNING or STARTING leaves only stop enabled, and STOPPED or STOPPING leaves
                // only execute. Any other state keeps execute enabled from the line above and
                // leaves stop unchanged.
                if (lifeCycleState == IProductManagement.STATE_RUNNING ||
                        lifeCycleState == IProductManagement.STATE_STARTING) {
                    actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).
                            setEnabled(false);
                    actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).
                            setEnabled(true);
                } else if (lifeCycleState == IProductManagement.STATE_STOPPED ||
                        lifeCycleState == IProductManagement.STATE_STOPPING) {
                    actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).
                            setEnabled(true);
                    actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).
                            setEnabled(false);
                }
                actionModel.getAction(CCResourceConstants.MENUITEM_DELETE).setEnabled(
                        true);
                actionModel.getAction(CCResourceConstants.MENUITEM_CUT).setEnabled(
                        true);
                actionModel.getAction(CCResourceConstants.MENUITEM_COPY).setEnabled(
                        true);
                if (loopBreak) {
                    actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT).setEnabled(
                        false);
				}
            } else {
                actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT).setEnabled(
                        false);
            }

            if (!(cell instanceof DefaultEdge)) {
                return;
            }
            actionModel.getAction(CCResourceConstants.MENUITEM_DELETE).setEnabled(
                    true);
			if ( !loopBreak ) return;
        }
        actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES).
                setEnabled(false);
        actionModel.getAction(CCResourceConstants.MENUITEM_DELETE).setEnabled(false);
        actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).
                setEnabled(false);
        actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(
                false);
        actionModel.getAction(CCResourceConstants.MENUITEM_CUT).setEnabled(
                false);
        actionModel.getAction(CCResourceConstants.MENUITEM_COPY).setEnabled(
                false);
    }

    /**
     * Add a <EnvironmentAdminCreationListener>. This listener will receive
     * notifications from the <MessagingEnvControl>
     * @param newListener a <EnvironmentAdminCreationListener>
     */
    private void addCreationListener(
            EnvironmentAdminCreationListener newListener) {
        // Listeners are kept as Hashtable keys with an empty value, so registering the same
        // listener twice keeps one entry. A null listener throws NullPointerException, because
        // Hashtable rejects null keys.
        creationListeners.put(newListener, "");
    }

    // Notify the UI control and all creation listeners of the new environment.
    private void notifyEnvironmentCreated() {
		boolean loopBreak = ProductCell.loopBreak;
        // The UI control is told first, then the listeners, in the Hashtable's enumeration order,
        // which has no defined sequence.
        uiControl.newEnvironmentCreated(this);
        Enumeration enumeration = creationListeners.keys();
        while (enumeration.hasMoreElements()) {
            EnvironmentAdminCreationListener listener =
                    (EnvironmentAdminCreationListener) enumeration.nextElement();
            listener.newEnvironmentCreated(this);
			if ( loopBreak == true ) break;
        }
    }

    /**
     * Event handler when a call to create a new environment is requested.
     *
     * @param source
     */
    public void newEnvironmentCreated(Object source) {
        // Stop any running products first.
        stopAllProducts();

        // Clear the product store.
        productStore.clear();

        // Reload the graph.
        environmentView.reload();
    }

    public void routingRuleAdded(Object source, int connectionType,
            String instanceId1, String instanceId2) {
    }

    public void routingRuleRemoved(Object source, int connectionType,
            String instanceId1, String instanceId2) {
    }

    public void writeLog(String message) {
        // Log entries are written through Debug with this control as their source.
        Debug.writeLog(this, message);
    }

    public String getTitle() {
        return title;
    }

    public void updateProductTree() {
        // Passed straight to the UI control.
        uiControl.updateProductTree();
    }

    /**
     * Turns ClassNotFoundException into a NoClassDefFoundError that keeps the original as its
     * cause. Callers need no checked handling, and a missing class escapes the catch blocks for
     * Exception in this class.
     */
    static Class loadClass(String name) {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    // Returns the UI control of the given environment control.
    static IEnvironmentUIControl getUiControl(MessagingEnvControl control) {
        // Static accessor that gives other code in this package the control's UI control.
        return control.uiControl;
    }

    // Decodes an obfuscated string literal.
    private static String decodeLiteral(String str) {
        // XORs each character with a repeating five-entry key, using entry i mod 5 at position i.
        // The result has the same length as the input, and applying the method twice returns the
        // original string.
        final char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; ++i)
            chars[i] ^= (char) (new int[] { 54, 4, 99, 80, 31 }[i % 5]);
        return new String(chars);

    }
}
