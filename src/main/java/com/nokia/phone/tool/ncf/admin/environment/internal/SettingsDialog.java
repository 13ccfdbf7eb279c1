/*
 * Specializes the product dialog into a table with every model column visible, plus two option
 * check boxes and reset, OK and exit buttons. The base constructor fills the table and sets the
 * check boxes from the stored auto configuration. It then calls the initComponents and
 * configureColumns overridden here. The check box states go back into the configuration only when
 * every product integration saves.
 */
package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Dialog shown to the user in order to alter device names and ports.
 */
public class SettingsDialog extends AbstractProductDialog {

    /**
     * Default class constructor.
     * 
     * @param parent
     *            The parent frame.
     */
    public SettingsDialog(Frame parent) {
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
    public SettingsDialog(Frame parent, Product[] products) {
        super(parent, products);
        // titledBorder exists once the super constructor has run initComponents.
        titledBorder.setTitle(decode(""));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.phone.tool.ncf.admin.environment.internal.AbstractProductDialog#configureColumns()
     */
    public void configureColumns() {
        // No column is removed and reordering is off, so view and model indices stay equal.
        // StatusCellRenderer relies on this: it passes the view column straight to isCellEditable,
        // tests device conflicts on column 3 and tests port conflicts on column 4.
        productTable.getTableHeader().setReorderingAllowed(false);
        productTable.getColumnModel().getColumn(0).setPreferredWidth(35);
        // Column 0 keeps the default renderer; columns 1 to 4 share the conflict-aware renderer.
        productTable.getColumnModel().getColumn(1).setCellRenderer(new StatusCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(1).setPreferredWidth(280);
        productTable.getColumnModel().getColumn(2).setCellRenderer(new StatusCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(2).setPreferredWidth(50);
        productTable.getColumnModel().getColumn(3).setCellRenderer(new StatusCellRenderer(tableModel));
        productTable.getColumnModel().getColumn(4).setCellRenderer(new StatusCellRenderer(tableModel));
        // Port values in column 4 are edited through PortCellEditor.
        productTable.getColumnModel().getColumn(4).setCellEditor(new PortCellEditor(tableModel));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.phone.tool.ncf.admin.environment.internal.AbstractProductDialog#initComponents()
     */
    public void initComponents() throws Exception {
        boolean skip = resetFlag;
        super.initComponents();
        // Only the labels are set here; the selected states were already loaded by setProducts,
        // which runs before initComponents.
        autoResolveCheckBox.setText(decode(""));
        ignoreStartDialogCheckBox.setText(decode(""));
        optionPanel.setLayout(new GridBagLayout());
        // The two check boxes stack in one grid column, anchored top left.
        optionPanel.add(autoResolveCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        optionPanel.add(ignoreStartDialogCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // The option panel takes the left of row 1 with all extra width, and the button panel sits
        // beside it in column 1. Both are below the bordered table, which spans both columns.
        this.getContentPane().add(optionPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0,
                        0));
        // The listener is added after the check box state was loaded, so that initial setSelected
        // call does not reach it.
        autoResolveCheckBox.addItemListener(new CheckBoxChangeListener(this));
        this.getContentPane().add(buttonPanel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0,
                        0));
        buttonPanel.add(exitButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,
                0, 0, 0), 0, 0));
        // Reset takes the extra width and anchors southeast, pushing the buttons right in the
        // order reset, OK, exit, with 5-pixel gaps after reset and after OK.
        buttonPanel.add(resetButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,
                0, 0, 5), 0, 0));
        if (BaseAction.flagToggle) {
            resetFlag = !skip;
        }
    }

    /**
     * Decodes an encoded string constant. An empty input is returned as is.
     */
    private static String decode(String s) {
        // Each character is XORed with a key that cycles every five positions, e.g. index 7 uses
        // the key for index 2. Applying the method twice restores the input; an empty string
        // returns before the loop touches chars[0].
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }
}
