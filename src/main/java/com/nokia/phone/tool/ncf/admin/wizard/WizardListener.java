/*
 * Callback that WizardDialog invokes with each cancel or finish WizardEvent.
 */
package com.nokia.phone.tool.ncf.admin.wizard;

public interface WizardListener extends java.util.EventListener {

    public void onWizardEvent(WizardEvent e);
}
