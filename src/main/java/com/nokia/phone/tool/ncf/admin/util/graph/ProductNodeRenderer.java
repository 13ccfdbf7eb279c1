/*
 * Swing panel that jgraph uses to paint one product vertex: a state label, the product icon, an
 * info text and a row of content type icons, stacked in a four-row GridBagLayout. Each
 * getRendererComponent call binds the panel to the given cell and rebuilds every part from that
 * cell's Product, caching the icon path and info text so labels are reset only when they change.
 * Several loops read MessagingEnvGraph.breakFlag; when it is not zero they stop after their first
 * element. getPreferredBounds uses the bound cell and the icon's layout to give ProductPortView
 * its port area.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;
import com.nokia.phone.tool.ncf.admin.tree.FilterMenu;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;

public class ProductNodeRenderer extends JPanel implements CellViewRenderer, Serializable {
    /**
     * Cell from the last getRendererComponent call; getPreferredBounds and truncateText measure
     * against it.
     */
    private ProductCell cell;

    
    /**
     * Component whose bounds give the port area; initComponents sets it to the icon label.
     */
    private Component cellComponent;

    
    private FlowLayout layout = new FlowLayout();

    private JGraph graph;

    /**
     * Path of the icon now shown, compared so a new ImageIcon is built only when the path changes.
     */
    private String iconUrl = "";

    /**
     * Last text given to infoLabel, kept so setText is skipped when buildInfoText yields the same
     * string.
     */
    private String statusText = "";

    /**
     * Assigned by buildInfoText and then read by the content type block of updateFromCell; if
     * buildInfoText has not reached that assignment the field is null and that block ends in its
     * catch.
     */
    private PipelineHandler[] handlers;

    /**
     * Holds one PipelineHandlerPanel per shown content type, in the fourth grid row.
     */
    private JPanel handlerPanel = new JPanel();

    private JLabel iconLabel;

    private JLabel stateLabel;

    private JLabel infoLabel;

    private Product product;

    private File file;

    private String name;

    private String[] handlerLabels;

    /**
     * Tracks the PipelineHandlerPanel children of handlerPanel, so updateFromCell can find, keep
     * or remove panels by content type.
     */
    private Vector handlerRenderers = new Vector();

    
    /**
     * Constructs a new renderer.
     */
    public ProductNodeRenderer() {
        // Errors while building the components are printed and swallowed, leaving a partly built
        // panel.
        try {
            initComponents();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    public Component getRendererComponent(JGraph graph, CellView v, boolean sel, boolean focus, boolean preview) 
    {
        this.graph = graph;
        // The cast requires a view whose cell is a ProductCell.
        cell = (ProductCell) v.getCell();
        // Rebuilds icon, text, state and content type icons for this cell before the panel is
        // painted.
        updateFromCell();
        return this;
    }

    
    public boolean acceptsCell(Object o) 
    {
        // Accepts any object; the cast in getRendererComponent is what requires a ProductCell.
        return true;
    }

    
    /**
     * Returns the bounds of the icon label within the cell, or the centred
     * middle third of the cell if the icon has no size yet.
     */
    public Rectangle getPreferredBounds() 
    {
        Rectangle b = null;
        // Icon-based bounds are used only when a cell is bound and the icon label has already been
        // laid out with a non-zero size.
        if ((graph != null) && (cell != null) && (cellComponent != null)) 
        {
            b = graph.getCellBounds(cell).getBounds();
            Rectangle iconBounds = (Rectangle) cellComponent.getBounds().clone();
            if ((iconBounds.height > 0) && (iconBounds.width > 0)) 
            {
                // The label's bounds are relative to this panel, so the cell's origin is added to
                // give graph coordinates.
                iconBounds.x += b.x;
                iconBounds.y += b.y;
                return iconBounds;
            }
        }
        // b is null only when no cell is bound; when the icon has no size yet, b keeps the cell
        // bounds and is shrunk below.
        if (b == null)
        {
            b = getBounds();
        }
        int w = b.width;
        int h = b.height;
        // For a 150 by 90 cell, ww is 50 and hh is 30, so x moves right by 50 and y down by 30,
        // leaving a centred 50 by 30 rectangle.
        int ww = w / 3;
        int hh = h / 3;
        b.x += ((w - ww) / 2);
        b.y += ((h - hh) / 2);
        b.width = ww;
        b.height = hh;
        return b;
    }

    /**
     * initialize the ui elements
     */
    private void initComponents() 
    {
        stateLabel = new JLabel();
        iconLabel = new JLabel();
        infoLabel = new JLabel();
        // The icon label's bounds become the port area returned by getPreferredBounds.
        cellComponent = iconLabel;
        setLayout(new GridBagLayout());
        // Not opaque, so the background colours set below are not filled in and the graph shows
        // through.
        setOpaque(false);
        handlerPanel.setOpaque(false);
        setBackground(new Color(127, 255, 255, 255));
        handlerPanel.setBackground(new Color(127, 255, 255, 255));
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Column 0 holds state, icon, info text and content type icons in rows 0 to 3; rows 2 and
        // 3 get the extra width, but only the info label stretches to fill it.
        add(stateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 5), 0, 0));

        add(iconLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        add(infoLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        add(handlerPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * builds the text for the info label below the product icon
     * 
     * @return the info text for a product cell
     */
    private String buildInfoText() 
    {
    	// Read once so the whole build sees one value of the flag.
    	int flag = MessagingEnvGraph.breakFlag;
    	ProductData productData = product.getProductData();
        String name = productData.getProductName();
        // Truncation uses the width of the cell bound last; see truncateText.
        name = truncateText(name);
        String appIDFile = productData.getApplication();
        String msgIDFile = productData.getMessage();
        File file = null;
        String fileName = null;

        // Assigns the handlers field that updateFromCell later uses for the content type icons.
        handlers = product.getPipelineHandlers();
        handlerLabels = buildHandlerLabels(handlers);

        String text = xorDecode(""); 
        text += xorDecode(""); 
        text += xorDecode(""); 

        // Each FilterMenu option decides whether its part of the text is added.
        if (FilterMenu.getInstance("").isNameSelected()) 
        {
            text += name;
        }

        // The handler section is added only when at least one handler alias exists.
        if (handlerLabels.length > 0) {
            boolean active = productData.isActiveInEnvironment();
            if (active) {
                text += xorDecode(""); 
            }
            // With breakFlag zero exactly one of the active or inactive pieces is added; with a
            // non-zero flag an active product gets both.
            if (!active || flag != 0) {
                text += xorDecode(""); 
            }
            if (FilterMenu.getInstance("").isIconSelected()) 
            {
                // With a non-zero breakFlag only the first handler label is added.
                for (int j = 0; j < handlerLabels.length; j++) {
                    text += xorDecode(""); 
                    text += handlerLabels[j];
                    if (flag != 0) break;
                }
            }
            text += xorDecode(""); 
        }

        
        if (appIDFile != null && appIDFile.length() > 0)
        {
            // The application file name is gated by the all option, the message file name by the
            // message option.
            if (FilterMenu.getInstance("").isAllSelected()) 
            {
                // Only the last element of the configured path is shown, and an empty name is
                // skipped.
                file = new File(appIDFile);
                fileName = file != null ? file.getName() : null;
                if (fileName != null && fileName.length() > 0) 
                {
                    text += xorDecode(""); 
                    text += fileName;
                }

            }
        }

        
        if (msgIDFile != null && msgIDFile.length() > 0) 
        {
            if (FilterMenu.getInstance("").isMessageSelected()) 
            {
                file = new File(msgIDFile);
                fileName = file != null ? file.getName() : null;
                if (fileName != null && fileName.length() > 0) 
                {
                    text += xorDecode(""); 
                    text += fileName;
                }

            }
        }

        text += xorDecode(""); 
        text += xorDecode("");
        text += xorDecode(""); 
        return text;
    }

    /**
     * updates the graphic representation or information on a cell based on the
     * current environment state.
     */
    private void updateFromCell() {
    	int flag = MessagingEnvGraph.breakFlag;
    	product = cell.getProduct();
        try 
        {
            // A null icon path throws here; the catch prints the message and the previous icon
            // stays.
            String icon = product.getProductData().getProductIcon();
            // An empty path leaves the previous icon in place rather than clearing it.
            if (!icon.equalsIgnoreCase(""))
            {
                if (!icon.equals(iconUrl)) 
                {
                    iconUrl = icon;
                    iconLabel.setIcon(new ImageIcon(iconUrl));
                }

            }
        }
        catch (Exception ex) {
            System.out.println(xorDecode("")+ex.getMessage()); 
        }
        try {
            // Must run before the content type block below, because it assigns the handlers array
            // that block walks.
            String statusString = buildInfoText();
            if (!statusString.equals(statusText)) {
                statusText = statusString;
                infoLabel.setText(statusText);
            }
        }
        catch (Exception ex) {
            System.out.println(xorDecode("")+ex.getMessage()); 
        }

        try {
            String text = stateLabel.getText();
            if (text == null)
            {
                text = "";
            }
            // once a state has been handled the remaining checks are skipped
            boolean done = false;
            // States are tried in the order starting, running, stopping; a state whose text is
            // already shown sets done without touching the label. With breakFlag zero, setting a
            // state's text also ends the chain; with a non-zero flag done stays false, so the
            // fallback below overwrites the label.
            if (product.getLifeCycleState() == IProductManagement.STATE_STARTING)
            {
                done = text.equals(xorDecode(""));
                if (!done) 
                {
                    stateLabel.setText(xorDecode("")); 
                    stateLabel.setForeground(Color.green);
                    done = flag == 0;
                }
            }
            if (!done && product.getLifeCycleState() == IProductManagement.STATE_RUNNING) 
            {
                done = text.equals(xorDecode(""));
                if (!done)  
                {
                    stateLabel.setText(xorDecode("")); 
                    stateLabel.setForeground(Color.green);
                    done = flag == 0;
                }
            }
            if (!done && product.getLifeCycleState() == IProductManagement.STATE_STOPPING)  {
                done = text.equals(xorDecode(""));
                if (!done) 
                {
                    stateLabel.setText(xorDecode("")); 
                    stateLabel.setForeground(Color.black);
                    done = flag == 0;
                }
            }
            // Reached for any other state, or after setting text with a non-zero flag; a marked
            // cell shows red text, any other gets a single space in black.
            if (!done) {
                stateLabel.setText(" ");
                stateLabel.setForeground(Color.black);
                if (cell.isMarked()) {
                    stateLabel.setText(xorDecode("")); 
                    stateLabel.setForeground(Color.red);
                }
            }
        }
        catch (Exception ex) {
            System.out
                    .println(xorDecode("")
                            +ex.getMessage()); 
        }

        try {
            // Content types wanted this time; whatever is left after the reconciliation below
            // still needs a new panel.
            Vector contentTypes = new Vector();
            for (int i = 0; i < handlers.length; i++) 
            {
                // With the type option off the list stays empty, so every existing panel is
                // removed.
                if (FilterMenu.getInstance("").isTypeSelected())
                {
                    contentTypes.add(handlers[i].getContentType());
                }
                if (flag != 0) break;
            }

            // Walks backwards so removing index i does not shift panels still to be visited. Each
            // kept panel takes one matching entry out of the list: wanted [a, a, b] with panels
            // [a, c] removes c, keeps a and leaves [a, b] to add, ending with panels a, a, b.
            for (int i = handlerRenderers.size() - 1; i >= 0; i--) 
            {
                PipelineHandlerPanel panel = (PipelineHandlerPanel) handlerRenderers.get(i);

                String contentType = panel.getContentType();
                
                if (!contentTypes.contains(contentType)) 
                {
                    handlerPanel.remove(panel);
                    handlerRenderers.remove(i);
                    if (flag != 0) contentTypes.remove(contentType);
                }
                else {
                    contentTypes.remove(contentType);
                }
                // With a non-zero flag only the last panel is checked, so earlier panels stay
                // whatever the filter says.
                if (flag != 0) break;
            }
            
            // Adds a panel for each remaining type; with a non-zero flag only the first is added.
            for (int j = 0; j < contentTypes.size(); j++) 
            {
                PipelineHandlerPanel newPanel = new PipelineHandlerPanel((String) contentTypes
                        .get(j));

                handlerRenderers.add(newPanel);
                handlerPanel.add(newPanel);
                if (flag != 0) break;
            }
        }
        catch (Exception ex) {
            System.out
                    .println(xorDecode("")
                            +ex.getMessage()); 
        }
     
    }

    /**
     * creates an array of unique pipeline handler aliases and content types for
     * a cell.
     * 
     * @param handlers the pipeline handlers for a product
     * @return array of unique pipeline handler aliases and content types
     */
    private String[] buildHandlerLabels(PipelineHandler[] handlers) 
    {
    	int flag = MessagingEnvGraph.breakFlag;
    	String[] handlerLabels = null;
        Vector aliases = new Vector();
        // Maps each alias to its handlers' content types joined together, while aliases keeps
        // first-seen order, which the Hashtable alone does not keep.
        Hashtable contentTypesByAlias = new Hashtable();

        for (int i = 0; i < handlers.length; i++) 
        {
            // Hashtable rejects null keys, so a handler whose alias text is null makes this method
            // throw NullPointerException.
            String alias = handlers[i].getAliasIdAsViewText();
            // A new alias stores its content type; a repeated one appends its content type to the
            // stored value. Handlers (x, t1), (y, t2), (x, t3) give aliases [x, y], with x mapped
            // to t1 followed by t3 and y to t2.
            boolean isNew = !contentTypesByAlias.containsKey(alias);
            if (isNew) 
            {
                contentTypesByAlias.put(alias, handlers[i].getContentType());
                aliases.addElement(alias);
            }
            // With a non-zero flag a new alias also takes this branch, so its content type is
            // stored twice, and the loop stops after the first handler.
            if (!isNew || flag != 0) 
            {
                String contentTypes = (String) contentTypesByAlias.get(alias);
                contentTypesByAlias.put(alias, contentTypes + "" + handlers[i].getContentType());
            }
            if (flag != 0) break;
        }

        handlerLabels = new String[aliases.size()];
        // Each label is the joined content types, a piece from xorDecode, then the alias; with a
        // non-zero flag only the first entry is filled and the others stay null.
        for (int i = 0; i < handlerLabels.length; i++) 
        {
            String key = (String) aliases.elementAt(i);
            String val = (String) contentTypesByAlias.get(key);
            val += xorDecode(""); 
            val += key;
            handlerLabels[i] = val;
            if (flag != 0) break;
        }
        return handlerLabels;
    }

    /**
     * truncates text if it is wider than the product cell.
     * 
     * @param value the text to fit
     * @return the text, truncated if required
     */
    private String truncateText(String value) 
    {
    	int flag = MessagingEnvGraph.breakFlag;
    	String returnValue = "";
        Rectangle rect;
        // Falls back to a width of 151 when no cell is bound or the bound cell has zero width.
        if ((graph == null) || (cell == null))
        {
            rect = new Rectangle(0, 0, 151, 0);
        }
        else 
        {
            rect = graph.getCellBounds(cell).getBounds();
        }
        int cellWidth = (int) rect.getWidth();
        if (cellWidth == 0)
        {
            cellWidth = 151;
        }

        // Widths are measured with this panel's font.
        FontMetrics fm = getFontMetrics(getFont());

        // Characters are added one at a time until the prefix reaches the cell width; then its
        // last four characters are dropped and a piece from xorDecode is appended. If the prefix
        // first reaches the width at 20 characters, the first 16 are kept; a prefix of four or
        // fewer becomes empty.
        if (fm.stringWidth(value) > cellWidth) 
        {
            for (int p = 0; p < value.length(); p++) 
            {
                returnValue += value.charAt(p);
                if (fm.stringWidth(returnValue) >= cellWidth) 
                {
                    returnValue = (returnValue.length() > 4) ? returnValue.substring(0, returnValue.length() - 4)
                            : "";
                    returnValue += xorDecode("");
                    if (flag == 0) break;
                }
                // With a non-zero flag the untruncated value is returned after the first pass.
                if (flag != 0) return value;
            }
        }
        else 
        {
            returnValue = value;
        }

        return returnValue;
    }
    
    
    /**
     * XORs each character with a cycle of five keys; an empty string is returned as is.
     */
    private static String xorDecode(String str)
    {
        // Because XOR is its own inverse, applying this method twice returns the input.
        if (str.length() == 0) return str;
        char [] chars=str.toCharArray();
        int i = 0;
        do
        {
            switch(i%5)
            {
            case 0:chars[i]^=16;
                    break;
            case 1:chars[i]^=56;
                    break;
            case 2:chars[i]^=58;
                    break;
            case 3:chars[i]^=108;
                    break;
            default:
                    chars[i]^=75;
                    break;
            }
            i++;
        }
        while (i < chars.length);
        return new String(chars);
    }
 
}
