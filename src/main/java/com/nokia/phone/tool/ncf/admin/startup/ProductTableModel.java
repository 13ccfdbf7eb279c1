package com.nokia.phone.tool.ncf.admin.startup;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Private model class for products table.
 */
class ProductTableModel extends DefaultTableModel {
    private final ProductScrollPane owner;
    
    /**
     * Constructor.
     * @param owner Parent panel.
     * @param columnNames Column names for table.
     * @param size Row count for table.
     */
    public ProductTableModel(ProductScrollPane owner, Vector columnNames, int size) {
        super(columnNames, size);
        this.owner = owner;
    }


    public boolean isCellEditable(int row, int column) {
        if (column == ProductScrollPane.COL_CHECK) {
            return true;
        } else {
            return false;
        }
    }
}
