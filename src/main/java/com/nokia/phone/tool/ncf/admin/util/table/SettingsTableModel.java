/*
 * Table model whose editability depends on the panel it was built for: in panel mode 3 every cell
 * is read-only, and otherwise only columns whose class accepts a Boolean can be edited.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class SettingsTableModel extends DefaultTableModel {

    private final IntegrationTablePanel panel;

    public SettingsTableModel(IntegrationTablePanel panel, Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
        this.panel = panel;
    }

    /**
     * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int) This method gets information about if a cell is editable or not.
     */
    public boolean isCellEditable(int row, int column) {
        if (IntegrationTablePanel.getMode(panel) == 3) {
            return false;
        }
        Class theClass = this.getColumnClass(column);
        // The inherited getColumnClass reports Object for every column, and a Boolean is an
        // instance of Object, so such columns pass this check.
        if (theClass.isInstance(new Boolean(""))) {
            return true;
        }
        return false;
    }

}
