/*
 * Controller for a wizard that exposes an ItemsElement model, can be reset, is loaded with
 * communication handler templates, handler data and product integrations, and accepts
 * WizardListener registrations.
 */
package com.nokia.phone.tool.ncf.admin.wizard;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;

import java.util.Hashtable;

public interface WizardController {

    public ItemsElement getModel();

    public void reset();

    public void load(Hashtable comHandlerTemplates, CommunicationHandlerData[] comHandlerData, ProductIntegration[] contentIntegrations);

    public void addWizardListener(WizardListener listener);

}
