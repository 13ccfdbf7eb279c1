/*
 * Shows one editable home-path row per product and writes the edited paths back into the product
 * data. setProducts supplies the full product array and showProducts supplies the rows to display,
 * each row being a label, a text field and a browse button kept in the cells array at the same
 * index as its product. A browse button fills its row's field through the inherited chooseFile
 * dialog. applyHomeChanges copies the fields into both the shown products and the matching entries
 * of the full array, and saveIntegrations then saves, through ProductManagementHelper, those
 * returned products that pass its category filter.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FileChooserPanel;
import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel for configuring startup paths for individual products.
 */
public class StartupPathPanel extends FileChooserPanel implements ActionListener {
    private static final String EMPTY_STRING = "";
    /**
     * Row i holds the label, text field and button for products element i; applyHomeChanges and
     * actionPerformed rely on that alignment and cast column 1 to JTextField.
     */
    private JComponent[][] cells;
    
    private TitledBorder border = new TitledBorder(decode(""));
    private JPanel panel = new JPanel();
    /**
     * ProductData rows set by showProducts; this stays null until then, so applyHomeChanges must
     * not be called first.
     */
    private Vector products = null;
    
    private JLabel headerLabel = new JLabel(decode(""));
    private JLabel hintLabel = new JLabel(decode(""));
    private JLabel noProductsLabel = new JLabel(decode(""));
    
    private JPanel hintPanel = new JPanel();

    private ProductManagementHelper helper = null;
    
    /**
     * Full product array from setProducts, searched by product ID ignoring case; it must be set
     * before applyHomeChanges, and before saveIntegrations whenever a listed product passes the
     * category filter, since both dereference it.
     */
    private Product[] allProducts = null;
    
    private Vector pendingList = null;
    
    /**
     * Replaced by a new Vector on each applyHomeChanges call and returned to the caller.
     */
    private Vector updatedProducts = null;
    

    /**
     * Constructor.
     */
    public StartupPathPanel() {
        this.helper = new ProductManagementHelper();
    }
    

    /**
     * Update the list of all products.
     * @param allProducts All known products.
     */
    public void setProducts(Product[] allProducts) {
        this.allProducts = allProducts;
    }
    
    /**
     * Set the content of panel.
     * @param list Product list.
     */
    public void showProducts(Vector list) {
        this.products = null;
        this.cells = null;
        this.products = list;
        // Three cells per product: name label, path field and browse button.
        this.cells = new JComponent[this.products.size()][3];
        
        for (int i = 0; i < this.products.size(); i++) {
            ProductData data = (ProductData)this.products.elementAt(i);
            
            JLabel label = new JLabel();             
            label.setText(data.getProductName());
            // Label and button get equal minimum, maximum and preferred sizes, so GridBagLayout
            // keeps them fixed while the field in column 1 takes the extra width.
            label.setMinimumSize(new Dimension(130, 22));
            label.setMaximumSize(new Dimension(130, 22));
            label.setPreferredSize(new Dimension(130, 22));
            
            JTextField field = new JTextField();
            field.setText(data.getStartupList().getProductHome());
            
            JButton button = new JButton(decode(""));
            button.setMinimumSize(new Dimension(24, 24));
            button.setMaximumSize(new Dimension(24, 24));
            button.setPreferredSize(new Dimension(24, 24));
            // The row index becomes the action command, so row 2 gets "2", which actionPerformed
            // parses back to find the field to fill.
            button.setActionCommand(EMPTY_STRING + i);
            button.addActionListener(this);
            
            this.cells[i][0] = label;
            this.cells[i][1] = field;
            this.cells[i][2] = button;
        }
       
        try {
            // All three containers are emptied before the new layout, because layoutPanel only
            // adds components and rows from an earlier call would otherwise stay on screen.
            this.panel.removeAll();
            this.hintPanel.removeAll();
            this.removeAll();
            this.layoutPanel();
        } catch (Exception ex) {
            // A layout failure only prints a message and is not passed on to the caller.
            System.out.println(decode("")); 
        }
    }
    
    /**
     * Components Layout
     * @throws Exception
     */
    private void layoutPanel() throws Exception {        
        setAlignmentY(0.5f);
        setLayout(new GridBagLayout());
        
        this.panel.setLayout(new GridBagLayout());
        this.panel.setBorder(this.border);
        this.hintPanel.setLayout(new GridBagLayout());
        
        this.headerLabel.setForeground(Color.RED);
        
        // Product rows start at grid row 2, below the hint panel at row 0, so three products take
        // rows 2, 3 and 4 and the filler panel lands on row 5.
        int gridy = 2;
        
        for (int i = 0; i < this.cells.length; i++) {
            
            // The hint label and hint panel are added inside the loop, so with an empty product
            // list neither of them appears.
            this.hintPanel.add(this.hintLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 7, 20, 7), 0, 0));
            
            // now set it in the product panel
            this.panel.add(this.hintPanel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            
            this.panel.add(this.cells[i][0], new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 7, 0, 0), 0, 0));
            this.panel.add(this.cells[i][1], new GridBagConstraints(1, gridy, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
            this.panel.add(this.cells[i][2], new GridBagConstraints(2, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 2, 7, 7), 0, 0));
            gridy++;
        }
        
        // The filler has weight 1.0 in both directions and takes the leftover space, which keeps
        // the rows packed at the top-left.
        this.panel.add(new JPanel(), new GridBagConstraints(0, gridy, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(7, 2, 7, 7), 0, 0));
        
        // Row 0 of the outer grid holds either the header or the no-products label, depending on
        // whether any products are shown.
        if (this.products.size() > 0) {
            this.add(this.headerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 7, 15, 7), 0, 0));
        } else {
            this.add(this.noProductsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(35, 12, 40, 7), 0, 0));
        }
        
        this.add(this.panel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(7, 7, 0, 7), 0, 0));
    }
    
    /**
     * Apply all the changes to the product home paths 
     * to the stored products.
     * @return Vector of updated products.     
     */
    public Vector applyHomeChanges() {
        
        this.updatedProducts = new Vector();
        
        // cells and products come from the same showProducts call, so index i addresses the same
        // product in both.
        for (int i = 0; i < this.products.size(); i++) {
            ProductData data = (ProductData)this.products.elementAt(i);
            String productHome = ((JTextField)this.cells[i][1]).getText();
            
            if (productHome != null) {
               data.getStartupList().setProductHome(productHome);
                            
               // The home is written to the data in every case, but only products whose startup
               // file is not found in the current location are reported.
               if (!ProductManagementHelper.isProductStartupFileInCurrentLocation(data)) {
                       this.updatedProducts.addElement(data);
               }
               
               // Only the first entry whose ID matches, ignoring case, is updated; a product
               // missing from the full array gets no copy.
               for (int pos = 0; pos < this.allProducts.length; pos++) {
                    ProductData allData = this.allProducts[pos].getProductData();
                    
                    if (data.getProductId().equalsIgnoreCase(allData.getProductId())) {
                        allData.getStartupList().setProductHome(productHome);
                        break;
                    }
               }
            } else {
                
                // With no text the home is cleared and the product is always reported.
                data.getStartupList().setProductHome(EMPTY_STRING);
                
                this.updatedProducts.addElement(data);
            }            
        }

        return this.updatedProducts;
    }


    /**
     * Save all changed integration products.
     * @param list List of products that were actually
     * updated in previous operation.
     * @return false when a product could not be saved.
     */
    public boolean saveIntegrations(Vector list) {
        boolean saved = true;
        for (int i = 0; i < list.size(); i++) {   
            // Only products whose category contains the filter string are saved; the others are
            // skipped and do not affect the result.
            if (((ProductData)list.elementAt(i)).getCategory().indexOf(decode("")) != -1) {
                // saveIntegration sits before the && so every matching product is still attempted
                // after a failure; results true, false, true give false.
                saved = this.saveIntegration((ProductData)list.elementAt(i)) && saved;
            } 
        }
        return saved;
    }
    
    /**
     * Save a single integration product.
     * @param data Product data.
     * @return false when saving failed.
     */
    private boolean saveIntegration(ProductData data) {
        
        // The full Product from the array is saved, not just the data passed in, and the first ID
        // match decides the result.
        for (int i = 0; i < this.allProducts.length; i++) {
            if (this.allProducts[i].getProductData().getProductId().equalsIgnoreCase(data.getProductId())) {
                try {
                    this.helper.saveProductIntegration(this.allProducts[i]);
                    return true;
                } catch (ServiceCreationException ex) {
                    System.out.println(decode("")); 
                    return false;
                }
            }
        }
        // When no product matches, this counts as success.
        return true;
    }
    
    /**
     * Handle action command events.
     * @param ev ActionEvent.
     */
    public void actionPerformed(ActionEvent ev) {
        // The command is the row index set in showProducts; a non-numeric command would throw
        // NumberFormatException.
        int pos = (new Integer(ev.getActionCommand())).intValue();
        String path = chooseFile(decode(""), true); 
        // When chooseFile returns null the field keeps its current text.
        if (path != null) {
            ((JTextField)this.cells[pos][1]).setText(path);
        }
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
            // Keys repeat every five characters; for example, index 6 gives 6 % 5 = 1 and key 22,
            // and index 9 gives the default key 71.
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
