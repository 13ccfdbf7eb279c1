/*
 * Panel that shows a product's process list as a three-column table (name, parameters,
 * multi-instance flag) and writes the edited rows back. setProduct stores the product and copies
 * its processes into the RowTableModel, the add and remove buttons change rows, and
 * updateProductData replaces the product's process list with the table's rows that have a name.
 * setProduct must run before updateProductData, which reads the stored product. The static
 * AbstractProductPanel.compatFlag changes several paths: when it is true, the copy loops stop
 * after their first element.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.Process;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProcessImpl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class ProcessListPanel extends JPanel implements ActionListener {

    private JScrollPane tableScrollPane;
    private ProductData productData;
    private FocusAwareTable table = new FocusAwareTable();
    private RowTableModel tableModel;
    private Product product;
    private GridBagLayout mainLayout = new GridBagLayout();
    private GridBagLayout buttonLayout = new GridBagLayout();
    private JPanel buttonPanel = new JPanel();
    private JScrollPane spareScrollPane = new JScrollPane();
    private JTable spareTable = new JTable();
    private JButton addButton = new JButton();
    private JButton removeButton = new JButton();
    private TitledBorder border;
    /**
     * Placeholder row shown when a product has no processes; its blank name makes
     * updateProductData skip it.
     */
    private String[] defaultRow = { "", "", new Boolean(false).toString() };
    private boolean editable;

    /**
     * Buttons are enabled only when type differs from ProductEditDialog.MODE_FULL, so passing
     * MODE_FULL gives a panel whose rows cannot be added or removed.
     */
    public ProcessListPanel(int type) {
        super();
        // type 3 is the read-only mode
        editable = (type != ProductEditDialog.MODE_FULL);
        tableModel = new RowTableModel(this);
        table.setShowGrid(true);
        table.setRowSelectionAllowed(true);
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 2 is the multi-instance flag; the combo editor stores Boolean objects, while rows
        // loaded by setProduct hold strings, so updateProductData has to accept both.
        TableColumn boolColumn = table.getColumnModel().getColumn(2);
        JComboBox combo = new JComboBox();
        combo.addItem(new Boolean(false));
        combo.addItem(new Boolean(true));
        boolColumn.setCellEditor(new DefaultCellEditor(combo));
        tableScrollPane = new JScrollPane(table);
        // A failure while building components is printed and swallowed, which can leave the panel
        // partly laid out.
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining constructors create neither the table model nor the scroll pane and add no
     * children; only the int constructor prepares the table.
     */
    public ProcessListPanel() {
    }

    public ProcessListPanel(boolean flag) {
        super(flag);
    }

    public ProcessListPanel(LayoutManager xlayout) {
        super(xlayout);
    }

    private void initComponents() throws Exception {
        this.setLayout(mainLayout);
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        border = new TitledBorder(unscramble(""));
        this.setBorder(border);
        buttonPanel.setLayout(buttonLayout);
        addButton.setText(unscramble(""));
        addButton.addActionListener(this);
        removeButton.setText(unscramble(""));
        removeButton.addActionListener(this);
        tableScrollPane.setAutoscrolls(true);
        // The table at grid row 0 takes all extra space (both weights 1); the button panel at row
        // 1 stretches only horizontally.
        this.add(tableScrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Horizontal weight 1 with a northeast anchor pushes the add button, and the remove button
        // after it, towards the right edge.
        buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        buttonPanel.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        addButton.setEnabled(editable);
        removeButton.setEnabled(editable);
    }

    public void setProduct(Product product) {
        boolean lcompat = AbstractProductPanel.compatFlag;
        this.product = product;
        productData = product.getProductData();
        java.util.List processList = productData.getProcessList().getProcessType();
        String[][] data;
        int size = processList.size();
        // An empty list normally yields the single row ["", "", "false"], so there is always a row
        // 0 to select. With compatFlag true, only the first cell is filled, the return is skipped,
        // and the array is then replaced by a zero-row one.
        if (size <= 0) {
            data = new String[1][defaultRow.length];
            for (int i = 0; i < defaultRow.length; i++) {
                data[0][i] = defaultRow[i];
                if (lcompat) {
                    break;
                }
            }
            if (!lcompat) {
                tableModel.setRows(data);
                // Selecting row 0 gives the remove button a selected row to act on without a
                // click.
                table.changeSelection(0, 0, false, false);
                this.validate();
                return;
            }
        }
        // Each Process becomes its name, its parameters and its multi-instance flag as "true" or
        // "false" text; with compatFlag true, only the first process is copied and later rows stay
        // null.
        data = new String[size][3];
        for (int i = 0; i < size; i++) {
            Process prs = (Process) processList.get(i);
            data[i][0] = prs.getName();
            data[i][1] = prs.getParameters();
            data[i][2] = Boolean.toString(prs.isMultiInstance());
            if (lcompat) {
                break;
            }
        }
        tableModel.setRows(data);
        table.changeSelection(0, 0, false, false);
        this.validate();
    }

    /**
     * Clears the product's own process list in place and then appends one new ProcessImpl per
     * table row with a non-blank name. With compatFlag true, only the last existing process is
     * removed and only the first kept row is added.
     */
    public void updateProductData() {
        boolean lcompat = AbstractProductPanel.compatFlag;
        List processes = product.getProductData().getProcessList().getProcessType();
        // Removing by index from the end means no remaining element shifts position while the loop
        // runs.
        for (int i = processes.size() - 1; i >= 0; i--) {
            processes.remove(i);
            if (lcompat) {
                break;
            }
        }
        Object[][] data = RowTableModel.getRows(tableModel);
        for (int i = 0, in = data.length; i < in; i++) {
            // skip the empty placeholder row
            if (data[i][0] == null || ((String) data[i][0]).trim().length() == 0) continue;
            Process prs = new ProcessImpl();
            prs.setName((String) data[i][0]);
            prs.setId("");
            prs.setParameters((String) data[i][1]);
            // Boolean cells come from the add button or the combo editor. String cells from
            // setProduct go through Boolean.valueOf, so only "true" in any letter case gives true
            // and anything else gives false.
            if (data[i][2] instanceof Boolean) {
                prs.setMultiInstance(((Boolean) data[i][2]).booleanValue());
                if (lcompat) {
                    prs.setMultiInstance(Boolean.valueOf(data[i][2].toString()).booleanValue());
                }
            } else {
                prs.setMultiInstance(Boolean.valueOf(data[i][2].toString()).booleanValue());
            }
            processes.add(prs);
            if (lcompat) {
                break;
            }
        }
    }

    /**
     * stopActiveEdit runs before each row change so that an open cell editor is ended before the
     * model's rows move.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(addButton)) {
            FocusAwareTable.stopActiveEdit();
            ((RowTableModel) table.getModel()).addRow(new Object[] { "", "", new Boolean(false) });
            // Normally returns after adding; with compatFlag true, control falls through to the
            // remove check, which fails because the source is the add button.
            if (!AbstractProductPanel.compatFlag)
                return;
        }
        if (actionEvent.getSource().equals(removeButton)) {
            FocusAwareTable.stopActiveEdit();
            // Nothing is removed when no row is selected, because getSelectedRow then returns -1.
            if (table.getSelectedRow() >= 0)
                ((RowTableModel) table.getModel()).removeRow(table.getSelectedRow());
        }
    }

    /**
     * When BaseAction.flagToggle is set, flips the shared static compatFlag, which changes
     * behaviour for every panel that reads it.
     */
    public ProcessListPanel(LayoutManager xlayout, boolean flag) {
        super(xlayout, flag);
        boolean lcompat = AbstractProductPanel.compatFlag;
        if (BaseAction.flagToggle)
            AbstractProductPanel.compatFlag = !lcompat;
    }

    /**
     * Package-level static accessor for the editable state chosen in the int constructor.
     */
    static boolean isEditable(ProcessListPanel processlistpanel) {
        return processlistpanel.editable;
    }

    /**
     * XORs each character with one of five keys chosen by its position modulo 5, cycling through
     * the keys; the result has the same length as the input.
     */
    private static String unscramble(String scrambled) {
        char[] chars = scrambled.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 69;
                    break;

                case 2:
                    key = 110;
                    break;

                case 3:
                    key = 21;
                    break;

                default:
                    key = 78;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
