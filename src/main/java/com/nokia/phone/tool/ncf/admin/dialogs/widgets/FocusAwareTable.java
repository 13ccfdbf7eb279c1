package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table that stops the cell editor of the previously focused table
 * when it gains focus.
 */
public class FocusAwareTable extends JTable {

    /**
     * The table that is flagged as currently focused.
     */
    private static FocusAwareTable focusedTable;

    /**
     * Debug flag.
     */
    public static boolean debugMode = false;

    /**
     * Constructor.
     */
    public FocusAwareTable() {
        super();
    }

    /**
     * Constructor.
     *
     * @param model The table model to use.
     */
    public FocusAwareTable(TableModel model) {
        super(model);
    }

    /**
     * On focus gain, stops editing in the previously focused table and
     * remembers this table as the focused one.
     *
     * @param e The main focus event.
     */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);

        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            stopActiveEdit();
            focusedTable = this;
        }
    }

    /**
     * Stops the active editor of the focused table if it no longer has focus.
     */
    public static void stopActiveEdit() {
        if (focusedTable != null && !focusedTable.hasFocus()) {
            if (focusedTable.isEditing()) {
                focusedTable.getCellEditor().stopCellEditing();
            }

        }
    }
}
