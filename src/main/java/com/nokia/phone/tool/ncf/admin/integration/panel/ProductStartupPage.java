/*
 * Wizard dialog that builds a new product. load creates a fresh Product with default ProductData
 * and empty process, integration and startup lists. It then creates three pages that all share
 * that one Product, and passes them to WizardDialog.initPages with their tab titles. As the pages
 * are edited they fill in the shared product. setResult then derives the product id from its name,
 * installs its icon and resets the handler class loader, and getResult hands the same object out.
 * load must therefore run before setResult or getResult.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.admin.dialogs.ProductIconCopier;
import com.nokia.phone.tool.ncf.admin.wizard.WizardController;
import com.nokia.phone.tool.ncf.admin.wizard.WizardDialog;
import com.nokia.phone.tool.ncf.admin.wizard.WizardListener;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.util.HandlerObjectFactory;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProcessListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.util.Hashtable;

import javax.swing.JComponent;

public class ProductStartupPage extends WizardDialog implements WizardController {
  /**
   * Each page made in load is kept under this interface, so that the editor and the product can be
   * set on it.
   */
  private ProductHolder generalPanel, processPanel, integrationPanel,
      startupPanel, statusPanel, summaryPanel;

  private ItemsElement pageModel;

  private Product product;

  private String dirSeparator = NCFCoreResources.getDirSeparator();

  private String tabTitle, tabDescription;

  private ProductIntegrationManagement integrationManagement;

  /**
   * Passed as the mode to every page constructor in load.
   */
  public static final int DEFAULT_MODE = 1;

  public ProductStartupPage() {
    super(decodeString(""));
  }

  public ItemsElement getModel() {
    return pageModel;
  }

  public void setProducts(Product[] products) {
  }

  /**
   * handlerCache, handlerData and productIntegrations are passed only to the integration page.
   * Each call replaces product with a new instance, so pages from an earlier call stop sharing the
   * current one.
   */
  public void load(Hashtable handlerCache,
      CommunicationHandlerData[] handlerData, ProductIntegration[] productIntegrations) {
    boolean dbg = DebugFlags.enabled;                                
    // The handler factory is attached here, so setResult always finds one for a product built by
    // load.
    product = new Product();
    HandlerObjectFactory factory = new HandlerObjectFactory();
    product.setHandlerObjFactory(factory);

    // Text attributes start as empty strings and flags start as active, starting and stopping with
    // the environment, without multi-instance support. The three empty lists give getStartupList
    // and the other getters an object to return when pages such as the executable panels add
    // entries.
    ProductData productData = new ProductDataImpl();
    productData.setActiveInEnvironment(true);
    productData.setApplication("");
    productData.setMessage("");
    productData.setProductType("");
    productData.setProductIcon("");
    productData.setMultiInstanceSupport(false);
    productData.setShutdownOnEnvironment(true);
    productData.setStartupOnEnvironment(true);
    productData.setProcessList(new ProcessListTypeImpl());
    productData.setProductIntegrationList(new ProductIntegrationListTypeImpl());
    productData.setStartupList(new StartupListTypeImpl());
    product.setProductData(productData);
    // Tab titles are matched by position to the page array passed to initPages below, so both must
    // keep the same order.
    String[] tabs = new String[] { decodeString(""),
        
        decodeString(""), decodeString("") };

    // Every page gets this wizard as editor and the same product, so edits on any tab land in one
    // object.
    generalPanel = new ProductPanel(DEFAULT_MODE);
    generalPanel.setEditor(this);
    generalPanel.setProduct(product);

    integrationPanel = new ProductIntegrationPanel(DEFAULT_MODE, handlerCache,
        handlerData, productIntegrations);
    integrationPanel.setEditor(this);
    integrationPanel.setProduct(product);

    startupPanel = new ProductDetailPanel(DEFAULT_MODE);
    startupPanel.setEditor(this);
    startupPanel.setProduct(product);

    super.initPages(new JComponent[] { (JComponent) generalPanel,
        (JComponent) integrationPanel, (JComponent) startupPanel }, tabs);
    if (dbg) {
		BaseAction.flagToggle = !BaseAction.flagToggle;
	}
                             
  }

  public void addWizardListener(WizardListener listener) {
    super.addWizardListener(listener);
  }

  /**
   * The result argument is ignored. The product id comes from getIntegrationFolderName applied to
   * the product name, and then the icon is installed from the product data. Any exception is
   * printed and the method returns normally; later steps are skipped, so a failed icon install
   * also skips the class loader reset.
   */
  public void setResult(Object result) {
    try {
      String integrationFolderName = NCFEnvUtils.getIntegrationFolderName(product
          .getProductData().getProductName());
      product.getProductData().setProductId(integrationFolderName);

      ProductIconCopier.installIcon(product.getProductData());

      if (product.getHandlerObjFactory() != null) {
        product.getHandlerObjFactory().resetClassLoader();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void reset() {

  }

  /**
   * Returns the instance built by load, with the pages' edits in it, or null if load was never
   * called.
   */
  public Object getResult() {
    return product;
  }

  public void pageChanged(int previousPageNo, int currentPageNo) {

  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String toConvert) {
    // Each character is XORed with the five-character key at index i % 5, so the sixth character
    // reuses the first key character. An empty input is returned at once.
    if (toConvert.length() == 0) return toConvert;
    char[] charray = toConvert.toCharArray();
    int charraylen = charray.length;
    boolean list = charraylen > 1;
    for (int i=0; list? i<charraylen: true; i++, list=true) {
       charray[i] ^= 
          new char[] {'i','m',']','j','I'}[i%5];
       list = charraylen != 0;       
    }
    return new String(charray);
  }
}
