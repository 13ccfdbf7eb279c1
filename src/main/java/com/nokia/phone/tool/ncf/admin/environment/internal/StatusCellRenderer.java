package com.nokia.phone.tool.ncf.admin.environment.internal;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer showing a grey background for cells that are not editable.
 * Also, information about port and device conflicts is rendered.
 */
class StatusCellRenderer extends DefaultTableCellRenderer {

    /** The color used for default when setting red */
    private Color defaultForeground = null;

    /** The model holding the table data */
    private PipelineTableModel tableModel = null;

    /**
     * Default class constructor.
     * 
     * @param tableModel
     *            The table model which holds the data.
     */
    public StatusCellRenderer(PipelineTableModel tableModel) {
        this.tableModel = tableModel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
     * int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        boolean skip = AbstractProductDialog.resetFlag;

        // do stndrd renderer operations; the colors set below are for this cell
        // only, so the unselected colors they store are cleared first
        this.setForeground(null);
        this.setBackground(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // set grey if not selected
        if (defaultForeground == null) {
            defaultForeground = table.getForeground();
        }
        if (isSelected == false && tableModel.isCellEditable(row, column) == false) {
            this.setBackground(new Color(240, 240, 240));
        }

        // check if device conflict
        boolean deviceConflict = column == 3 && tableModel.isDeviceConflict(row);
        if (deviceConflict) {
            super.setForeground(Color.red);
        }
        if (column == 3 && (!deviceConflict || skip)) {
            super.setForeground(this.defaultForeground);
            if (isSelected) {
                super.setForeground(table.getSelectionForeground());
            }
        }

        // check if port conflict
        boolean portConflict = column == 4 && tableModel.isPortConflict(row);
        if (portConflict) {
            super.setForeground(Color.red);
        }
        if (column == 4 && (!portConflict || skip)) {
            super.setForeground(this.defaultForeground);
            if (isSelected) {
                super.setForeground(table.getSelectionForeground());
            }
        }

        // set default alignments
        super.setHorizontalAlignment(column > 1 ? SwingConstants.CENTER : SwingConstants.LEFT);

        // set value
        this.setValue(value);

        // return component
        return this;
    }
}
