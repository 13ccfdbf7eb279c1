package com.nokia.phone.tool.ncf.admin.startup;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;
import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Panel for viewing and choosing products.
 * <p>
 * Use {@link #loadProducts(Product[])} to write the products of the
 * known categories into the panel.
 * <p>
 * To retrieve the selection done by user, call {@link #getRows()}
 * which returns a <code>Vector</code> with rows, each row containing
 * the elements as referred by {@link #COL_CHECK}, {@link #COL_NAME},
 * {@link #COL_CATEGORY} and {@link #COL_DATA}.<br>
 * Note that the {@link #COL_DATA} element will contain a
 * {@link ProductData} object.
 */
public class ProductScrollPane extends JScrollPane {
    private Vector listeners = new Vector();
    private FocusAwareTable table;
    private ProductTableModel model;
    private TitledBorder border = new TitledBorder(decode(""));
    
    /** Checkbox column. */
    public static final int COL_CHECK = 0;
    /** Product name column. */
    public static final int COL_NAME = 1;
    /** Category column. */
    public static final int COL_CATEGORY = 2;
    /** Product data column. Picked via {@link #getRows()}. */
    public static final int COL_DATA = 3;    
            
    private static final String[] CATEGORIES = new String[] { decode(""), decode(""), decode(""),
            decode(""), decode("")
    };
        
    private Product[] products;

    /**
     * Constructor.
     */
    public ProductScrollPane() {
        this.table = new ProductTable(this);
        this.table.setShowGrid(true);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.setRowSelectionAllowed(true);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        
        try {
            layoutComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Update the scrolling panel with <code>Product</code> information
     * of the known categories.
     * @param list <code>Product</code> array
     */
    public void loadProducts(Product[] list) {
        
        // Take the list
        this.products = list;        
        
        // Product ID => Category
        Hashtable ids = new Hashtable();
        
        // Initialize the model (use Vector with column header names).
        // Here we are setting the column names and specify the
        // actual data is empty, but we have the initial row count.
        final Vector columnHeaders = new Vector();
        columnHeaders.addElement(decode(""));
        columnHeaders.addElement(decode(""));
        columnHeaders.addElement(decode(""));
        columnHeaders.addElement("");
        
        // Search all categories for matching products
        Vector prod = new Vector();
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Search all products, if they match the category
            for (int j = 0; j < this.products.length; j++) {        
                ProductData data = this.products[j].getProductData();
                
                // Determine, if it matches what we're looking for
                if (this.products[j].getProductData().getCategory().indexOf(CATEGORIES[i]) != -1
                        && !ids.containsKey(data.getProductId())) {
                    ids.put(data.getProductId(), CATEGORIES[i]);
                    prod.addElement(data);
                }    
                
            } // next product        
        } // next category
        
        // Make the table model, one row per matching product.
        this.model = new ProductTableModel(this, columnHeaders, prod.size());
        
    	ProductData product;
    	Boolean checkedVal;    	
    	
        // Write the matching products to the table, all unchecked.
        for (int i = 0; i < prod.size(); i++) {           
            product = (ProductData) prod.elementAt(i);        
            checkedVal = new Boolean(false);
            this.model.setValueAt(checkedVal, i, COL_CHECK);
            this.model.setValueAt(product.getProductName(), i, COL_NAME);
            this.model.setValueAt(ids.get(product.getProductId()), i, ProductScrollPane.COL_CATEGORY);            
            this.model.setValueAt(product, i, COL_DATA);
        } // next product
        
        this.table.setModel(this.model);
        
        TableModel tableModel = table.getModel();
        tableModel.addTableModelListener(new TableChangeListener(this));
        
        int columnCount = tableModel.getColumnCount();
        for (int i = 0 ; i < columnCount; i++) {
            TableColumn tablecolumn = table.getColumnModel().getColumn(i);
            if (i == COL_CHECK) {
                tablecolumn.setMinWidth(40);
                tablecolumn.setPreferredWidth(40);
                tablecolumn.setMaxWidth(40);   
                continue;
            }
            if (i == COL_NAME) {
                tablecolumn.setMinWidth(450);
                tablecolumn.setPreferredWidth(450);
                tablecolumn.setMaxWidth(450);                
                continue;
            }
            if (i == COL_DATA) {
                //hide this one
                tablecolumn.setMinWidth(0);
                tablecolumn.setPreferredWidth(0);
                tablecolumn.setMaxWidth(0);
            }
        }
        
        validate();
    }

    /**
     * Retrieve the rows of the table in a vector.
     * @return Rows of the table in a vector.
     */
    public Vector getRows() {
        return ((DefaultTableModel)this.table.getModel()).getDataVector();
    }
    
    /**
     * Count the number of selected rows in table
     * @return number of selected rows in table
     */
    public int countSelected() {
        
        int count = 0;
        Vector vec = this.getRows();
        
        for (int i = 0; i < vec.size(); i++) {

            Object obj = vec.elementAt(i);
            if (obj instanceof Vector) {
                Vector cur = (Vector) obj;
                Object elem = cur.elementAt(COL_CHECK);
                if ((elem instanceof Boolean) && ((Boolean) elem).booleanValue()) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Adds a listener for receiving refresh calls.
     * @param listener Listener to add.
     */
    public void addListener(Refreshable listener) {
        this.listeners.addElement(listener);
    }

    /**
     * Lays out all components.
     */
    private void layoutComponents() throws Exception {

        this.setAlignmentY(0.5f);
        this.getViewport().setLayout(new BorderLayout());
        
        this.setBorder(this.border);

        this.table.setBackground(new Color(212, 208, 200));

        this.getViewport().add(this.table, decode(""));        
    }
    public static int stopFlag;
    static Class cachedClass;
    static Class classForName(String in_className) {
        try {
            return (Class.forName(in_className));
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
    
    static Vector getListeners(ProductScrollPane in_target) {
        return in_target.listeners;
    }

    /**
     * Decodes an encoded string constant.
     * @param s Encoded string.
     * @return Decoded string.
     */
    private static String decode(String s) {
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
