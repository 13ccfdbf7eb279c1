package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * Defines the interface for dialogs that wish to display information about
 * a given product.
 */
public interface ProductDialogHandler {

	/**
	 * Request display of information about
	 * the product.
	 */
	public void showProduct(Product product, ItemsElement root);

	/**
	 * If this is true, then the user has
	 * cancelled on the dialog.
	 */
	public boolean isCancelled();

}
