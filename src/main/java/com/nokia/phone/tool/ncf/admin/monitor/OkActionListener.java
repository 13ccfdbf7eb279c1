package com.nokia.phone.tool.ncf.admin.monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener
    implements ActionListener
{

    /**
     * The dialog is held for the listener's lifetime, and each event is passed on unchanged.
     */
    private final MonitorConfigDialog target;

    OkActionListener(MonitorConfigDialog target)
    {
        this.target = target;
    }

    /**
     * Forwards the event to the dialog's OK handler.
     */
    public void actionPerformed(ActionEvent event)
    {
        target.onOk(event);
    }
}
