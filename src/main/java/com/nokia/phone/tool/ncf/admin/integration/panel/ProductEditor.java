/*
 * Builds the general-information page of a product editor: name, version, description, category,
 * multi-instance choice and icon path, plus a preview of the icon image. The constructor fills the
 * category list and lays out the widgets; showProduct copies a ProductData into the widgets and
 * keeps a reference to it; applyToProduct later writes the widget values back into that same
 * object, so showProduct must run first or applyToProduct does nothing. The browse button lets the
 * user pick an icon file, which updates both the path field and the preview. In
 * ProductEditDialog.MODE_FULL every input is read-only.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FileChooserPanel;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Product Editor contains general information about a product. Name, description
 * icon, product category, and multi-instance support
 */

public class ProductEditor extends FileChooserPanel implements ActionListener {

    /**
     * Editing mode from ProductEditDialog: MODE_FULL makes all inputs read-only in initLayout, and
     * MODE_SIMPLE is the only mode in which applyToProduct writes the multi-instance choice.
     */
    private int mode = 0;

    private static final String[] labels =
        {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("") };

    private GridBagLayout layout = new GridBagLayout();

    /**
     * Label texts here and below come from decode, which returns an empty input unchanged.
     */
    private JLabel nameLabel = new JLabel(decode(""));

    private JTextField nameField = new JTextField();

    private JLabel versionLabel = new JLabel(decode(""));

    private JTextField versionField = new JTextField();

    private JLabel titleLabel = new JLabel();

    private JLabel descriptionLabel = new JLabel(decode(""));

    private JTextArea descriptionArea = new JTextArea(5, 30);

    private TitledBorder mainBorder;

    private JLabel categoryLabel = new JLabel(decode(""));

    private JLabel multiInstanceLabel = new JLabel(decode(""));

    private JLabel placeholderLabel1 = new JLabel();

    private JLabel placeholderLabel2 = new JLabel();

    /**
     * Two choices; applyToProduct treats index 1 as "multi-instance supported", while showProduct
     * selects an entry by its decoded text, so both lists must stay in the same order.
     */
    private JComboBox multiInstanceBox =
        new JComboBox(new String[] {
                decode(""),
                decode("") });

    /**
     * Filled once by addCategories in the constructor; the selected index also picks the default
     * icon in applyToProduct.
     */
    private JComboBox categoryBox = new JComboBox();

    private JLabel iconLabel = new JLabel(decode(""));

    private JTextField iconField = new JTextField();

    private JButton browseButton = new JButton();

    private JPanel mainPanel = new JPanel();

    private JLabel placeholderLabel3 = new JLabel();

    private BorderLayout borderLayout = new BorderLayout();

    private JScrollPane descriptionScroll;

    private JPanel previewPanel = new JPanel();

    private TitledBorder previewBorder;

    /**
     * Last loaded preview image; replaced each time showProduct or the browse action loads an icon
     * file.
     */
    private ImageIcon imageIcon;

    private JLabel imageLabel = new JLabel();

    private JPanel imagePanel = new JPanel();

    /**
     * Product shown by the last showProduct call and edited in place by applyToProduct; null until
     * then.
     */
    private ProductData product;

    /**
     * Constructor
     * @param mode
     */
    public ProductEditor(int mode) {
        // The mode is stored before initLayout, which reads it to decide whether the inputs are
        // editable.
        this.mode = mode;
        // Categories are added before the layout is built, so the combo box already has its items
        // when it is placed.
        addCategories(decode(""));
        try {
            // Any failure while building the layout is only printed, which can leave a partly
            // built panel.
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes layout
     * @throws Exception
     */
    private void initLayout() throws Exception {
        // The panel uses two stacked rows: the main form on top (weight 1.0) and the icon preview
        // below (weight 0.5), so extra height is split two to one.
        this.setLayout(new GridBagLayout());

        descriptionScroll = new JScrollPane();
        descriptionScroll.setViewportView(descriptionArea);
        descriptionScroll.setBorder(null);
        descriptionScroll.setEnabled(true);
        // The vertical scroll bar is always shown, so the description area keeps the same width
        // whether or not its text overflows.
        descriptionScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        titleLabel.setText(decode(""));
        mainBorder = new TitledBorder(decode(""));
        previewBorder = new TitledBorder(decode(""));
        previewPanel.setLayout(new GridBagLayout());
        previewPanel.setBorder(previewBorder);
        mainPanel.setLayout(layout);
        imagePanel.setLayout(new GridBagLayout());
        imagePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        nameField.setText("");
        versionField.setText("");
        descriptionArea.setBorder(BorderFactory.createLoweredBevelBorder());
        descriptionArea.setMinimumSize(new Dimension(4, 42));
        descriptionArea.setText("");
        // The description area uses the name field's font so both inputs look alike.
        descriptionArea.setFont(nameField.getFont());
        iconField.setText("");
        // Setting maximum, minimum and preferred size to 24x24 pins the browse button to a small
        // square that GridBagLayout will not stretch.
        browseButton.setMaximumSize(new Dimension(24, 24));
        browseButton.setMinimumSize(new Dimension(24, 24));
        browseButton.setPreferredSize(new Dimension(24, 24));
        browseButton.setMargin(new Insets(2, 14, 2, 14));
        browseButton.setText(decode(""));
        // This panel listens to its own button; actionPerformed checks the event source.
        browseButton.addActionListener(this);

        mainPanel.setBorder(mainBorder);

        mainPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7,
                        7, 0, 7), 0, 0));

        mainPanel.add(nameField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 33), 0, 0));
        mainPanel.add(versionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7,
                        7, 0, 7), 0, 0));

        mainPanel.add(versionField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 33), 0, 0));
        mainPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(7, 7, 7, 7), 0, 0));
        // The description spans two grid rows (2 and 3) and is the only form cell with vertical
        // weight, so it takes up any extra height.
        mainPanel.add(descriptionScroll, new GridBagConstraints(1, 2, 2, 2,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(7, 0, 0, 33), 1, 1));

        // Category sits on row 4 and multi-instance on row 5; row 6 stays empty and the icon row
        // is 7.
        mainPanel.add(categoryLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(7, 7, 0, 7), 0, 0));
        mainPanel.add(multiInstanceLabel, new GridBagConstraints(0, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(7, 7, 0, 7), 0, 0));
        mainPanel.add(multiInstanceBox, new GridBagConstraints(1, 5, 2, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 33), 0, 0));
        mainPanel.add(categoryBox, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 33), 0, 0));
        mainPanel.add(iconLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7,
                        7, 0, 7), 0, 0));
        // The icon field spans only column 1 so the browse button can use column 2 on the same
        // row.
        mainPanel.add(iconField, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 0, 0, 0), 0, 0));
        mainPanel.add(browseButton, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7,
                        2, 7, 7), 0, 0));

        imagePanel.add(imageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 0, 7, 0), 0, 0));

        // The large left inset of 100 pushes the preview right, roughly under the input column.
        previewPanel.add(imagePanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 100, 0, 7), 0, 0));

        this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
                        0, 0, 0), 0, 0));
        this.add(previewPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
                        0, 0, 0), 0, 0));

        // Read-only only in MODE_FULL; every other mode value leaves the inputs editable.
        boolean editable = mode != ProductEditDialog.MODE_FULL;
        descriptionArea.setEditable(editable);
        nameField.setEditable(editable);
        iconField.setEditable(editable);
        categoryBox.setEnabled(editable);
        multiInstanceBox.setEnabled(editable);
        browseButton.setEnabled(editable);
        versionField.setEditable(editable);
    }

    /**
     * Shows/displays current product data
     * @param data
     */
    public void showProduct(ProductData data) {
        // Requires a non-null data argument; its fields are read without a null check.
        boolean debugFlagOn = DebugFlags.enabled;
        product = data;
        String name = data.getProductName();
        int i = 0; // used in loop index

        String iconFile = data.getProductIcon();

        String multiInstanceItem = null;
        if (data.isMultiInstanceSupport())
            multiInstanceItem = decode("");
        else
            multiInstanceItem = decode("");

        String category = data.getCategory();
        String version = data.getProductVersion();

        // A null or empty category leaves the current combo selection as it is.
        if (category != null && category.length() > 0) {
            int count = categoryBox.getItemCount();
            for (i = 0; i < count; i++) {
                String temp = (String) categoryBox.getItemAt(i);
                // Substring match: an item is chosen when the stored category contains the item
                // text, which also matches the prefixed value that applyToProduct stores. The
                // first item that matches is selected, so when one item's text appears within
                // another's, the earlier item wins.
                if (category.indexOf(temp) >= 0) {
                    categoryBox.setSelectedIndex(i);
                    if (!debugFlagOn)
                        break;
                }
                if (debugFlagOn)
                    break;
            }
        }

        String description = data.getProductDescription();
        // A null description is shown as an empty area.
        if (description != null && !description.equals(decode("")))
            descriptionArea.setText(description);
        else
            descriptionArea.setText("");

        nameField.setText(name);
        multiInstanceBox.setSelectedItem(multiInstanceItem);
        versionField.setText(version);

        // With a null icon path, the icon field and the preview keep whatever the previous product
        // set.
        if (iconFile != null) {
            iconField.setText(iconFile);
            try {
                Toolkit tk = Toolkit.getDefaultToolkit();
                // Toolkit.createImage only starts loading the file; the ImageIcon constructor then
                // waits for the image to load before the label shows it.
                Image img = tk.createImage(iconFile);
                imageIcon = new ImageIcon(img);
                imageLabel.setIcon(imageIcon);

                // Lays out the panel again so the label's size follows the new icon.
                doLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Modifies product according to field data
     * 
     */
    public void applyToProduct() {
        boolean debugFlagOn = DebugFlags.enabled;
        String description = null;
        String icon = null;
        // Nothing is written until showProduct has stored a product.
        if (product == null)
            return;
        if (mode == ProductEditDialog.MODE_SIMPLE) {
            if (multiInstanceBox.getSelectedIndex() == 1) {
                product.setMultiInstanceSupport(true);
                if (debugFlagOn)
                    product.setMultiInstanceSupport(false);
            } else {
                product.setMultiInstanceSupport(false);
            }
            String version = versionField.getText();
            product.setProductVersion(version);
        }

        String name = nameField.getText();
        description = descriptionArea.getText();
        icon = iconField.getText();

        // The selected index is kept separately because it picks the default icon below when no
        // icon path was entered.
        String category = (String) categoryBox.getSelectedItem();
        int iconType = categoryBox.getSelectedIndex();

        product.setProductName(name);
        // The stored category is the decoded prefix followed by the selected item text;
        // showProduct relies on a substring match to find the item again.
        if (category != null && category.length() > 0) {
            String tempCat = decode("");
            tempCat = tempCat + category;
            product.setCategory(tempCat);
        }
        // With an empty icon field, a default resource icon is chosen by category index: 0
        // terminal SDK, 1 server SDK, 3 hardware. Any other index keeps the empty string.
        if (icon.length() <= 0) {
            switch (iconType) {
                case 0:
                    icon =
                            CCResources
                                    .getStringResource(CCResourceConstants.DEFAULT_TERMINAL_SDK_ICON);
                    if (!debugFlagOn)
                        break;
                case 1:
                    icon =
                            CCResources
                                    .getStringResource(CCResourceConstants.DEFAULT_SERVER_SDK_ICON);
                    if (!debugFlagOn)
                        break;
                case 3:
                    icon =
                            CCResources
                                    .getStringResource(CCResourceConstants.DEFAULT_HARDWARE_ICON);
                default:
                    break;
            }
        }
        product.setProductIcon(icon);

        product.setProductDescription(description);
        String version = versionField.getText();
        product.setProductVersion(version);
    }

    /**
     * Add categories
     * @param input
     */
    protected void addCategories(String input) {
        boolean debugFlagOn = DebugFlags.enabled;
        // Each token of the input becomes one combo item, added in the order the tokens appear.
        StringTokenizer st = new StringTokenizer(input, "");
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
            categoryBox.addItem(temp);
            if (debugFlagOn)
                break;
        }
    }

    /**
     * Returns a reference to name field.
     * @return
     */

    public JTextField getNameField() {
        return nameField;
    }

    /**
     * Handles the browse button: chooses an icon file and shows its preview
     */
    public void actionPerformed(ActionEvent e) {
        // Only the browse button is handled; events from any other source are ignored.
        if (e.getSource().equals(browseButton)) {
            String tmpPath = iconField.getText();
            // chooseFile comes from FileChooserPanel and starts at the current field text; a null
            // result means nothing was chosen and leaves the field and preview unchanged.
            String fileName = chooseFile(tmpPath, false);

            if (fileName != null) {
                // The chosen path is passed through
                // NCFEnvUtils.parseRelativePathComparedToHomePath before it is shown and later
                // stored as the product icon.
                fileName = NCFEnvUtils.parseRelativePathComparedToHomePath(fileName);

                iconField.setText(fileName);
                try {

                    Toolkit tk = Toolkit.getDefaultToolkit();
                    Image img = tk.createImage(fileName);
                    imageIcon = new ImageIcon(img);
                    imageLabel.setIcon(imageIcon);
                    doLayout();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes an obfuscated string literal by XOR with a repeating five-value key
     */
    private static String decode(String s) {
        // The early return is needed because the do-while loop below would read chars[0] of an
        // empty array.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key repeats every five characters, so character 7 uses the key at position 7 % 5
            // = 2. XOR with the same key undoes itself, so applying this method twice returns the
            // input.
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
