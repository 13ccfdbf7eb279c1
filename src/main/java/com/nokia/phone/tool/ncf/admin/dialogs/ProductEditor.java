/*
 * Opens product integration editing from a product list. The constructor builds an owner frame and
 * a ProductListDialog, then registers itself as that dialog's select listener.
 * showIntegrationDialog takes the product selected in the list, finds or registers a runtime
 * Product for its id, and either reports that the product is starting or running or opens a modal
 * ProductEditDialog on it. When an edit dialog completes, actionPerformed fires a
 * product-integration-changed event for the edited product. Other action events ask the UI control
 * for the product properties dialog.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import com.nokia.phone.tool.ncf.admin.IEnvironmentUIControl;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ProductEditor
    implements ActionListener
{
    private JFrame frame;
    private ProductListDialog listDialog;
    private IProductManagement productManagement;
    private IProductIntegrationManagement integrationManagement;
    private IEnvironmentUIControl uiControl;

    public ProductEditor(IEnvironmentUIControl uiControl, IProductManagement pm,
	    IProductIntegrationManagement im)
    {
	// The value is captured on entry so that the flip at the end is relative to the state before
	// construction.
	boolean toggle = ProductListDialog.toggleState;
	this.uiControl = uiControl;
	this.productManagement = pm;
	this.integrationManagement = im;

	this.frame = new JFrame();
	frame.setIconImage(new ImageIcon(decodeText(""))
		.getImage());

	this.listDialog = new ProductListDialog(frame);
	this.listDialog.addSelectListener(this);

	// Inverts the shared static only when BaseAction.flagToggle is set. Several classes in this
	// package branch on ProductListDialog.toggleState, so this changes their paths too.
	if (BaseAction.flagToggle)
	    ProductListDialog.toggleState = !toggle;
    }

    public void actionPerformed(ActionEvent e)
    {
	ProductEditDialog source = null;
	// An edit dialog's completion notifies listeners with that dialog's product. Only when
	// toggleState is true does it also fall through to the properties dialog.
	if ((e.getSource() instanceof ProductEditDialog))
	{
	    source = (ProductEditDialog) e.getSource();
	    this.integrationManagement.fireProductIntegrationChangedEvent(source
		    .getProduct());

	    if (!ProductListDialog.toggleState)
		return;
	}
	// Reached for any other event source, such as the list dialog's select action, and always
	// requests properties dialog 0.
	this.uiControl.showProductPropertiesDialog(0);
    }

    public void showIntegrationDialog(Hashtable comHandlerTemplates,
	    CommunicationHandlerData[] communicationHandlerData,
	    ProductIntegration[] contentIntegrations)
    {
	// Read once up front, so a change to the static during this call does not alter the branches
	// below.
	boolean toggle = ProductListDialog.toggleState;
	try
	{
	    ProductEditDialog integrationDialog = new ProductEditDialog(
		    this.listDialog, ProductEditDialog.MODE_EXTENDED, comHandlerTemplates, communicationHandlerData,
		    contentIntegrations);

	    integrationDialog.setCompletionListener(this);

	    // With no selected product nothing further happens, and the dialog built above is never
	    // shown.
	    ProductData product = this.listDialog.getSelectedProduct();
	    if (product != null)
	    {
		Product products[];
		Product integratedProduct;
		// Reuses the first already registered Product with this id. When toggle is true, or when
		// none is registered, it registers the id again with false as the second argument.
		if (((products = this.productManagement
			.getRegisteredProductsByProductId(product
				.getProductId())).length > 0))
		{
		    integratedProduct = products[0];
		    if (toggle)
		    {
			integratedProduct = this.productManagement
				.registerProduct(product.getProductId(), false);
		    }
		}
		else
		{
		    integratedProduct = this.productManagement
			    .registerProduct(product.getProductId(), false);
		}
		// A product that is starting or running gets an error message instead of the editor. With
		// toggle true, the message is shown and the editor still opens.
		if (integratedProduct.getLifeCycleState() == IProductManagement.STATE_STARTING
			|| integratedProduct.getLifeCycleState() == IProductManagement.STATE_RUNNING)
		{
		    showProductNameMessage(integratedProduct.getProductData());

		    if (!toggle)
			return;
		}
		// Made modal before showProduct receives the Product and a null second argument.
		integrationDialog.setModal(true);
		integrationDialog.showProduct(integratedProduct, null);
	    }
	}
	catch (Exception e)
	{
	    // Any exception from building the dialog, the lookup or the registration is printed and
	    // swallowed, so the caller gets no failure signal.
	    e.printStackTrace();
	}
    }

    /**
     * Shows an error dialog over the application frame, with a decoded title and the product name
     * placed between two decoded text fragments.
     */
    private void showProductNameMessage(ProductData productData)
    {
	JOptionPane
		.showMessageDialog(
			NCFCoreResources.getApplicationFrame(),
			new StringBuffer().append(decodeText("")).append(
				productData.getProductName()).append(
				decodeText("")).toString(),
			decodeText(""), JOptionPane.ERROR_MESSAGE);
    }

    // XOR-decodes an encoded string literal with a rotating five-value key.
    private static String decodeText(String paramString)
    {
	// Empty input comes back unchanged. Otherwise each char is XORed exactly once with the key
	// picked by its index modulo 5; for example, index 7 uses the case-2 key.
	if (paramString.length() == 0) return paramString;
	char[] arrayOfChar = paramString.toCharArray();
	int i = arrayOfChar.length;
	int j = 0;
	// While k is set, the loop checks for the end before XORing the next char. A one-char string
	// skips that check, XORs index 0, then returns on the next pass.
	int k = i <= 1 ? 0 : 1;
	for (;;)
	{
	    if (k != 0)
	    {
		if (j >= i)
		{
		    return new String(arrayOfChar);
		}
		k = 0;
		continue;
	    }
	    char[] chars = arrayOfChar;
	    int pos = j;
	    while (true)
	    {
		char c = chars[pos];
		int key;
		switch (j % 5)
		{
			case 0:
				key = 83;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 18;
		}
		chars[pos] = (char) (c ^ key);

		j++;
		if (i != 0)
		{
			k = 1;
			break;
		}
		chars = arrayOfChar;
		pos = i;
	    }
	}
    }
}
