package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Specific WindowAdapter for the AbstractProductDialog's windowClosing() event.
 *
 */
class WindowCloseAdapter extends WindowAdapter {

    /**
     * Constructor.
     *
     * @param dialog The AbstractProductDialog that is to be closed when the
     *         windowClosing() event is generated.
     *
     */
    WindowCloseAdapter(AbstractProductDialog dialog) {
        owner = dialog;
    }

    /**
     * Handle the windowClosing() event
     *
     * @param evt A window event object.
     */
    public void windowClosing(WindowEvent evt) {
        owner.exitApplication();
    }

    /**
     * The AbstractProductDialog that is to be closed.
     */
    private final AbstractProductDialog owner;
}
