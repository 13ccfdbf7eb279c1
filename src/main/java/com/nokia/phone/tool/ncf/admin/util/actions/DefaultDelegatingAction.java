package com.nokia.phone.tool.ncf.admin.util.actions;

import java.awt.event.ActionEvent;

/**
 * 
 * Class for a specifc Action in the CCAdministratorFrame title: DefaultDelegatingAction description: This class
 * handles events created by menu items and buttons by passing them on to the base action.
 */

public class DefaultDelegatingAction extends BaseAction {

    /**
     * Constructor for the Action
     * 
     * @param objectName
     *            name of the Action
     */
    public DefaultDelegatingAction(String objectName) {
        super(objectName);
    }

    /**
     * Performs the Action
     * 
     * @param evt
     *            ActionEvent from the event dispatcher
     */
    public void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);
    }
}
