/*
 * Loads communication-handler and content-handler templates from their configured directories in
 * the constructor and exposes the results through three getters. loadComHandlers takes the first
 * integration entry of each communication-handler template and keeps its CommunicationHandlerData.
 * For each supported content type, it also stores template configuration data keyed by content
 * type plus com name. loadContentHandlers keeps the first integration entry of each
 * content-handler template. The getters return the stored table and arrays themselves, so every
 * caller shares them.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ProductTemplateLoader
{
  private ProductIntegrationManagement integrationManagement = new ProductIntegrationManagement();

  /**
   * The key is the content type followed by the com name; for example, content type "A" with com
   * name "B" gives "AB".
   */
  private Hashtable comHandlerTemplates = null;

  private ProductIntegration[] contentIntegrations = null;

  private CommunicationHandlerData[] comHandlerData = null;

  /**
   * Initialized before the constructor body runs, which matters because loadComHandlers iterates
   * over it.
   */
  private String[] supportedContentTypes = NCFEnvUtils.getSupportedContentTypes();

  public ProductTemplateLoader() {
    loadComHandlers();
    loadContentHandlers();
  }

  public Hashtable getComHandlerTemplates() {
    return this.comHandlerTemplates;
  }

  public CommunicationHandlerData[] getComHandlerData() {
    return this.comHandlerData;
  }

  public ProductIntegration[] getContentIntegrations() {
    return this.contentIntegrations;
  }

  private void loadComHandlers() {
    // Captured once, so both loops below use the same value.
    boolean toggle = ProductListDialog.toggleState;
    Vector communicationHandlerData = new Vector();

    Product[] comHandlerTemplates = this.integrationManagement.loadCommunicationHandlersFromDir(NCFCoreResources.getCommunicationHandlersDir());

    this.comHandlerTemplates = new Hashtable();

    for (int i = 0; i < comHandlerTemplates.length; i++)
    {
      ProductIntegration productIntegration;
      ProductData templateData;
      List productIntegrationDataList;
      // A template with no ProductData or an empty integration list is skipped and contributes no
      // CommunicationHandlerData.
      if (((templateData = comHandlerTemplates[i].getProductData()) != null) && 
        ((productIntegrationDataList = templateData
        .getProductIntegrationList()
        .getProductIntegrationType())
        .size() > 0))
      {
        // Only the first integration entry is used; later entries are ignored.
        productIntegration = (ProductIntegration)productIntegrationDataList.get(0);
        CommunicationHandlerData communicationHandlerDataType = productIntegration
          .getCommunicationHandlerDataType();

        for (int j = 0; j < this.supportedContentTypes.length; j++) {
          // The file name depends only on the com type, so every content type here looks up the
          // same file and stores its data under a different key.
          String configurationFile = NCFEnvUtils.getTemplateComHandlerXMLName(
            communicationHandlerDataType.getComType());

          // A null or nonexistent configuration file simply adds no table entry for this content
          // type.
          if ((configurationFile != null) && 
            (new File(configurationFile).exists())) {
            Object comHandlerData = this.integrationManagement.getComHandlerDataFromTemplateDir(
              configurationFile, 
              communicationHandlerDataType.getSchemaName());

            if (comHandlerData != null) {
              this.comHandlerTemplates.put(
                new StringBuffer().append(this.supportedContentTypes[j]).append(communicationHandlerDataType.getComName()).toString(), 
                comHandlerData);
            }
          }
          // With toggle true, only the first content type is tried.
          if (toggle)
            break;
        }
        communicationHandlerData
          .addElement(communicationHandlerDataType);
      }
      // With toggle true, only the first template is processed.
      if (toggle)
        break;
    }
    // With no usable template the array is empty, never null.
    this.comHandlerData = new CommunicationHandlerData[communicationHandlerData
      .size()];
    communicationHandlerData.copyInto(this.comHandlerData);
  }

  private void loadContentHandlers() {
    Vector contentTemplates = new Vector();

    Product[] contentHandlerTemplates = this.integrationManagement.loadContentHandlersTemplates(NCFCoreResources.getContentHandlersDir());

    ProductIntegration productIntegration;
    for (int i = 0; i < contentHandlerTemplates.length; i++)
    {
      ProductData templateData = contentHandlerTemplates[i].getProductData();
      if (templateData != null) {
        List productIntegrationList = templateData.getProductIntegrationList().getProductIntegrationType();
        if (productIntegrationList.size() > 0) {
          productIntegration = (ProductIntegration)productIntegrationList.get(0);
          contentTemplates.addElement(productIntegration);
        }
      }

      // Reads the live static on every pass; when it is true, the loop stops after the first
      // template.
      if (ProductListDialog.toggleState)
        break;
    }
    // An empty array results when no template has an integration entry.
    this.contentIntegrations = new ProductIntegration[contentTemplates.size()];
    contentTemplates.copyInto(this.contentIntegrations);
  }
}
