/*
 * Event with a source and an integer type, either CANCELLED (100) or FINISHED (101), that
 * WizardDialog sends to its listeners.
 */
package com.nokia.phone.tool.ncf.admin.wizard;

public class WizardEvent extends java.util.EventObject {
    public final static int CANCELLED = 100;

    public final static int FINISHED = 101;

    private int eventType;

    public WizardEvent(Object source, int eventType) {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
