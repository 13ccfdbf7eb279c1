package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Action performed by a check box, no questions asked.
 */
class CheckBoxChangeListener implements ItemListener {

    /**
     * Constructor.
     * @param dialog The dialog owning the checkbox,
     */
    CheckBoxChangeListener(SettingsDialog dialog) {
        owner = dialog;
    }

    /**
     * @see java.awt.event.ItemListener
     * @param event The item event of the check box.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            owner.resetProducts();
        }
    }

    private final SettingsDialog owner;

}
