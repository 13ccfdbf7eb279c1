/*
 * Tells every Refreshable registered on a product pane to refresh when a cell in its check column
 * changes.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {

    private final ProductScrollPane owner;

    TableChangeListener(ProductScrollPane owner) {
        this.owner = owner;
    }

    public void tableChanged(TableModelEvent event) {
        // Events for any other column are ignored. Each listener must be a Refreshable, since it
        // is cast before the call.
        if(event.getColumn() == ProductScrollPane.COL_CHECK) {
            for(int i = 0; i < ProductScrollPane.getListeners(owner).size(); i++) {
                ((Refreshable) ProductScrollPane.getListeners(owner).elementAt(i)).refresh();
                if (ProductScrollPane.stopFlag != 0) return;
            }

        }
    }
}
