/*
 * Builds one table row for each pipeline handler whose com handler is a VCOMHandler, across a set
 * of products. It keeps three arrays in step with those rows: the chosen port, and flags for
 * clashing device numbers or clashing ports. setProducts rebuilds every row. Editing column 0
 * enables or disables the matching pipeline handler, and editing column 4 stores a range-checked
 * port. assignPorts fills ports for enabled rows through PortAssigner, and applyDeviceNames writes
 * the chosen ports into the handlers. Each of these recomputes the flags with detectConflicts
 * before firing a data-changed event, and whenever ModelFlags.singlePass is set every loop here
 * stops after its first iteration.
 */
package com.nokia.phone.tool.ncf.admin.environment.internal;

import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Pipeline table model.
 * 
 */
public class PipelineTableModel extends DefaultTableModel {
    
    /** Table rows. */
    protected ProductVcomBinding[] entries = new ProductVcomBinding[0];
    
    /** Assigned port per row. */
    protected String[] ports = new String[0];
    
    /** Rows whose current device names conflict. */
    protected boolean[] deviceConflicts = new boolean[0];
    
    /** Rows whose assigned ports conflict. */
    protected boolean[] portConflicts = new boolean[0];
    
    /** Parent dialog for messages. */
    protected JDialog dialog;
    
    /**
     * Constructor.
     * 
     * @param dialog
     *            dialog
     */
    public PipelineTableModel(final JDialog dialog) {
        
        // Used only as the parent of the message boxes shown by setValueAt and assignPorts.
        this.dialog = dialog;
    }
    
    /**
     * Set products.
     * 
     * @param products Product[] products
     */
    public void setProducts(final Product[] products) {
        
        boolean singlePass = ModelFlags.singlePass;
        
        // A null array keeps the current rows and fires no event.
        if (products == null) {
            
            return;
        }
        
        Vector bindings = new Vector();
        
        for (int i = 0; i < products.length; i++) {
            
            collectVcomHandlers(products[i], bindings);
            
            if (singlePass) {
                
                break;
            }
        }
        
        entries = new ProductVcomBinding[bindings.size()];
        
        bindings.copyInto(entries);
        
        // Reallocated together so that index i of each array describes entries[i].
        ports = new String[entries.length];
        
        deviceConflicts = new boolean[entries.length];
        
        portConflicts = new boolean[entries.length];
        
        for (int i = 0; i < entries.length; i++) {
            
            VCOMHandler handler = entries[i].getHandler();
            
            if (handler != null) {
                
                // A port starts as the number at the end of the handler's device name: a name
                // ending in 7 gives "7", and one without trailing digits gives "-1". Rows with a
                // null handler keep a null port, as do all rows after the first under singlePass,
                // and parseNumber later reads a null port as -1.
                ports[i] = Integer.toString(parseNumber(handler.getDeviceName()));
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        // Runs after the ports are filled because port clashes are computed from them.
        detectConflicts();
        
        fireTableDataChanged();
    }
    
    /**
     * Get products.
     * 
     * @return products
     */
    public Product[] getProducts() {
        
        // Keeps each distinct product once in first-row order, comparing with equals through
        // contains: rows for A, A, B give [A, B].
        Vector v = new Vector(10);
        
        for (int i = 0; i < entries.length; i++) {
            
            if (!v.contains(entries[i].getProduct())) {
                
                v.addElement(entries[i].getProduct());
            }
            
            if (ModelFlags.singlePass) {
                
                break;
            }
        }
        
        Product[] p = new Product[v.size()];
        
        v.copyInto(p);
        
        return p;
    }
    
    /**
     * Get the column count.
     * 
     * @return count
     */
    public int getColumnCount() {
        
        // Columns are 0 enabled flag, 1 product name, 2 content type, 3 device number, 4 chosen
        // port.
        return 5;
    }
    
    /**
     * Get the column name.
     * 
     * @param columnIndex int column
     * @return name
     */
    public String getColumnName(final int columnIndex) {
        
        switch (columnIndex) {
        
        case 0:
            
            return decode("");
            
        case 1:
            
            return decode("");
            
        case 2:
            
            return decode("");
            
        case 3:
            
            return decode("");
            
        case 4:
            
            return decode("");
            
        default:
            
            return "";
        }
    }
    
    /**
     * Get value.
     * 
     * @param row int row
     * @param column int column
     * @return value
     */
    public Object getValueAt(final int row, final int column) {
        
        ProductVcomBinding binding = entries[row];
        
        VCOMHandler handler = null;
        
        // Only columns 2 and 3 read the handler, so a row without one shows null there while its
        // other cells still render.
        if (column == 2 || column == 3) {
            
            handler = binding.getHandler();
            
            if (handler == null) {
                
                return null;
            }
        }
        
        switch (column) {
        
        case 0:
            
            // Null when the product has no pipeline handler array.
            return getPipelineEnabled(binding.getProduct(), binding.getAlias());
            
        case 1:
            
            Product p = binding.getProduct();
            
            return p.getProductData().getProductName();
            
        case 2:
            
            return handler.getContentType();
            
        case 3:
            
            // Read from the handler's live device name, so it can differ from column 4 until
            // applyDeviceNames copies the chosen port in.
            return new Integer(parseNumber(handler.getDeviceName()));
            
        case 4:
            
            // A null or non-numeric stored port shows as -1.
            return new Integer(parseNumber(ports[row]));
            
        default:
            
            return null;
        }
    }
    
    /**
     * Set value.
     * 
     * @param aValue Object
     * @param row int row
     * @param column int column
     */
    public void setValueAt(final Object aValue, final int row, final int column) {
        
        if (column == 0) {
            
            // The cast needs a Boolean from the editor. Enabled state decides which rows are
            // compared, so the flags are recomputed.
            setPipelineEnabled(entries[row].getProduct(), entries[row].getAlias(), (Boolean) aValue);
            
            detectConflicts();
            
            fireTableDataChanged();
            
        }
        
        if (column == 4) {
            
            // Limits without trailing digits parse to -1.
            int portMin = parseNumber(entries[row].getHandler().getPortMin());
            
            int portMax = parseNumber(entries[row].getHandler().getPortMax());
            
            boolean outOfRange = false;
            
            // Only Integer and String values are range-checked; any other type is stored
            // unchecked. With limits 1 and 20, both 25 and "25" trigger the error.
            if (aValue instanceof Integer) {
                
                if (((Integer) aValue).intValue() < portMin || ((Integer) aValue).intValue() > portMax) {
                    
                    outOfRange = true;
                }
                
            } else if (aValue instanceof String) {
                
                int port = parseNumber((String) aValue);
                
                if (port < portMin || port > portMax) {
                    
                    outOfRange = true;
                }
            }
            
            if (outOfRange) {
                
                JOptionPane.showMessageDialog(dialog, decode("")
                        + portMin + decode("")
                        + portMax + decode(""),
                        decode(""),
                        JOptionPane.ERROR_MESSAGE);
                
                // On rejection the stored port, the flags and the table stay unchanged and no
                // event fires.
                return;
            }
            
            // Concatenation stores the value in string form; later reads use parseNumber, which
            // takes the number at the end of the text.
            ports[row] = decode("") + aValue;
            
            detectConflicts();
            
            fireTableDataChanged();
        }
    }
    
    /**
     * Is cell editable.
     * 
     * @param row int row
     * @param column int column
     * @return boolean
     */
    public boolean isCellEditable(final int row, final int column) {
        
        // With five columns, column > 3 means column 4 alone.
        return (column == 0) || column > 3;
    }
    
    /**
     * Get handler.
     * 
     * @param row int row
     * @return handler
     */
    public VCOMHandler getHandler(final int row) {
        
        return entries[row].getHandler();
    }
    
    /**
     * Get pipeline enabled.
     * 
     * @param product Product
     * @param contentType String
     * @return Boolean, or null if the product has no pipeline handlers
     */
    public Boolean getPipelineEnabled(final Product product, final String contentType) {
        
        PipelineHandler[] handlers = product.getPipelineHandlers();
        
        Boolean ret = new Boolean(false);
        
        // Callers that unbox the result rely on the fact that collectVcomHandlers adds rows only
        // for products whose handler array was non-null.
        if (handlers == null) {
            
            return null;
        }
        
        // The scan does not stop at a match, so among duplicate content types the last match
        // decides; no match gives false.
        for (int i = 0; i < handlers.length; i++) {
            
            if (handlers[i].getContentType().equals(contentType)) {
                
                ret = new Boolean(handlers[i].isEnabled());
            }
            
            if (ModelFlags.singlePass) {
                
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Set pipeline enabled.
     * 
     * @param product Product
     * @param contentType String
     * @param enabled Boolean
     */
    public void setPipelineEnabled(final Product product, final String contentType, final Boolean enabled) {
        
        PipelineHandler[] phandlers = product.getPipelineHandlers();
        
        if (phandlers == null) {
            
            return;
        }
        
        for (int i = 0; i < phandlers.length; i++) {
            
            // Every matching handler is updated, not only the first.
            if (phandlers[i].getContentType().equals(contentType)) {
                
                phandlers[i].setEnabled(enabled);
            }
            
            if (ModelFlags.singlePass) {
                
                break;
            }
        }
    }
    
    /**
     * Collect vcom handlers.
     * 
     * @param product Product
     * @param bindings Vector
     */
    public void collectVcomHandlers(final Product product, final Vector bindings) {
        
        // Null inputs add nothing instead of failing.
        if (product == null || bindings == null) {
        	
            return;
        }
        
        PipelineHandler[] phandlers = product.getPipelineHandlers();
        
        if (phandlers == null) {
        	
            return;
        }
        
        for (int i = 0; i < phandlers.length; i++) {
            
            // instanceof also rejects a null com handler, so every added binding carries a
            // VCOMHandler; the content type becomes the alias that later lookups match.
            if (phandlers[i].getComHandler() instanceof VCOMHandler) {
                
                bindings.add(new ProductVcomBinding(phandlers[i].getContentType(), product,
                        (VCOMHandler) phandlers[i].getComHandler()));
            }
            
            if (ModelFlags.singlePass) {
                
                break;
            }
        }
    }
    
    /**
     * Parse the number at the end of a string.
     * 
     * @param v String
     * @return n int, or -1 if none is found
     */
    public static int parseNumber(final String v) {
        
        int n = -1;
        
        if (v == null) {
        	
            return n;
        }
        
        // Tries suffixes from longest to shortest and returns the first that Integer.parseInt
        // accepts: for "AB12", the checks at 0 and 1 fail and "12" gives 12. A sign counts, so
        // "A-5" gives -5. A tail too large for int shrinks until it fits: "X9999999999" fails
        // twice, then "999999999" parses.
        for (int i = 0; i < v.length(); i++) {
            
            try {
                
                n = Integer.parseInt(v.substring(i, v.length()));
                
                return n;
                
            } catch (Exception e) {
                
                // Under singlePass only the whole string is tried.
                if (ModelFlags.singlePass) {
                    
                    return n;
                }
            }
        }
        
        return n;
    }
    
    /**
     * Get the row count.
     * 
     * @return entries.length int
     */
    public int getRowCount() {
        
        // Field initializers run after the superclass constructor, so a call made during it would
        // see entries still null.
        if (entries == null) {
            
            return 0;
        }
        
        return entries.length;
    }
    
    /**
     * Get device conflict.
     * 
     * @param row int row
     * @return deviceConflicts[row] boolean
     */
    public boolean isDeviceConflict(final int row) {
        
        return deviceConflicts[row];
    }
    
    /**
     * Get port conflict.
     * 
     * @param row int row
     * @return portConflicts[row] boolean
     */
    public boolean isPortConflict(final int row) {
        
        return portConflicts[row];
    }
    
    /**
     * Assign device names.
     * 
     */
    public void applyDeviceNames() {
        
        for (int i = 0; i < entries.length; i++) {
            
            // Every row is written, including disabled ones; afterwards column 3 matches column 4
            // and device clashes follow the chosen ports.
            entries[i].getHandler().setDeviceName(ports[i]);
            
            if (ModelFlags.singlePass) {
                
                break;
            }
        }
        
        detectConflicts();
        
        fireTableDataChanged();
    }
    
    /**
     * Assign ports to the enabled rows.
     * 
     */
    public void assignPorts() {
        
        boolean singlePass = ModelFlags.singlePass;
        
        Vector activeBindings = new Vector(10);
        
        for (int i = 0; i < entries.length; i++) {
            
            // Unboxing relies on each row's product still having a handler array.
            if (getPipelineEnabled(entries[i].getProduct(), entries[i].getAlias())) {
                
                activeBindings.add(entries[i]);
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        int n = activeBindings.size();
        
        int[] minPorts = new int[n];
        
        int[] maxPorts = new int[n];
        
        String[] devices = new String[n];
        
        // Index i of activeBindings, devices, minPorts and maxPorts all describe the same enabled
        // row.
        for (int i = 0; i < n; i++) {
            
            VCOMHandler comHandler = ((ProductVcomBinding) activeBindings.elementAt(i)).getHandler();
            
            if (comHandler != null) {
                
                devices[i] = Integer.toString(parseNumber(comHandler.getDeviceName()));
                minPorts[i] = parseNumber(comHandler.getPortMin());
                maxPorts[i] = parseNumber(comHandler.getPortMax());
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        String[] assignments = PortAssigner.assignPorts(devices, minPorts, maxPorts);
        
        // Each result goes back to the row equal to its binding, and disabled rows keep their
        // port. With r0 and r2 enabled and r1 disabled, assignments[0] goes to ports[0] and
        // assignments[1] goes to ports[2].
        for (int i = 0; i < entries.length; i++) {
            
            for (int j = 0; j < assignments.length; j++) {
                
                ProductVcomBinding binding = (ProductVcomBinding) activeBindings.elementAt(j);
                
                if (entries[i].equals(binding)) {
                    
                    ports[i] = assignments[j];
                }
                
                if (singlePass) {
                    
                    break;
                }
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        // Check on conflicts.
        
        if (detectConflicts()) {
            
            // The new ports are kept either way; the message only reports that enabled rows still
            // share one.
            JOptionPane.showMessageDialog(dialog,
                    decode(""),
                    decode(""), JOptionPane.INFORMATION_MESSAGE);
        }
        
        fireTableDataChanged();
    }
    
    /**
     * Detect conflicts.
     * 
     * @return hasConflicts boolean, true if assigned ports conflict
     */
    public boolean detectConflicts() {
        
        boolean singlePass = ModelFlags.singlePass;
        
        boolean hasConflicts = false;
        
        // Fresh arrays drop stale flags and match the current row count.
        deviceConflicts = new boolean[entries.length];
        
        portConflicts = new boolean[entries.length];
        
        // Device conflicts.
        
        for (int i = 0; i < entries.length - 1; i++) {
            
            // Only enabled rows are compared. A row that is already flagged is skipped, because
            // the earlier row that flagged it also flagged every later row with the same number.
            // Enabled rows with numbers 3, 5, 3 flag rows 0 and 2.
            if (getPipelineEnabled(entries[i].getProduct(), entries[i].getAlias()) && !deviceConflicts[i]) {
                
                int devid = parseNumber(entries[i].getHandler().getDeviceName());
                
                for (int j = i + 1; j < entries.length; j++) {
                    
                    if (getPipelineEnabled(entries[j].getProduct(), entries[j].getAlias()) &&
                            (devid == parseNumber(entries[j].getHandler().getDeviceName()))) {
                        
                        deviceConflicts[i] = true;
                        
                        deviceConflicts[j] = true;
                    }
                    
                    if (singlePass) {
                        
                        break;
                    }
                }
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        // Port conflicts.
        
        for (int i = 0; i < entries.length - 1; i++) {
            
            if (getPipelineEnabled(entries[i].getProduct(), entries[i].getAlias()) && !portConflicts[i]) {
                
                for (int j = i + 1; j < entries.length; j++) {
                    
                    // Two enabled rows with unset ports both parse to -1 and are flagged.
                    if (getPipelineEnabled(entries[j].getProduct(), entries[j].getAlias())
                            && parseNumber(ports[i]) == parseNumber(ports[j])) {
                        
                        // Only port clashes set the return value; device clashes show through
                        // isDeviceConflict.
                        hasConflicts = true;
                        
                        portConflicts[i] = true;
                        
                        portConflicts[j] = true;
                    }
                    
                    if (singlePass) {
                        
                        break;
                    }
                }
            }
            
            if (singlePass) {
                
                break;
            }
        }
        
        return hasConflicts;
    }
    
    /**
     * Get column class.
     * 
     * @param column int column
     * @return Class
     */
    public Class getColumnClass(final int column) {
        
        // Needs at least one row and a non-null value in that column; column 0 yields Boolean,
        // which JTable renders as a checkbox.
        return getValueAt(0, column).getClass();
    }
    
    /**
     * Decodes an obfuscated string constant.
     * 
     * @param s encoded string
     * @return decoded string
     */
    private static String decode(final String s) {
        // The do-while would otherwise read chars[0] of an empty array.
        if (s.length() == 0) return s;
        
        char[] chars = s.toCharArray();
        
        int length = chars.length;
        
        int i = 0;
        
        do {
            
            int key;
            
            // Same position-cycled XOR as the dialog's helper, with its own five keys.
            switch (i % 5) {
            
            case 0:
                
                key = 105;
                
                break;
                
            case 1:
                
                key = 67;
                
                break;
                
            case 2:
                
                key = 48;
                
                break;
                
            case 3:
                
                key = 123;
                
                break;
                
            default:
                
                key = 86;
                
                break;
            }
            
            chars[i] = (char) (chars[i] ^ key);
            
            i++;
            
        } while (i < length);
        
        return new String(chars);
    }
    
}
