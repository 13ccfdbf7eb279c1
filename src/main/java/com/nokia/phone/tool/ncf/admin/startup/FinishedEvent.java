/*
 * Event sent to wizard listeners when the product dialog finishes; the dialog itself is the
 * source.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import java.util.EventObject;

public class FinishedEvent extends EventObject {

    public FinishedEvent(Object source) {
        super(source);
    }

}
