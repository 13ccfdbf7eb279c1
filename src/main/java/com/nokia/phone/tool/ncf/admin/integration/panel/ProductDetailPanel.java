/*
 * Stacks a StartupEditor above a ProcessListPanel to edit one product. setProduct hands the
 * product to both child panels. getProduct first makes each child apply its edits, then returns
 * the same Product object, so it returns null if setProduct was never called.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ProductDetailPanel extends AbstractProductPanel{

	
	private Product product;
	private StartupEditor dataPanel;
	private ProcessListPanel processPanel; 
	
    private int mode;


    public ProductDetailPanel( int mode) {		
        this.mode = mode;
		// Both children share the panel's mode, which fixes how they behave from construction on.
		dataPanel = new StartupEditor(mode);  
		processPanel = new ProcessListPanel(mode);
		try {
			initLayout();
		} catch(Exception exc) {
			exc.printStackTrace();
		}

	}
	
	public Product getProduct() {
		// The children flush their edits before the product is returned, so the caller sees
		// current values rather than what setProduct loaded.
		dataPanel.applyToProduct();
		processPanel.updateProductData();
		return this.product;
	}
	
	public void setProduct(Product product) {
		this.product = product;
		// A null product raises NullPointerException here, before either child is updated.
		dataPanel.showProduct(this.product.getProductData());
		processPanel.setProduct(product);
	}
	
	/** initialize the layout */
	private void initLayout() throws Exception {
        
		setLayout(new GridBagLayout());

		// Row 0 has no vertical weight, so all extra height goes to the process list in row 1,
		// which fills both directions.
		add(dataPanel, 
			new GridBagConstraints(0,0, 1,1, 1.0,0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 
				0, 0));

		add(processPanel,
			new GridBagConstraints(0,1, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	}
	
	
	
}
