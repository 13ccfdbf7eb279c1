/*
 * Forwards every action event it receives to the dialog's onBrowse method, so browse clicks are
 * handled inside the dialog.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseActionListener
    implements ActionListener
{

    private final MonitorConfigDialog target;

    BrowseActionListener(MonitorConfigDialog target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent event)
    {
        target.onBrowse(event);
    }
}
