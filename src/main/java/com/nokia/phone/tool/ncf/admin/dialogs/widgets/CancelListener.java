package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple ActionListener for the "Cancel" button on dialogs...
 */
class CancelListener implements ActionListener {
	private final ProductEditDialog owner;

	CancelListener(ProductEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.onCancel(evt);
	}
}
