package com.nokia.phone.tool.ncf.admin.util.table;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class SettingsTable extends FocusAwareTable {

    private final IntegrationTablePanel panel;

    SettingsTable(IntegrationTablePanel panel) {
        super();

        this.panel = panel;

    }

    /**
     * @see javax.swing.JTable#getCellRenderer(int, int)
     */
    public TableCellRenderer getCellRenderer(int row, int column) {

        // Get the cellrenderer
        TableCellRenderer cellRenderer = this.getColumnModel().getColumn(column).getCellRenderer();
        if (column == 0) {
            cellRenderer =
                    new CheckBoxCellRenderer(panel, "", false);
        }
        if (cellRenderer == null) {

            // Get the class of the column cells
            Class classObj = getColumnClass(column);

            // Check if the class is the Object class
            if (classObj.equals(Object.class)) {

                // Check if the cell is null
                if (this.getValueAt(row, column) != null) {

                    // This will work for the common component types
                    // if for some reason it doesn't work add specific code for
                    // that type.
                    classObj = this.getValueAt(row, column).getClass();
                }
            }

            cellRenderer = this.getDefaultRenderer(classObj);
        }

        return cellRenderer;

    }

    /**
     * @see javax.swing.JTable#getCellEditor(int, int)
     */
    public TableCellEditor getCellEditor(int row, int column) {

        // Get the cell editor
        TableCellEditor cellEditor = this.getColumnModel().getColumn(column).getCellEditor();
        if (column == 0) {
            JCheckBox checkbox = new JCheckBox("", false);
            cellEditor = new DefaultCellEditor(checkbox);
        }
        if (column == 3) {
            Object[] versionItems = (Object[]) IntegrationTablePanel.getVersionMap(panel).get(
                    IntegrationTablePanel.getTypes(panel)[row]);
            JComboBox combo = new JComboBox(versionItems);
            cellEditor = new DefaultCellEditor(combo);
        }

        if (cellEditor == null) {

            // Get the class of the column cells
            Class classObj = getColumnClass(column);

            // Check if the class is the Object class
            if (classObj.equals(Object.class)) {

                // Get the value of the cell
                if (this.getValueAt(row, column) != null) {

                    // This will work for the common component types
                    // if for some reason this doesn't work add specific code
                    // for that type.
                    classObj = this.getValueAt(row, column).getClass();
                }
            }

            cellEditor = this.getDefaultEditor(classObj);
        }

        return cellEditor;
    }

}
