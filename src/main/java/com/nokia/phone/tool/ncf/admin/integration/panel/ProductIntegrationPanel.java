/*
 * Lets the user choose, for each supported content type, a communication handler and an
 * integration version, edit that handler's settings, and turn the choices into the product's
 * pipeline handlers. Handler setting objects live in handlerCache, keyed by content type
 * concatenated with handler name. setProduct refreshes these objects from per-product XML files,
 * and handle shows the object of the selected row in the HandlerListPanel. getProduct writes the
 * edits back and rebuilds the product's integration list and PipelineHandler array. Row i of the
 * table belongs to contentTypes[i], so both must keep the same order.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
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
import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;
import com.nokia.phone.tool.ncf.admin.util.popup.ValueHandler;
import com.nokia.phone.tool.ncf.admin.util.table.IntegrationTablePanel;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.AbsContentHandler;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;

public class ProductIntegrationPanel extends AbstractProductPanel
		implements
			ValueHandler,
			Refreshable {

	private JPanel integrationPanel = new JPanel();

	private BorderLayout borderLayout = new BorderLayout();

	private GridBagLayout gridBagLayout = new GridBagLayout();

	private JPanel detailPanel = new JPanel();

	private ProductManagementHelper productHelper = new ProductManagementHelper();

	private ProductData productData;

	private IntegrationTablePanel integrationList;

	private TitledBorder integrationBorder;

	private TitledBorder detailBorder;

	private Product product;

	private Product[] products;

	private String productName;

	private String[] contentTypes;

	private HandlerListPanel handlerListPanel;

	private CommunicationHandlerData[] communicationHandlers;

	private ProductIntegration[] integrations;

	/**
	 * The Hashtable passed in is stored without copying, so entries written here are visible to
	 * whoever created the panel.
	 */
	private Hashtable handlerCache;

	private int mode;

	/**
	 * Positions in each row vector: column 0 holds the enabled Boolean, 2 the handler name and 3
	 * the integration version; column 1 is not read here.
	 */
	private final int columnEnabled = 0;

	private final int columnId = 1;

	private final int columnComName = 2;

	private final int columnIntegration = 3;

	static Class stringClass;

	/**
	 * Creates the panel and loads the integration table.
	 * 
	 * @param mode
	 * @param handlerCache
	 * @param communicationHandlerDatas
	 * @param productIntegrations
	 */
	public ProductIntegrationPanel(
                int mode,
                Hashtable handlerCache,
                CommunicationHandlerData[] communicationHandlerDatas,
                ProductIntegration[] productIntegrations) {
        
        this.mode=mode;

		handlerListPanel = new HandlerListPanel(mode);
		integrationList = new IntegrationTablePanel(mode);
		// The panel registers itself as both selection and change listener, so table events arrive
		// in handle and refresh.
		integrationList.addSelectionListener(this);
		integrationList.addChangeListener(this);

		this.contentTypes = NCFEnvUtils.getSupportedContentTypes();
		this.communicationHandlers = communicationHandlerDatas;
		this.integrations = productIntegrations;
		this.handlerCache = handlerCache;
		// The row order comes from contentTypes, which later lookups by row index rely on.
		this.integrationList.loadData(contentTypes, communicationHandlers,
				integrations);

		try {
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Product getProduct() {
		// Edits are written back into the cached objects first, because buildPipelineHandlers
		// copies those objects into fresh handler instances.
		writeBackHandlerValues();
		buildPipelineHandlers();
		return this.product;
	}

	/**
	 * The key of the handler cache is:
	 * 
	 * integrationType + communicationHandlerName
	 * 
	 * If the communication handler's configuration xml exists, it is loaded
	 * into the handler cache.
	 * 
	 * @param product
	 */
	public void setProduct(Product product) {
		// Each stored integration is keyed as type plus handler name with no separator; type
		// "text" and name "http" give the key "texthttp".
		this.product = product;
                this.integrationList.setProductData(product.getProductData());
		this.productData = product.getProductData();
		List list = productData.getProductIntegrationList()
				.getProductIntegrationType();
		File configFile = null;
		int iType = 0;
		while (iType < list.size()) {
			ProductIntegration integration = (ProductIntegration) list.get(iType);
			String type = integration.getType();
			String comHandlerClass = integration
					.getCommunicationHandlerDataType().getClassName();
			String comHandlerJaxb = integration
					.getCommunicationHandlerDataType().getJaxbClass();
			String comHandlerType = integration
					.getCommunicationHandlerDataType().getComType();
			String comHandlerName = integration
					.getCommunicationHandlerDataType().getComName();
			// load configuration to cache
			String configFileName = NCFEnvUtils.getProductIntegrationComHandlerXMLName(
										NCFCoreResources.getNCFIntegrationDirName(),
										productData.getProductId(),
										type,comHandlerType);
			configFile = new File(configFileName);
			// Without a config file, the existing cache entry is kept; a load that returns null
			// keeps it as well.
			if (configFile.exists()) {
				try {
					Object objHandlerData = productHelper.loadComHandlerDataFromConfigXML(comHandlerClass,
											comHandlerJaxb,configFile,
											this.product.getHandlerObjFactory());
					if (objHandlerData != null) {
						this.handlerCache.remove(type + comHandlerName);
						this.handlerCache.put(type + comHandlerName,
								objHandlerData);
					}
				} catch (ServiceCreationException e) {
					// A failed load is only printed, and the loop goes on with the next
					// integration.
					System.out
                            .println(decodeString(""));
				}
			}
			iType++;
			if (compatFlag) {
				break;
			}
		}

	}

    private void initLayout() throws Exception {

        integrationBorder = new TitledBorder("");
        detailBorder = new TitledBorder("");

        this.setLayout(this.gridBagLayout);

        integrationList.setBorder(integrationBorder);
        integrationBorder.setTitle(decodeString(""));
        detailBorder.setTitle(decodeString(""));
        detailPanel.setBorder(detailBorder);
        detailPanel.setDebugGraphicsOptions(0);
        detailPanel.setLayout(borderLayout);

        // The two panels sit at grid rows 1 and 3 with equal weights, so they split any extra
        // space evenly.
        this.add(integrationList, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        this.add(detailPanel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        // Added without a constraint, the handler list goes to the CENTER of the BorderLayout and
        // fills the detail panel.
        detailPanel.add(handlerListPanel);
    }

	protected void onDocumentChanged(DocumentEvent e) {
		// Any document edit marks the panel as changed.
		notifyListeners(true);
	}

	/**
	 * object is the selected row index as an Integer. The current handler table is written back
	 * before rebinding, or edits made to the previous row's handler would be lost.
	 */
	public void handle(Object object) {
		if (object != null) {
			if (handlerListPanel != null) {
				handlerListPanel.writeBack();
			}
			Vector rowData = (Vector) (this.integrationList.getAllRows()
					.elementAt(((Integer) object).intValue()));
			String name = (String) (rowData
					.elementAt(this.columnComName));
			String version = (String) (rowData
					.elementAt(this.columnIntegration));

			String contentType = this.contentTypes[((Integer) object).intValue()];
			Object handlerData = this.handlerCache.get(contentType
					+ name);
			// When no cached object exists for the row, the table keeps showing the previous
			// handler's rows while the border title changes.
			if (handlerData != null) {
				handlerListPanel.setSelectedHandler(this.product, handlerData);
			}

			detailBorder.setTitle(decodeString("")
					+ contentType + decodeString("") + name
					+ decodeString("")
					+ version);
		}

		// Runs even for a null index, so the panel repaints after any call.
		detailPanel.updateUI();
	}

	public void refresh() {
		// Listeners hear true when the table has any row and false when it is empty.
		if (this.integrationList.getRows().size() > 0) {
			notifyListeners(true);
		} else
			notifyListeners(false);
	}

	/**
	 * Writes the values of the handler table back to the selected handler
	 * data.
	 **/

	public void writeBackHandlerValues() {
		if (handlerListPanel != null) {
			handlerListPanel.writeBack();
		}
	}

	/**
	 * Finds the product integration with the given content type and version.
	 * 
	 * @return the matching integration, or null
	 */
	private ProductIntegration findIntegrationByVersion(String type, String version) {
		ProductIntegration integration = null;
		for (int i = 0; i < integrations.length; i++) {
			if (integrations[i].getType().equalsIgnoreCase(type)
					&& integrations[i].getVersion().equalsIgnoreCase(version)) {
				integration = integrations[i];
				break;
			}
		}
		return integration;
	}

	/**
	 * Case-insensitive match on the name; the first match wins, and null means none matched.
	 */
	private CommunicationHandlerData findCommunicationHandlerByName(
			String handler) {
		CommunicationHandlerData node = null;
		for (int i = 0; i < communicationHandlers.length; i++) {
			if (communicationHandlers[i].getComName().equalsIgnoreCase(handler)) {
				node = communicationHandlers[i];
				break;
			}
		}
		return node;
	}

	private void resetPipelineHandlers() {
		if (product != null) {
			product.setPipelineHandlers(null);
			product.setHandlerObjFactory(new HandlerObjectFactory());
		}
	}

	/**
	 * Iterate the content to build the pipeline handlers
	 */
	private void buildPipelineHandlers() {
		Vector pipelineHandlers = new Vector();
		Vector data = this.integrationList.getAllRows();
		CommunicationHandlerData comHandler = null;
		ProductIntegration integration = null;

		List list = this.productData.getProductIntegrationList()
				.getProductIntegrationType();
		// building a new list ,remove all the items in the list without a check
		// on the items
		if (list.size() > 0)
			list.removeAll(list);
			
		ContentHandlerData content = null ;

		// For example, an enabled row (true, id, "h", "1.0") at index i looks up handler "h" and
		// the integration with type contentTypes[i] and version "1.0". It then adds that
		// integration to the list and builds one PipelineHandler from it.
		rows: for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < ((Vector) data.elementAt(i)).size(); j++) {
				if (j == this.columnEnabled) {
					// disabled rows are skipped entirely
					if (!((Boolean) ((Vector) data.elementAt(i)).elementAt(j))
							.booleanValue()) {
						// A disabled row is left before columns 2 and 3 are read, so it adds
						// nothing.
						continue rows;
					}
				} else if (j == this.columnComName) {
					comHandler = findCommunicationHandlerByName((String) (((Vector) data
							.elementAt(i)).elementAt(j)));
				} else if (j == this.columnIntegration) {
					integration = findIntegrationByVersion(this.contentTypes[i], (String) (((Vector) data
							.elementAt(i)).elementAt(j)));
					if (integration != null) {
						integration
								.setCommunicationOptions(decodeString(""));
					}
				}
				if (compatFlag) {
					break;
				}
			}
			// A row with no matching integration adds nothing. If the handler name was not found,
			// comHandler is null and createPipelineHandler falls back to an empty PipelineHandler.
			if (integration != null) {
                content = integration.getContentHandlerDataType() ;
				integration.setType(this.contentTypes[i]);
				integration.setCommunicationHandlerDataType(comHandler);
				productData.getProductIntegrationList()
						.getProductIntegrationType().add(integration);
			
				pipelineHandlers.addElement(createPipelineHandler(
						productData.getProductId(), comHandler, content,
						this.contentTypes[i]));
			}
			if (compatFlag) {
				break;
			}
		}
		// set pipeline handlers to product
		PipelineHandler[] nodes = new PipelineHandler[pipelineHandlers.size()];
		pipelineHandlers.copyInto(nodes);
		product.setPipelineHandlers(nodes);
	}

	/**
	 * Loads the handler classes from the product's integration jar through a new class loader on
	 * each call. It creates the communication handler, copies the cached settings into it,
	 * initialises it, then creates the content handler. Any failure is printed, and an empty
	 * PipelineHandler is returned instead.
	 */
	private PipelineHandler createPipelineHandler(String productId,
			CommunicationHandlerData comHandlerData, ContentHandlerData contentHandlerData,
			String type) {
		try {
			String jarAbsFileName = NCFEnvUtils.getProductIntegrationJarName(productId);
			NewClassLoaderInvoker classLoaderInvoker = new NewClassLoaderInvoker(
					new String[]{jarAbsFileName});
			String className = comHandlerData.getClassName();
			Object cacheObject = this.handlerCache.get(type
					+ comHandlerData.getComName());
			
			AbsComHandler pipelineNodeHandler =
										(AbsComHandler) classLoaderInvoker.createClassInstance(className);
			
			PipelineHandler node = new PipelineHandler(
					type,
					decodeString(""));

			node.setCommunicationType(comHandlerData
					.getComType());
			node.setCommunicationVersion(comHandlerData
					.getComVersion());

			// The settings are copied before init so that init already sees them.
			copyPropertiesToHandler(cacheObject, pipelineNodeHandler);
			pipelineNodeHandler.init(node);
			node.setComHandler(pipelineNodeHandler);
			AbsContentHandler pipelineContentHandler = (AbsContentHandler) classLoaderInvoker
					.createClassInstance(contentHandlerData.getClassName());
			pipelineContentHandler.init(node);

			node.setContentHandler(pipelineContentHandler);

			return node;
		} catch (Exception e) {
			e.printStackTrace();
			return new PipelineHandler("", "");
		}
	}


	/**
	 * For each public prefixed method of the cached object, except two excluded names, the value
	 * is read and passed to the handler's single-String method whose name comes from a regex
	 * replacement. A null cache object copies nothing. A missing method or a value that is not a
	 * String stops the copying through the catch.
	 */
	private void copyPropertiesToHandler(Object cacheObject,
			AbsComHandler handler) {

		try {
			if (cacheObject == null)
				return;
			Method method[] = cacheObject.getClass().getMethods();
			int i = 0;
			while (i < method.length) {
				Method m = method[i];
				String name = m.getName();
				if (!name.equals(decodeString(""))
						&& !name.equals(decodeString(""))) {
					if (name.startsWith(decodeString(""))) {
						Method m1 = cacheObject.getClass().getMethod(
								m.getName(), null);
						Object readObj = m1.invoke(cacheObject, null);
						Method m2 = handler
								.getClass()
								.getMethod(
										m1.getName().replaceAll(decodeString(""),
												decodeString("")),
										ProductIntegrationPanel.stringClass == null
                                            ? ProductIntegrationPanel.stringClass = ProductIntegrationPanel.loadClass(decodeString(""))
											: ProductIntegrationPanel.stringClass
										);
						m2 .invoke(handler,
										new String[]{ (String) readObj });
					}
				}
				i++;
				if (compatFlag) {
					break;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void copyPropertiesFromHandler(Class inInterface,
			Object cacheObject, AbsComHandler handler) {
		try {
			if (inInterface == null)
				return;
			Method method[] = inInterface.getMethods();
			int i = 0;
			while (i < method.length) {
				Method m = method[i];
				String name = m.getName();
				if (name.startsWith(decodeString(""))) {
					Method m1 = handler.getClass().getMethod(m.getName(), null);
					Object readObj = m1.invoke(handler, null);
					Method m2 = cacheObject
							.getClass()
							.getMethod(
									m1.getName().replaceAll(
											decodeString(""),
											decodeString("")),
									ProductIntegrationPanel.stringClass == null
										? ProductIntegrationPanel.stringClass = ProductIntegrationPanel.loadClass(decodeString(""))
										: ProductIntegrationPanel.stringClass

									);
					m2.invoke(cacheObject, new String[]{ (String) readObj });
				}
				i++;
				if (compatFlag) {
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVisible(boolean bFlag) {
		super.setVisible(bFlag);
		// Becoming visible re-runs refresh, so listeners get the table's current empty or
		// non-empty state.
		if (bFlag) {
			refresh();
		}
	}



	/**
	 * XOR-decodes an obfuscated string literal.
	 */
    private static String decodeString(String s) {
        if (s.length() == 0) return s;

        char c[] = s.toCharArray();
        int val = c.length;
        int i = 0;
        do {
            switch (i % 5) {
            case 0: // '\0'
                c[i] = (char) (c[i] ^ 29);
                break;

            case 1: // '\001'
                c[i] = (char) (c[i] ^ 36);
                break;

            case 2: // '\002'
                c[i] = (char) (c[i] ^ 36);
                break;

            case 3:
                c[i] = (char) (c[i] ^ 108);
                break;

            default:
                c[i] = (char) (c[i] ^ 30);
                break;
            }
            i++;
        } while (i < val);
        return new String(c);
    }



    /**
     * load object.
     * 
     * @param  className full qualified class name.
     * @return the class object specified.
     */
    static Class loadClass(String className)
    {
        try
        {
            try
            {
                return Class.forName(className);
            }
            catch(ClassNotFoundException ex)
            {
                throw (new NoClassDefFoundError()).initCause(ex);
            }
        }
        catch(Throwable x)
        {
            throw ProductIntegrationPanel.rethrow(x);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable escapes without being declared; the
     * return type only allows callers to write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T)t;
    }
}
