package com.nokia.phone.tool.ncf.admin.environment.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog window listener.
 * 
 */
class WindowCloseListener extends WindowAdapter {
    
    private final AutoInstallDialog dialog;
    
    /**
     * Constructor.
     * 
     * @param dialog AutoInstallDialog
     */
    WindowCloseListener(final AutoInstallDialog dialog) {
        
        this.dialog = dialog;
    }
    
    /**
     * Window closing.
     * 
     * @param e WindowEvent
     */
    public void windowClosing(final WindowEvent e) {
        
        this.dialog.cancel();
    }
    
}
