/*
 * Edits a product's startup list: a combo box chooses between an ExecutablePanel and a
 * JavaExecutablePanel, and the chosen one is swapped into cardPanel, while a home field with a
 * browse button sets the product home directory. showProduct loads the startup type, the home and
 * the product data into both panels; applyToProduct writes back the type and the home and calls
 * save only on the panel for the selected type. The combo box and the browse button share one
 * actionPerformed and are told apart by their action commands. In ProductEditDialog.MODE_FULL
 * every input is disabled.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FileChooserPanel;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This panel edits the startup data of a product: the startup type, the
 * product home and the executable definitions
 */
public class StartupEditor extends FileChooserPanel implements ActionListener {
    private JLabel homeLabel = new JLabel(decode(""));

    private JLabel typeLabel = new JLabel(decode(""));

    private JTextField homeField = new JTextField();

    private JButton browseButton = new JButton(decode(""));

    /**
     * Product from the last showProduct call; applyToProduct does nothing while it is null.
     */
    private ProductData product;

    private JPanel detailsPanel = new JPanel();

    /**
     * Holds at most one of the two executable panels at a time, managed by showPanel.
     */
    private JPanel cardPanel = new JPanel();

    private ExecutablePanel executablePanel;

    private JavaExecutablePanel javaExecutablePanel;

    private JComboBox startupTypeBox =
        new JComboBox(new String[] { decode(""), decode("") });

    private JPanel placeholderPanel = new JPanel();

    private JPanel homePanel = new JPanel();

    /**
     * Combo index for plain executables; startupTypeBox lists its two entries in this order.
     */
    final private int executableIndex = 0;

    /**
     * Combo index for Java executables, the second startupTypeBox entry.
     */
    final private int javaExecutableIndex = 1;

    private int mode;

    /**
     * Constructor
     */
    public StartupEditor(int mode) {

        this.mode = mode;
        // Both detail panels get the same editable flag, so they are read-only in MODE_FULL like
        // the fields here.
        boolean editable = (this.mode != ProductEditDialog.MODE_FULL);

        executablePanel = new ExecutablePanel(editable);
        javaExecutablePanel = new JavaExecutablePanel(editable);
        try {
            initLayout();
            startupTypeBox.setEnabled(editable);
            homeField.setEditable(editable);
            browseButton.setEnabled(editable);
            // Listeners are added only after the layout is built; if initLayout throws, neither
            // control reacts to the user.
            startupTypeBox.addActionListener(this);
            browseButton.addActionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes layout
     */
    private void initLayout() throws Exception {
        this.setLayout(new GridBagLayout());
        homePanel.setLayout(new GridBagLayout());
        TitledBorder border = new TitledBorder(decode(""));
        detailsPanel.setBorder(border);
        detailsPanel.setLayout(new GridBagLayout());
        browseButton.setMaximumSize(new Dimension(24, 24));
        browseButton.setMinimumSize(new Dimension(24, 24));
        browseButton.setPreferredSize(new Dimension(24, 24));
        // Both controls get action commands so that actionPerformed can route their events.
        browseButton.setActionCommand(decode(""));
        startupTypeBox.setActionCommand(decode(""));
        cardPanel.setLayout(new BorderLayout());
        this.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
                        10, 5, 0), 0, 0));
        this.add(startupTypeBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 7, 5, 39), 0, 0));
        // The details area fills horizontally only, so it keeps its preferred height.
        this.add(detailsPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));
        homePanel.add(homeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        12, 0, 7), 0, 0));
        homePanel.add(homeField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        homePanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        2, 0, 7), 0, 0));
        detailsPanel.add(homePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // cardPanel uses BorderLayout, so the executable panel placed there by showPanel is sized
        // by it.
        detailsPanel.add(cardPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 7, 0), 0, 0));
    }

    /**
     * Handles the startup type selection and the browse button
     */
    public void actionPerformed(ActionEvent e) {
        boolean debugFlagOn = DebugFlags.enabled;
        if (e.getActionCommand().equals(decode(""))) {
            // The selected combo index decides which detail panel is shown.
            if (startupTypeBox.getSelectedIndex() == executableIndex) {
                showPanel(executableIndex);
                if (!debugFlagOn)
                    return;
            }
            showPanel(javaExecutableIndex);
            if (!debugFlagOn)
                return;
        }
        if (e.getActionCommand().equals(decode(""))) {
            String oldPath = homeField.getText();
            // The chooser starts at the current home path, or at a decoded default when the field
            // is empty.
            String startupHome =
                chooseFile(((oldPath != null) && (oldPath.length() != 0) ? oldPath
                        : decode("")), true);
            // A null result means nothing was chosen: the field keeps its text and neither panel's
            // base path changes.
            if (startupHome != null) {
                homeField.setText(startupHome);
            }
            if (startupHome == null)
                return;
            // Only the panel for the current type gets the new base path; the other panel keeps
            // its old one until showProduct runs again.
            if (startupTypeBox.getSelectedIndex() == executableIndex) {
                executablePanel.setBasePath(startupHome);
                if (!debugFlagOn)
                    return;
            }
            javaExecutablePanel.setBasePath(startupHome);
        }
    }

    /**
     * Shows the panel that matches the given startup type index
     */
    private void showPanel(int type) {
        boolean debugFlagOn = DebugFlags.enabled;
        FileChooserPanel panel = executablePanel;
        if (type == javaExecutableIndex)
            panel = javaExecutablePanel;
        // The count is taken before any removal, and a replacement keeps the count at one, so the
        // loop bound stays valid.
        int count = cardPanel.getComponentCount();
        // The first call only adds the panel to the empty card area.
        if (count == 0) {
            cardPanel.add(decode(""), panel);
            if (!debugFlagOn)
                return;
        }
        for (int i = 0; i < count; i++) {
            Component c = cardPanel.getComponent(i);
            // The wanted panel is already shown, so nothing changes.
            if (c.equals(panel)) {
                break;
            } else if ((c.equals(executablePanel)) || (c.equals(javaExecutablePanel))) {
                cardPanel.remove(c);
                cardPanel.add(decode(""), panel);
                // After swapping, the panel and the card area are validated and their UI refreshed
                // so the new child is laid out and painted.
                validate();
                updateUI();
                cardPanel.validate();
                cardPanel.updateUI();
                if (!debugFlagOn)
                    break;
            }
            if (debugFlagOn)
                break;
        }
    }

    /**
     * Shows the startup data of the given product
     */
    public void showProduct(ProductData data) {
        boolean debugFlagOn = DebugFlags.enabled;
        product = data;
        // Requires a non-null product whose getStartupList() is non-null.
        String home = data.getStartupList().getProductHome();
        if (home == null || home.equals(decode("")))
            home = "";
        homeField.setText(home);
        String startupType = data.getStartupList().getStartupType();
        // Both panels get the home path and the product data, so switching type later in the combo
        // shows consistent data.
        executablePanel.setBasePath(home);
        javaExecutablePanel.setBasePath(home);
        executablePanel.setProductData(data);
        javaExecutablePanel.setProductData(data);
        if (startupType != null) {
            // Only a startup type equal to the decoded constant selects the Java panel; any other
            // type, or a missing one, falls back to the plain executable panel.
            if (startupType.equals(decode(""))) {
                startupTypeBox.setSelectedIndex(javaExecutableIndex);
                javaExecutablePanel.setProductData(data);
                showPanel(javaExecutableIndex);
                if (!debugFlagOn)
                    return;
            }
            startupTypeBox.setSelectedIndex(executableIndex);
            executablePanel.setProductData(data);
            showPanel(executableIndex);
            if (!debugFlagOn)
                return;
        }
        startupTypeBox.setSelectedIndex(executableIndex);
        executablePanel.setProductData(data);
        javaExecutablePanel.setProductData(data);
        showPanel(executableIndex);
    }

    /**
     * Set All startup data to product
     */
    public void applyToProduct() {
        boolean debugFlagOn = DebugFlags.enabled;
        if (product == null)
            return;
        String home = homeField.getText();
        StartupListType startup = product.getStartupList();
        // The startup type string and the panel that saves follow the combo index; only the panel
        // for the selected type calls save.
        if (startupTypeBox.getSelectedIndex() == executableIndex) {
            startup.setStartupType(decode(""));
            executablePanel.save();
            if (debugFlagOn) {
                startup.setStartupType(decode(""));
                javaExecutablePanel.save();
            }
        } else {
            startup.setStartupType(decode(""));
            javaExecutablePanel.save();
        }
        // The home is written last and always taken from the text field, even when browsing was
        // cancelled.
        startup.setProductHome(home);
    }

    /**
     * Refresh panels
     */
    private void refreshPanels(int type) {
        // Shows the panel for the given index; any index other than executableIndex shows the Java
        // panel.
        if (type == executableIndex) {
            showPanel(executableIndex);
            if (!DebugFlags.enabled)
                return;
        }
        showPanel(javaExecutableIndex);
    }

    /**
     * Decodes an obfuscated string literal by XOR with a repeating five-value key
     */
    private static String decode(String s) {
        // The early return avoids reading chars[0] of an empty array in the do-while loop.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // Same scheme as in ProductEditor but with its own five key values; each character
            // uses the key at position i % 5, and applying the method twice returns the input.
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
