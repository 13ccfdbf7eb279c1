/*
 * Specializes the product dialog into a table with an OK button and an exit button, and hides the
 * model's first column. The base constructor builds the shared components and then calls
 * initComponents and configureColumns. Both are overridden here, so they run before this class's
 * own constructor body. The titled border they rely on therefore already exists when the title is
 * set.
 */
package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Dialog shown to the user in order to alter device names and ports.
 */
public class ProductDialog extends AbstractProductDialog {

    /**
     * Default class constructor.
     * 
     * @param parent
     *            The parent frame.
     */
    public ProductDialog(Frame parent) {
        this(parent, new Product[0]);
    }

    /**
     * Default class constructor.
     * 
     * @param parent
     *            The parent frame.
     * @param products
     *            An array of products to assign ports and devices to.
     */
    public ProductDialog(Frame parent, Product[] products) {
        super(parent, products);
        // The super call has already run initComponents, which created titledBorder, so it can be
        // retitled here; this decode uses this class's own key cycle, not the base class's.
        titledBorder.setTitle(decode(""));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.phone.tool.ncf.admin.environment.internal.AbstractProductDialog#configureColumns()
     */
    public void configureColumns() {
        productTable.getColumnModel().setColumnSelectionAllowed(false);
        // Fixed column order keeps view indices stable, which the renderers below depend on.
        productTable.getTableHeader().setReorderingAllowed(false);
        // Removing view column 0 hides it from display only; the model keeps it, so every later
        // index here is a view index one less than the model index, e.g. view column 3 shows model
        // column 4.
        productTable.getColumnModel().removeColumn(productTable.getColumnModel().getColumn(0));
        // ProductCellRenderer tests device conflicts on view column 2 and port conflicts on view
        // column 3, matching this shifted numbering.
        productTable.getColumnModel().getColumn(0).setCellRenderer(new ProductCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(0).setPreferredWidth(300);
        productTable.getColumnModel().getColumn(1).setCellRenderer(new ProductCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(2).setCellRenderer(new ProductCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(3).setCellRenderer(new ProductCellRenderer(tableModel));
        // Port values, model column 4, are edited through PortCellEditor.
        productTable.getColumnModel().getColumn(3).setCellEditor(new PortCellEditor(tableModel));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.phone.tool.ncf.admin.environment.internal.AbstractProductDialog#initComponents()
     */
    public void initComponents() throws Exception {
        super.initComponents();
        // The OK button takes all extra width (weightx 1.0) and anchors southeast, so both buttons
        // sit at the right edge, OK left of exit with a 5-pixel gap.
        buttonPanel.add(exitButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
                0, 0, 0, 0), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,
                0, 0, 5), 0, 0));
        // A width and height of 0 equal GridBagConstraints.REMAINDER, so the button panel fills
        // the rest of row 1 below the bordered table, which spans two columns.
        this.getContentPane().add(buttonPanel,
                new GridBagConstraints(0, 1, 0, 0, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10),
                        0, 0));
    }

    /**
     * Decodes an encoded string constant. An empty input is returned as is.
     */
    private static String decode(String s) {
        // Each character is XORed with a key picked by its index modulo 5, so indexes 0, 5 and 10
        // share a key. Empty input must return here, because the do-while would otherwise read
        // chars[0].
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }
}
