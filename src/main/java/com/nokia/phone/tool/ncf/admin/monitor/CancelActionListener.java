/*
 * Forwards every action event it receives to the dialog's onCancel method, so cancel clicks are
 * handled inside the dialog.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener
    implements ActionListener
{

    private final MonitorConfigDialog target;

    CancelActionListener(MonitorConfigDialog target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent event)
    {
        target.onCancel(event);
    }
}
