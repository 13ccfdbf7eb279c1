package com.nokia.phone.tool.ncf.admin.environment.internal;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Action performed by a check box, no questions asked.
 */
class CheckBoxChangeListener implements ChangeListener {

    /**
     * Constructor.
     * @param dialog The dialog owning the checkbox,
     */
    CheckBoxChangeListener(SettingsDialog dialog) {
        owner = dialog;
    }

    /**
     * @see javax.swing.event.ChangeListener
     * @param event The main change event.
     */
    public void stateChanged(ChangeEvent event) {
        if (((JCheckBox)event.getSource()).isSelected()) {
            owner.resetProducts();
        }
    }

    private final SettingsDialog owner;

}
