/*
 * Shows one Product's settings in a panel and writes edits back to it. loadProduct makes one
 * checkbox per pipeline handler, fills the alias and pipeline labels from the handlers, builds the
 * GridBag layout around those checkboxes, then copies the product data into the text fields and
 * option checkboxes. saveProduct reverses the flow: it writes field and checkbox values into the
 * same product data object and handler array, then passes the array back to the product.
 * loadProduct must run before saveProduct, and checkbox i always stands for handler i.
 */
package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel for presentation of properties of a given Product.
 */
public class ProductPropertiesPanel extends FileChooserPanel {

    /** Panel containing pipeline information of the product. */
    private JPanel infoPanel = new JPanel();
    /** Title label for product. */
    private JLabel titleLabel = new JLabel(decode(""));
    /** Title text field for product. */
    private JTextField titleField = new JTextField();
    /** Pipeline label for the product. */
    private JLabel pipelineLabel = new JLabel(decode(""));
    /** Pipeline content for the product. */
    private JLabel pipelineValue = new JLabel();
    /** Alias label for the product. */
    private JLabel aliasLabel = new JLabel(decode(""));
    /** The Alias name of the product. */
    private JLabel aliasValue = new JLabel();

    /** Panel containing the application and message fields. */
    private JPanel detailsPanel = new JPanel();
    /** Application label for product. */
    private JLabel applicationLabel = new JLabel(decode(""));
    /** Application content for product. */
    private JTextField applicationField = new JTextField();
    /** Message label for product. */
    private JLabel messageLabel = new JLabel(decode(""));
    /** Message content for product. */
    private JTextField messageField = new JTextField();

    /** Panel containing the editable properties of a product. */
    private JPanel optionsPanel = new JPanel();
    /** Active status checkbox for the product. */
    private JCheckBox activeCheckBox = new JCheckBox(decode(""));
    /** Startup status of the product. */
    private JCheckBox startupCheckBox = new JCheckBox(decode(""));
    /** Shutdown status of the product. */
    private JCheckBox shutdownCheckBox = new JCheckBox(decode(""));

    /** The title of the info-panel border. */
    private TitledBorder infoBorder = new TitledBorder(decode(""));
    /** The title of the options panel border. */
    private TitledBorder optionsBorder = new TitledBorder(decode(""));

    /** The check boxes used for enabling pipeline handlers. */
    private Vector handlerCheckBoxes;

    /** The current product. */
    private Product product;
    /** The product data of the given product. */
    private ProductData productData;
    /** The pipeline handlers of the given product. */
    private PipelineHandler[] pipelineHandlers;

    /** Outer padding constant. */
    private static final int PADDING_OUTER = 7;
    /** Inner padding constant. */
    private static final int PADDING_INNER = 7;
    /** Right inset constant. */
    private static final int RIGHT_INSET = PADDING_OUTER + PADDING_INNER + 19;
    /** Top inset constant. */
    private static final int TOP_INSET = 7;
    /** Bottom inset constant. */
    private static final int BOTTOM_INSET = 7;
    /** Left inset constant. */
    private static final int LEFT_INSET = 7;

    // CHECKSTYLE:OFF

    /**
     * Build interface layout.
     *
     * @exception  java.lang.Exception If an unexpected error occurs.
     */
    private void buildLayout() throws Exception {

        this.setDebugGraphicsOptions(0);

        // Main panel
        setLayout(new GridBagLayout());

        // Info panel
        infoPanel.setLayout(new GridBagLayout());
        infoPanel.setBorder(infoBorder);

        titleLabel.setVerifyInputWhenFocusTarget(true);
        titleField.setText("");
        pipelineLabel.setToolTipText("");
        applicationLabel.setToolTipText("");

        // Details panel
        detailsPanel.setLayout(new GridBagLayout());
        applicationField.setText("");
        messageField.setSelectionStart(11);
        messageField.setText("");
        detailsPanel.setBorder(BorderFactory.createEtchedBorder());

        // Options panel
        optionsPanel.setLayout(new GridBagLayout());
        optionsPanel.setBorder(optionsBorder);

        // Only a starting state; loadProduct sets the real value from the product data after this
        // method returns.
        startupCheckBox.setSelected(false);

        //      ---------------------------
        //      | details                 |
        //      | info            options |
        //      ---------------------------

        this.add(infoPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, PADDING_OUTER), 0, 0));

        // In each info row the label in column 0 keeps its preferred size, while the value in
        // column 1 takes all spare width (weightx 1.0) and fills horizontally.
        infoPanel.add(pipelineLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
            ,new Insets(PADDING_OUTER, PADDING_OUTER, 0, PADDING_INNER), 0, 0));
        // RIGHT_INSET is 7 + 7 + 19 = 33 pixels, so values stop short of the panel's right edge;
        // the same inset is used on every stretching field in the three panels.
        infoPanel.add(pipelineValue, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_INNER, 0, 0, RIGHT_INSET), 0, 0));
        infoPanel.add(aliasLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
            ,new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, PADDING_INNER), 0, 0));
        infoPanel.add(aliasValue, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_INNER, 0, PADDING_OUTER, RIGHT_INSET), 0, 0));

        // An empty panel spanning both columns with weighty 1.0 takes up spare height, keeping the
        // pipeline and alias rows at the top instead of centred.
        infoPanel.add(new JPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH
            ,new Insets(PADDING_INNER, 0, PADDING_OUTER, RIGHT_INSET), 0, 0));

        // Details sit in row 0 across both columns with no vertical weight, so they keep their
        // preferred height; below them the info and options panels both have weightx 1.0 and split
        // the width equally.
        this.add(detailsPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, PADDING_OUTER), 0, 0));

        detailsPanel.add(applicationLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
            ,new Insets(PADDING_OUTER, PADDING_OUTER, 0, PADDING_INNER), 0, 0));
        detailsPanel.add(applicationField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_INNER, 0, 0, RIGHT_INSET), 0, 0));
        detailsPanel.add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
            ,new Insets(PADDING_INNER, PADDING_OUTER, 0, PADDING_INNER), 0, 0));
        detailsPanel.add(messageField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_INNER, 0, PADDING_OUTER, RIGHT_INSET), 0, 0));

        this.add(optionsPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH
            ,new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, PADDING_OUTER), 0, 0));

        optionsPanel.add(startupCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_OUTER, PADDING_OUTER, 0, RIGHT_INSET), 0, 0));
        optionsPanel.add(shutdownCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, RIGHT_INSET), 0, 0));

        // The larger top inset of 17 sets the active checkbox apart from the startup and shutdown
        // pair above it.
        optionsPanel.add(activeCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
            ,new Insets(17, PADDING_OUTER, 0, RIGHT_INSET), 0, 0));

        // Handler checkboxes take rows 3 onward in the order loadProduct created them; row ends at
        // 3 plus their count, e.g. 3 with no handlers or 5 with two, so the filler lands below the
        // last one.
        int row = 3;
        for (int i = 0; i < handlerCheckBoxes.size(); ++i) {
            optionsPanel.add((Component)(handlerCheckBoxes.elementAt(i)), new GridBagConstraints(0, 3 + i, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(PADDING_OUTER, PADDING_OUTER, 0, RIGHT_INSET), 0, 0));
            row++;
        }

        // Like the info panel's filler, this one takes all extra height so the checkboxes stay
        // packed at the top.
        optionsPanel.add(new JPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH
            ,new Insets(PADDING_OUTER, PADDING_OUTER, PADDING_OUTER, RIGHT_INSET), 0, 0));
    }
    // CHECKSTYLE:ON

    /**
     * Initiate the panel with the specified product.
     *
     * @param prod  The product which is to be presented in the panel.
     */
    public void loadProduct(Product prod) {

        product = prod;

        // A new vector is made on every load, so checkboxes from an earlier product are dropped;
        // for a null product it stays empty.
        this.handlerCheckBoxes = new Vector();

        // Dont assign component values for null products
        if (product == null) {
            // Returning here skips buildLayout and leaves the fields with their current contents.
            return;
        }

        // Maps each handler's alias registry id to its view text; a later handler with the same id
        // overwrites an earlier one, and Hashtable throws NullPointerException for a null key or
        // value.
        Hashtable aliasPipelineProps = new Hashtable();

        // Create a checkbox for each pipeline handler
        pipelineHandlers = product.getPipelineHandlers();
        // With no handlers no checkboxes are made and the alias and pipeline labels keep their
        // current text.
        if (pipelineHandlers != null) {
            for (int i = 0; i < pipelineHandlers.length; i++) {
                String contentType = pipelineHandlers[i].getContentType();

                if (contentType.equalsIgnoreCase(decode(""))) {
                    contentType = decode("");
                }

                // Each checkbox starts in its handler's enabled state and is appended in handler
                // order, so its index in handlerCheckBoxes equals the handler's index in
                // pipelineHandlers, which saveProduct relies on.
                JCheckBox jcb = new JCheckBox(contentType + decode(""));
                jcb.setSelected(pipelineHandlers[i].isEnabled());
                this.handlerCheckBoxes.addElement(jcb);

                aliasPipelineProps.put(pipelineHandlers[i].getAliasRegistryId(),  pipelineHandlers[i].getAliasIdAsViewText());
            }
        }

        // Update form:
        Enumeration aliases = aliasPipelineProps.keys();
        // Hashtable key order is unspecified, so when several ids match the same comparison,
        // whichever is enumerated last sets the label.
        while (aliases.hasMoreElements()) {
            String alias = (String)aliases.nextElement();
            String pipeline = (String)aliasPipelineProps.get(alias);

            // The labelled block lets one entry exit after filling aliasValue without leaving the
            // while loop.
            update: {
                if (alias.equalsIgnoreCase(decode(""))) {
                    aliasValue.setText(pipeline);

                    // Outside expert mode the break skips the pipeline check for an entry that
                    // already filled aliasValue; in expert mode the same entry is also tested
                    // against the pipeline comparison.
                    if (!SizedDialog.expertMode) {
                        break update;
                    }
                }

                if (alias.equalsIgnoreCase(decode(""))) {
                    pipelineValue.setText(pipeline);
                }
            }

            new Label(alias);
            new Label(pipeline);

        }// end while

        // The layout is built only once handlerCheckBoxes is filled, because buildLayout adds one
        // row per checkbox; a failure is printed and the fields below are still filled.
        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in a field so saveProduct writes into the same object whose values were shown.
        productData = product.getProductData();
        String application     = productData.getApplication();
        String message         = productData.getMessage();
        boolean active          = productData.isActiveInEnvironment();
        boolean startAtStartup  = productData.isStartupOnEnvironment();
        boolean stopAtShutdown  = productData.isShutdownOnEnvironment();

        applicationField.setText(application);
        messageField.setText(message);
        activeCheckBox.setSelected(active);
        startupCheckBox.setSelected(startAtStartup);
        shutdownCheckBox.setSelected(stopAtShutdown);
    }

    /**
     * Flush changes to the product class.
     */
    public void saveProduct() {

        // This also covers a call before any loadProduct, while product is still null.
        if (product == null) {
            return;
        }

        // Both text fields and the three environment flags are written back every time, whether or
        // not they were changed.
        productData.setApplication(applicationField.getText());
        productData.setMessage(messageField.getText());
        productData.setActiveInEnvironment(activeCheckBox.isSelected());
        productData.setStartupOnEnvironment(startupCheckBox.isSelected());
        productData.setShutdownOnEnvironment(shutdownCheckBox.isSelected());

        // Loops over the checkboxes rather than the handlers; loadProduct made one checkbox per
        // handler, so the lengths agree, and with no handlers the loop does nothing.
        for (int i = 0; i < handlerCheckBoxes.size(); ++i) {
            pipelineHandlers[i].setEnabled( ((JCheckBox)handlerCheckBoxes.elementAt(i)).isSelected() );
        }
        // set them back
        product.setPipelineHandlers(pipelineHandlers);
    }

    /**
     * Decodes an obfuscated string literal.
     *
     * @param s The encoded string.
     * @return The decoded string.
     */
    private static String decode(String s) {
        // Each character is XORed with a key picked by its position modulo 5, so the key pattern
        // repeats every five characters; XOR is its own inverse, so running the result through
        // again restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 32;
                    break;
            }
            // Both operands fit in 16 bits, so casting the int result back to char loses nothing.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
