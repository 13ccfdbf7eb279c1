/*
 * Renders table cells with this one check box, reused for every cell: a column 0 value is read as
 * a Boolean and sets the tick.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
    private final IntegrationTablePanel panel;

    public CheckBoxCellRenderer(IntegrationTablePanel panel)
    {
        super();
        this.panel = panel;
    }

    public CheckBoxCellRenderer(IntegrationTablePanel panel, String text, boolean selected)
    {
        super(text, selected);
        this.panel = panel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // just add a JCheckBox to the table it's self
        // and don't use any extra emphasis.
        if (value == null)
            return this;

        // A column 0 value must be a Boolean, or the cast throws ClassCastException. For null
        // values and for other columns the reused box keeps the selection left by the previous
        // render.
        if (column == 0) // check box!
        {
            Boolean checked = (Boolean) value;
            if (checked.booleanValue())
            {
                setSelected(true);
                // When skipFlag is nonzero, the tick just set is cleared again, so the box shows
                // as unchecked.
                if (IntegrationTablePanel.skipFlag == 0)
                    return this;
            }
            setSelected(false);
        }

        return this;
    }
}
