package com.nokia.phone.tool.ncf.admin.monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener
    implements ActionListener
{

    private final MonitorConfigDialog target;

    PrimaryActionListener(MonitorConfigDialog target)
    {
        this.target = target;
    }

    /**
     * Forwards the event to the dialog's browse handler.
     */
    public void actionPerformed(ActionEvent event)
    {
        target.onBrowse(event);
    }
}
