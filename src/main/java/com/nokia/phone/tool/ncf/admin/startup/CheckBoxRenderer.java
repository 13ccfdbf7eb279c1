/*
 * Renders a checkbox table cell by reusing one JCheckBox for every row, so the check state is set
 * again on each call.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    private final ProductScrollPane owner;

    public CheckBoxRenderer(ProductScrollPane owner) {
        super();
        this.owner = owner;
    }

    public CheckBoxRenderer(ProductScrollPane owner, String text, boolean selected)
    {
        // Only this constructor centres the box in its cell.
        super(text, selected);
        this.owner = owner;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value returns without changing the selection, so the box shows whatever state the
        // last rendered cell left.
        if(value == null) return this;
        // Only the check column updates the state. Its value must be a Boolean, since it is cast
        // and unboxed.
        if(column == ProductScrollPane.COL_CHECK){
            if ((Boolean)value) {
                setSelected(true);
                if (ProductScrollPane.stopFlag == 0) return this;
            }
            setSelected(false);
        }
        return this;
    }
}
