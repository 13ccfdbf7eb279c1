package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for "OK" on dialog; forwards the event to the owning dialog.
 */
class ConfirmListener implements ActionListener {
	private final ProductEditDialog owner;

	ConfirmListener(ProductEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		owner.onConfirm(evt);
	}
}
