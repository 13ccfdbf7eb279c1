package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that resets the products of the dialog.
 */
class StartActionListener implements ActionListener {

    /**
     * Constructor.
     *
     * @param dialog The dialog to check on.
     */
    StartActionListener(AbstractProductDialog dialog) {
        owner = dialog;
    }

    /**
     * @see java.awt.event.ActionListener
     * @param event The main action event.
     */
    public void actionPerformed(ActionEvent event) {
        owner.resetProducts();
    }

    /**
     * The AbstractProductDialog whose products are reset.
     */
    private final AbstractProductDialog owner;

}
