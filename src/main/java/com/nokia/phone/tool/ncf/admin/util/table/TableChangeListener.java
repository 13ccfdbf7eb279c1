/*
 * Forwards model changes from an IntegrationTablePanel to its listeners: a change in the check-box
 * column refreshes each Refreshable, and a change in the handler or version column passes the
 * first changed row to each ValueHandler.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;
import com.nokia.phone.tool.ncf.admin.util.popup.ValueHandler;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener
{
    private final IntegrationTablePanel integrationTablePanel;

    TableChangeListener(IntegrationTablePanel panel)
    {
        integrationTablePanel = panel;
    }

    public void tableChanged(TableModelEvent e)
    {
        int skip = IntegrationTablePanel.skipFlag;

        // data changed!
        if (e.getColumn() == 0) // check box!
        {
            // With skipFlag zero, a check-box change returns after the refresh. Otherwise it also
            // reaches the column test below, which fails for column 0.
            for (int i = 0; i < IntegrationTablePanel.getChangeListeners(integrationTablePanel).size(); i++)
            {
                ((Refreshable) IntegrationTablePanel.getChangeListeners(integrationTablePanel).elementAt(i))
                        .refresh();
                if (skip != 0)
                    break;
            }
            if (skip == 0)
                return;
        }

        // Columns 2 and 3 are the handler and version columns. A whole-row event reports
        // TableModelEvent.ALL_COLUMNS (-1), so it reaches neither branch.
        if (e.getColumn() == 2 || e.getColumn() == 3) {
            int row = e.getFirstRow();

            for (int i = 0; i < IntegrationTablePanel.getSelectionListeners(integrationTablePanel).size(); i++) {
                ((ValueHandler) IntegrationTablePanel.getSelectionListeners(integrationTablePanel).elementAt(i))
                        .handle(new Integer(row));
                if (skip != 0)
                    break;
            }
        }
    }
}
