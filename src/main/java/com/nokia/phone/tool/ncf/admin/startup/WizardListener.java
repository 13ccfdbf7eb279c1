/*
 * Callback for objects that want to know when the product wizard has finished.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import java.util.EventListener;

public interface WizardListener extends EventListener
{

    /**
     * Called by ProductDialog only after the folders are copied and the integrations saved, and
     * after the dialog is hidden.
     */
    void finished(FinishedEvent e);

}
