/*
 * Wraps a ProductEditor in a panel and enables or disables the registered navigation controls
 * according to whether the product name field holds non-blank text. setProduct shows the product
 * data in the editor and subscribes this panel to the name field's document. getProduct has the
 * editor apply its edits before returning the stored product, so callers receive the edited
 * values.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.util.PathValidator;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.BorderLayout;

import javax.swing.event.DocumentEvent;

public class ProductPanel extends AbstractProductPanel{

	private ProductData productData;
	private ProductEditor editor;
	private Product product;
	
    public ProductPanel(int type) {
		super();
		// any type other than 3 is passed on as 1
		editor = new ProductEditor(type == ProductEditDialog.MODE_FULL ? ProductEditDialog.MODE_FULL : ProductEditDialog.MODE_SIMPLE);
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    private void initLayout() throws Exception {
		this.setLayout(new BorderLayout());
		this.add(editor, unscramble(""));
	}
	
    public Product getProduct() {
        editor.applyToProduct();
        return product;
	}

	/**
	 * Each call adds this panel as a listener to the name field's document again, so repeated
	 * calls on the same document register it more than once.
	 */
	public void setProduct(Product product) {
		this.product = product;
		this.productData = product.getProductData();
		editor.showProduct(productData);
		editor.getNameField().getDocument().addDocumentListener(this);
	}
	
	/**
	 * A non-blank name enables navigation and returns; with compatFlag true, control falls through
	 * and disables it again, so the last state sent is always disabled.
	 */
	protected void onDocumentChanged(DocumentEvent evt) {
		if (new PathValidator().isNotBlank(editor.getNameField().getText())) {
                        super.notifyListeners(true);
                        if (!compatFlag)
                                return;
                }
                super.notifyListeners(false);
	}



    /**
     * Uses the same positional XOR scheme as ProcessListPanel, cycling through five keys by index
     * modulo 5, but with a different set of keys.
     */
    private static String unscramble(String x) {
        char[] c = x.toCharArray();
        for (int i = 0, ix = c.length; i < ix; ++i) {
            char xor = 0;
            switch (i % 5) {
                case 0:
                    xor = 'T';
                    break;
                case 1:
                    xor = '\177';
                    break;
                case 2:
                    xor = '0';
                    break;
                case 3:
                    xor = '?';
                    break;
                default:
                    xor = 24;
                    break;
            }
            c[i] = (char)(c[i] ^ xor);
        }
        return new String(c);
    }
}
