/*
 * Routes OK button clicks to AutoInstallDialog.confirm(), which records RESULT_OK, saves the
 * checkbox setting and then disposes the dialog.
 */
package com.nokia.phone.tool.ncf.admin.environment.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK listener.
 * 
 */
class OkListener implements ActionListener {
    
    private final AutoInstallDialog dialog;
    
    /**
     * Constructor.
     * 
     * @param dialog AutoInstallDialog
     */
    OkListener(final AutoInstallDialog dialog) {
        
        this.dialog = dialog;
    }
    
    /**
     * Action performed.
     * 
     * @param e ActionEvent
     */
    public void actionPerformed(final ActionEvent e) {
        
        this.dialog.confirm();
    }
    
}
