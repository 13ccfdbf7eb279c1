package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Cell editor offering the ports in the handler's port range in an editable combo box.
 */
class PortCellEditor extends DefaultCellEditor {

    /**
     * The table model is used for choosing available ports.
     */
    private PipelineTableModel tableModel = null;

    /**
     * Default constructor.
     *
     * @param tableModel The table model used in selecting avaliable ports from the invoking table.
     */
    public PortCellEditor(PipelineTableModel tableModel) {
        super(new JComboBox());
        this.tableModel = tableModel;
        ((JComboBox)getComponent()).setEditable(true);
    }

    /*
     * Overridden method from superclass
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Return a Combo with available values
        JComboBox combo = (JComboBox)getComponent();
        combo.removeAllItems();

        VCOMHandler handler = tableModel.getHandler(row);

        int minValue = PipelineTableModel.parseNumber(handler.getPortMin());
        int maxValue = PipelineTableModel.parseNumber(handler.getPortMax());

        for (int i = minValue; i <= maxValue; i++) {

            combo.addItem(new Integer(i));

            if (AbstractProductDialog.debugMode) {
                break;
            }

        }

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

}
