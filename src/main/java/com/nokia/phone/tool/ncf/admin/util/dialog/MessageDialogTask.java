/*
 * Runs as a thread task that shows the stored text as an error dialog, titled with the main title
 * resource and owned by the application frame.
 */
package com.nokia.phone.tool.ncf.admin.util.dialog;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;

import javax.swing.JOptionPane;

final class MessageDialogTask
implements Runnable
{
    private final String message;

    MessageDialogTask(String message)
    {
        this.message = message;
    }

    public void run()
    {
        // The dialog is modal, so this worker thread waits here until the user closes it.
        JOptionPane.showMessageDialog(NCFCoreResources.getApplicationFrame(),
                message, CCResources.getStringResource(CCResourceConstants.MAIN_TITLE),
                JOptionPane.ERROR_MESSAGE);
    }
}
