/*
 * Supplies the cell renderers and editors for the products table that ProductScrollPane shows. The
 * checkbox column always gets a new CheckBoxRenderer tied to the owning panel. Other cells use the
 * renderer or editor set on their column when there is one. Otherwise they fall back to a default
 * picked by column class, which is narrowed to the cell value's class when the column class equals
 * a class that ProductScrollPane loads by name once and then caches.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Private utility class for products table.
 */
class ProductTable extends FocusAwareTable {
    /**
     * Owning panel, handed to each CheckBoxRenderer built for the checkbox column.
     */
    private final ProductScrollPane owner;
    
    /**
     * Constructor.
     * @param owner Parent panel.
     */
    ProductTable(ProductScrollPane owner) {
        super();
        this.owner = owner;
    }   

    /**
     * Column COL_CHECK ignores any renderer set on its column, and a new renderer is built on
     * every call, so no state carries from one cell to the next.
     */
    public TableCellRenderer getCellRenderer(int row, int vColIndex) {
        
        //Draw a checkbox instead of boolean.
        TableCellRenderer tableCellRenderer = getColumnModel().getColumn(vColIndex).getCellRenderer();
        if (vColIndex == ProductScrollPane.COL_CHECK) {
            tableCellRenderer = new CheckBoxRenderer(this.owner, "", false); 
            return tableCellRenderer;
        }
        
        // The class lookup runs on the first cell that gets here, and later cells reuse
        // ProductScrollPane.cachedClass; a null cell value keeps the plain column class.
        if (tableCellRenderer == null) {
            Class columnClass = getColumnClass(vColIndex);
            if (columnClass.equals(ProductScrollPane.cachedClass == null ? (ProductScrollPane.cachedClass = ProductScrollPane.classForName(decode(""))) : ProductScrollPane.cachedClass) && getValueAt(row, vColIndex) != null) {
                columnClass = getValueAt(row, vColIndex).getClass();
            }
            tableCellRenderer = getDefaultRenderer(columnClass);
        }
        return tableCellRenderer;
    }

    /**
     * Uses the same fallback as getCellRenderer but has no special case for the checkbox column,
     * so that column's editor comes from the column itself or from the class-based default;
     * ProductTableModel makes only that column editable.
     */
    public TableCellEditor getCellEditor(int row, int vColIndex) {
        
        TableCellEditor cellEditor = getColumnModel().getColumn(vColIndex).getCellEditor();
        if (cellEditor == null) {
            Class columnClass = getColumnClass(vColIndex);
            if (columnClass.equals(ProductScrollPane.cachedClass == null ? (ProductScrollPane.cachedClass = ProductScrollPane.classForName(decode(""))) : ProductScrollPane.cachedClass) && getValueAt(row, vColIndex) != null) {
                columnClass = getValueAt(row, vColIndex).getClass();
            }
            cellEditor = getDefaultEditor(columnClass);
        }
        return cellEditor;
    }

    /**
     * Decodes an encoded string constant.
     * @param s Encoded string.
     * @return Decoded string.
     */
    private static String decode(String s) {
        // The do-while body runs at least once, so without this guard an input of length zero
        // would index chars[0] of an empty array.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // Each character is XORed with one of five keys chosen by its index mod 5; for
            // example, index 7 gives 7 % 5 = 2 and key 53, and index 10 wraps back to key 112.
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
