/*
 * Draws table header cells as a panel with the header text on the left and a sort-direction icon
 * on the right. setPressedColumn records which view column is sorted and in which direction. Each
 * later render shows the descending or ascending icon in that column and no icon in the others.
 * One instance paints every header cell, so each call resets the text and icon left over from the
 * previous cell.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

public class SortHeaderRenderer extends JPanel
    implements TableCellRenderer
{

    private GridBagLayout layout;
    private JLabel textLabel;
    private JLabel iconLabel;
    private ImageIcon descIcon;
    private ImageIcon ascIcon;
    /**
     * View index of the sorted column. It is -1 until a column is pressed, so no header shows an
     * icon at first.
     */
    private int pressedColumn;
    private boolean descending;

    public SortHeaderRenderer()
    {
        layout = new GridBagLayout();
        textLabel = new JLabel();
        iconLabel = new JLabel();
        descIcon = new ImageIcon(CCResources.getIconResource(CCResourceConstants.SORT_DESC).getImage());
        ascIcon = new ImageIcon(CCResources.getIconResource(CCResourceConstants.SORT_ASC).getImage());
        pressedColumn = -1;
        // The same border is set again on every render.
        setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.lightGray, Color.gray, Color.lightGray));
        iconLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        try
        {
            layoutComponents();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // when the shared flag is set, rendering falls through the early returns
        boolean stop = LogTableModel.stopFlag;
        // A null value is shown as a single space.
        String valStr = value != null ? value.toString() : " ";
        textLabel.setText(valStr);
        // Example: with column 2 pressed and descending true, rendering column 2 sets the
        // descending icon and returns. When stopFlag is set, it goes on to set the ascending icon,
        // and the check below keeps that icon.
        if(column == pressedColumn)
        {
            setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.lightGray, Color.gray, Color.lightGray));
            if(descending)
            {
                iconLabel.setIcon(descIcon);
                if(!stop)
                    return this;
            }
            iconLabel.setIcon(ascIcon);
            if(!stop)
                return this;
        }
        if(column != pressedColumn)
        {
            setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.lightGray, Color.gray, Color.lightGray));
            // Clears the icon that the shared label may still hold from painting the pressed
            // column.
            iconLabel.setIcon(null);
        }
        return this;
    }

    public void setPressedColumn(int columnIndex, boolean descending)
    {
        // Only stores the state, which the next getTableCellRendererComponent call reads.
        pressedColumn = columnIndex;
        this.descending = descending;
    }

    private void layoutComponents()
        throws Exception
    {
        setLayout(layout);
        // Text takes all spare width (weightx 1), with a 3-pixel left inset.
        add(textLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // Icon keeps its natural size, with a 3-pixel right inset.
        add(iconLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
    }
}
