/*
 * Contract for table panels that take rows and filters, return their rows and report selections to
 * ValueHandler listeners.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import com.nokia.phone.tool.ncf.admin.util.popup.ValueHandler;

import java.util.Vector;

public interface TableContentProvider
{
    void setFilters(Vector filters);

    void setRows(Vector rows);

    Vector getRows();

    void addSelectionListener(ValueHandler handler);

}
