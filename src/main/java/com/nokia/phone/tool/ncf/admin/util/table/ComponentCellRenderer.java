/*
 * Table renderer that shows the cell value itself as the cell's component; a value that is not a
 * Component makes the cast throw.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComponentCellRenderer extends JLabel implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // the cell value is itself the component to show
        return (Component) value;
    }
}
