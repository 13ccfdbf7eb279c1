package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action performed by a cancel button, no questions asked.
 */
class CancelActionListener implements ActionListener {

    /**
     * Constructor.
     * @param dialog The dialog closed.
     */
    CancelActionListener(AbstractProductDialog dialog) {
        owner = dialog;
    }

    /**
     * @see java.awt.event.ActionListener
     * @param e The main action event.
     */
    public void actionPerformed(ActionEvent e) {
        owner.exitApplication();
    }

    private final AbstractProductDialog owner;

}
