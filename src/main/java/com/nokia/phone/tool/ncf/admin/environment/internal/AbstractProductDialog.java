package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog shown to the user in order to alter device names and ports.
 */
public abstract class AbstractProductDialog extends JDialog {

    JPanel borderPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel optionPanel = new JPanel();
    JScrollPane tableScrollPane = new JScrollPane();
    GridBagLayout buttonLayout = new GridBagLayout();
    GridBagLayout contentLayout = new GridBagLayout();
    GridBagLayout borderLayout = new GridBagLayout();

    JButton exitButton = new JButton();
    JButton okButton = new JButton();
    JButton resetButton = new JButton();
    JCheckBox autoResolveCheckBox = new JCheckBox();
    JCheckBox ignoreStartDialogCheckBox = new JCheckBox();

    Border etchedBorder;
    TitledBorder titledBorder;

    /** The table displaying the products, ports and devices. */
    JTable productTable;

    /** The table holding the product data for display by the table. */
    PipelineTableModel tableModel;

    /** The integration manager. */
    IProductIntegrationManagement integrationManager;

    public static final int MODE_SINGLE = 0;

    public static final int MODE_MULTIPLE = 1;

    int selectedIndex;

    /** Indicates if the dialog was cancelled. */
    boolean cancelled;

    public static boolean resetFlag = false;

    public static boolean debugMode = false;

    /**
     * Default class constructor.
     * 
     * @param parent
     *            The parent frame.
     */
    public AbstractProductDialog(Frame parent) {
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
    public AbstractProductDialog(Frame parent, Product[] products) {
        super(parent, decode(""));
        try {
            tableModel = new PipelineTableModel(this);
            productTable = new JTable(tableModel);
            setProducts(products);
            initComponents();
            setSize(640, 480);
            setModal(true);
            configureColumns();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract void configureColumns();

    /**
     * Sets the products the dialog will display.
     * 
     * @param products
     *            An array containing products.
     */
    public void setProducts(Product[] products) {
        tableModel.setProducts(products);
        loadAutoSettings();
    }

    private void loadAutoSettings() {
        boolean autoResolve = ConfigModel.getAutoConfiguration().getConfiguration().isAutoResolve();
        boolean ignoreDialogInStart = ConfigModel.getAutoConfiguration().getConfiguration().isIgnoreDialogInStart();

        if (autoResolveCheckBox != null) {
            autoResolveCheckBox.setSelected(autoResolve);
        }

        if (ignoreStartDialogCheckBox != null) {
            ignoreStartDialogCheckBox.setSelected(ignoreDialogInStart);
        }
    }

    /**
     * Set the integration manager.
     * 
     * @param integrationManager
     *            The integration manager.
     */
    public void setIntegrationManager(IProductIntegrationManagement integrationManager) {
        this.integrationManager = integrationManager;
    }

    /**
     * Initializes all GUI elements.
     */
    protected void initComponents() throws Exception {
        boolean skip = resetFlag;
        // add close listener
        this.addWindowListener(new WindowCloseAdapter(this));
        // etched border
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, decode(""));
        // border panel
        borderPanel.setLayout(borderLayout);
        borderPanel.setBorder(titledBorder);
        // button panel
        buttonPanel.setLayout(buttonLayout);
        // cancel button
        exitButton.setMaximumSize(new Dimension(65, 25));
        exitButton.setMinimumSize(new Dimension(65, 25));
        exitButton.setPreferredSize(new Dimension(65, 25));
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setText(decode(""));
        exitButton.addActionListener(new CancelActionListener(this));
        // ok button
        okButton.setMaximumSize(new Dimension(65, 25));
        okButton.setMinimumSize(new Dimension(65, 25));
        okButton.setPreferredSize(new Dimension(65, 25));
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.setText(decode(""));
        okButton.addActionListener(new SaveActionListener(this));
        // reset button
        resetButton.setMaximumSize(new Dimension(65, 25));
        resetButton.setMinimumSize(new Dimension(65, 25));
        resetButton.setPreferredSize(new Dimension(65, 25));
        resetButton.setMargin(new Insets(0, 0, 0, 0));
        resetButton.setText(decode(""));
        resetButton.addActionListener(new StartActionListener(this));
        // content pane
        this.getContentPane().setLayout(contentLayout);
        // table scroll pane
        tableScrollPane.setBackground(Color.white);

        // define layout
        this.getContentPane().add(borderPanel,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 7, 7, 7), 0,
                        0));
        borderPanel.add(tableScrollPane,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tableScrollPane.getViewport().add(productTable, null);
        if (skip) {
            BaseAction.flagToggle = !BaseAction.flagToggle;
        }
    }

    /**
     * Closes the dialog, sets cancel flag on true and terminates the application.
     */
    public void exitApplication() {
        cancelled = true;
        stopCellEditing();
        this.dispose();
        System.exit(0);
    }

    /**
     * Saves changes and closes the dialog; it stays open when a product could not be saved.
     */
    public void saveAndClose() {
        stopCellEditing();
        tableModel.applyDeviceNames();
        if (saveProductIntegrations()) {
            this.dispose();
        }
    }

    /**
     * Stops table editing and lets the model reassign the ports.
     */
    public void resetProducts() {
        stopCellEditing();
        tableModel.assignPorts();
    }

    /**
     * Returns true if the user cancelled the dialog, false otherwise.
     * 
     * @return Cancel status.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops table editing. If not done, editor component values may get lost.
     */
    public void stopCellEditing() {
        if (productTable.getCellEditor() != null) {
            productTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Returns the result of the table model's conflict detection.
     * 
     * @return The value reported by the table model.
     */
    public boolean hasConflicts() {
        return tableModel.detectConflicts();
    }

    /**
     * Starts the dialog.
     */
    public void show() {

        // default
        cancelled = false;

        // center dialog
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);

        // show
        super.show();
    }

    /**
     * Save the ports and device names that have been set for the products, and
     * the check box settings if all products were saved.
     * 
     * @return false if a product could not be saved (logged in the monitor)
     */
    public boolean saveProductIntegrations() {
        if (integrationManager == null) {
            return true;
        }
        boolean saved = true;
        // save integrations
        Product[] products = tableModel.getProducts();
        if (products != null) {
            for (int iter = 0; iter < products.length; iter++) {
                try {
                    integrationManager.saveProductIntegration(products[iter]);
                } catch (ServiceCreationException ex) {
                    ex.printStackTrace();
                    Monitor.getInstance().writeErrorLog("", products[iter].getProductId(), "-",
                            "Product integration not saved", ex.getMessage());
                    saved = false;
                }
            }
        }
        if (saved) {
            saveSettings();
        }
        return saved;
    }

    /**
     * Stores the check box settings in the configuration and saves it.
     */
    private void saveSettings() {
        // Set boolean value to the object
        ConfigModel.getAutoConfiguration().getConfiguration().setAutoResolve(autoResolveCheckBox.isSelected());
        ConfigModel.getAutoConfiguration().getConfiguration().setIgnoreDialogInStart(ignoreStartDialogCheckBox.isSelected());
        // Save the configuration
        ConfigModel.getInstance().saveConfiguration();
    }

    /**
     * Decodes an encoded string constant. An empty input is returned as is.
     */
    private static String decode(String s) {
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }
}
