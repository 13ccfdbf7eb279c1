package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action performed by a save button, no questions asked.
 */
class SaveActionListener implements ActionListener {

    /**
     * Constructor.
     * @param dialog The dialog saved.
     */
    SaveActionListener(AbstractProductDialog dialog) {
        owner = dialog;
    }

    /**
     * @see java.awt.event.ActionListener
     * @param e The main action event.
     */
    public void actionPerformed(ActionEvent e) {
        owner.saveAndClose();
    }

    private final AbstractProductDialog owner;

}
