/*
 * Base Swing panel for editing a product that tells registered navigation controls whether
 * navigation may be enabled. Insert, remove and attribute-change document events all go to the one
 * hook onDocumentChanged, which subclasses override and from which they call notifyListeners. A
 * control receives notifications only after it has been registered through setEditor.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.wizard.NavigationControl;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class AbstractProductPanel 
	extends 
		JPanel
	implements		DocumentListener,
					ProductHolder {
		
		
	/**
	 * Holds the registered NavigationControl objects in registration order, with no duplicates or
	 * nulls.
	 */
	private Vector listeners = new Vector();
	public AbstractProductPanel() {
		super();
	}
	
	public void changedUpdate(DocumentEvent e) {
		onDocumentChanged(e);	
	}

	public void insertUpdate(DocumentEvent e) {
		onDocumentChanged(e);
	}

	public void removeUpdate(DocumentEvent e) {
		onDocumentChanged(e);	
	}
	
	protected void onDocumentChanged(DocumentEvent e) {}
	
	public abstract Product getProduct();
	public abstract void setProduct(Product product);
	
	public void setEditor(NavigationControl editor){
		if (editor != null && !listeners.contains(editor))
			listeners.addElement(editor);
	}
	
	/**
	 * Sends the same enabled state to each registered control in order; while the shared static
	 * compatFlag is true, only the first control is told.
	 */
	protected void notifyListeners(boolean enabled) {
                boolean lcompat = compatFlag;
		for(int i=0;i<listeners.size();i++) {
			((NavigationControl)listeners.elementAt(i)).setNavigationEnabled(enabled);
			if (lcompat) break;
		}
	}

    public static boolean compatFlag = false;
}
