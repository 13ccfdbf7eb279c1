/*
 * Handles header clicks. Each click on a column reverses the model's single sort-direction flag,
 * marks that column in the header renderer, and then sorts by it.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class HeaderClickListener extends MouseAdapter
{
    private final LogTableModel model;
    private final JTable table;

    HeaderClickListener(LogTableModel model, JTable table)
    {
        this.model = model;
        this.table = table;
    }

    public void mouseClicked(MouseEvent event)
    {
        int visColIndex = table.getColumnModel().getColumnIndexAtX(event.getX());
        // The renderer is given the view index and the sort is given the model index, because the
        // user may have reordered the columns.
        int realColIndex = table.convertColumnIndexToModel(visColIndex);
        if(realColIndex != -1)
        {
            model.setDescending(!model.isDescending());
            model.getHeaderRenderer().setPressedColumn(visColIndex, model.isDescending());
            model.applySort(realColIndex, model.isDescending());
        }
    }
}
