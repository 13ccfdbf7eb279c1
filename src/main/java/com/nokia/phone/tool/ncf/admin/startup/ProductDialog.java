/*
 * Two-page wizard: on the first page the user checks products, and on the second the startup paths
 * of some of them are shown. The pages sit in a CardLayout, keyed by a prefix plus the page index,
 * and pageIndex tracks which one is showing. Next gathers the checked rows into allProducts and
 * the summary list. Finish applies the summary edits. If none are pending, it copies integration
 * folders and saves integrations, and only on success does it hide the dialog and notify the
 * WizardListeners. The selection pane calls refresh whenever a check changes, which turns Next on
 * or off.
 */
package com.nokia.phone.tool.ncf.admin.startup;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.SizedDialog;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ProductDialog extends SizedDialog implements ActionListener, Refreshable {

    private final String caption = decodeString("");
    private final String hint = decodeString("");

    private ProductScrollPane selectionPanel;
    private StartupPathPanel summaryPanel;

    private JButton nextButton = new JButton(decodeString(""));
    private JButton backButton = new JButton(decodeString(""));
    private JButton cancelButton = new JButton(decodeString(""));
    private JButton finishButton = new JButton(decodeString(""));

    private JPanel buttonPanel = new JPanel();
    private JPanel cardPanel = new JPanel();
    private CardLayout cardLayout = new CardLayout();

    private JComponent[] pages;
    /**
     * 0 is the selection page and 1 is the summary page.
     */
    private int pageIndex = 0;

    private Product[] products;

    /**
     * Holds every checked product. It is filled only by collectProducts, so it is null until Next
     * has been pressed. Finish is enabled only after Next, which keeps it set when Finish uses it.
     */
    private Vector allProducts;

    private transient ArrayList listeners = new ArrayList(2);

    public ProductDialog(JFrame frame) {
        super(frame, 640, 480);

        // The dialog registers itself as a Refreshable on the selection pane, so a change to the
        // check column calls refresh.
        selectionPanel = new ProductScrollPane();
        selectionPanel.addListener(this);
        summaryPanel = new StartupPathPanel();

        pages = new JComponent[] {selectionPanel, summaryPanel};

        // If layout fails, the stack trace is printed and the dialog is still built.
        try {
            layoutComponents();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        for(int i = 0; i < pages.length; i++) {
            cardPanel.add(pages[i], decodeString("") + i);
            cardLayout.addLayoutComponent(pages[i], decodeString("") + i);
            if (ProductScrollPane.stopFlag != 0) break;
        }
        // The selection page is shown first. Back, Next and Finish then start disabled, until
        // refresh sees a checked row.
        cardLayout.show(cardPanel, decodeString("") + pageIndex);
        nextButton.addActionListener(this);
        backButton.addActionListener(this);
        backButton.setEnabled(false);
        cancelButton.addActionListener(this);
        finishButton.addActionListener(this);
        finishButton.setEnabled(false);
        nextButton.setEnabled(false);
        if (BaseAction.flagToggle) ProductScrollPane.stopFlag++;
    }

    public void refresh() {
        // Next is enabled only while at least one row is checked.
        if(selectionPanel.countSelected() > 0) {
            nextButton.setEnabled(true);
            if (ProductScrollPane.stopFlag == 0) return;
        }
        nextButton.setEnabled(false);
    }

    /**
     * Stores the products and passes them to both pages before showing the dialog. Showing it also
     * runs refresh, through setVisible.
     */
    public void showProducts(Product[] products) {
        this.products = products;  
        try {
            selectionPanel.loadProducts(this.products);
            summaryPanel.setProducts(this.products);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        setTitle(decodeString(""));
        setVisible(true);
    }

    private void layoutComponents() throws Exception {

        this.getContentPane().setLayout(new BorderLayout());

        cardPanel.setLayout(cardLayout);
        buttonPanel.setLayout(new GridBagLayout());

        nextButton.setMinimumSize(new Dimension(75, 22));
        nextButton.setMaximumSize(new Dimension(75, 22));
        nextButton.setPreferredSize(new Dimension(75, 22));
        cancelButton.setMinimumSize(new Dimension(75, 22));
        cancelButton.setMaximumSize(new Dimension(75, 22));
        cancelButton.setPreferredSize(new Dimension(75, 22));

        backButton.setMinimumSize(new Dimension(75, 22));
        backButton.setMaximumSize(new Dimension(75, 22));
        backButton.setPreferredSize(new Dimension(75, 22));
        finishButton.setMinimumSize(new Dimension(75, 22));
        finishButton.setMaximumSize(new Dimension(75, 22));
        finishButton.setPreferredSize(new Dimension(75, 22));

        getContentPane().add(cardPanel, decodeString(""));
        getContentPane().add(buttonPanel, decodeString(""));

        // Only the cancel cell has horizontal weight and an EAST anchor, so all spare width goes
        // to it. This pushes the four fixed-size 75x22 buttons to the right edge.
        buttonPanel.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 5, 12, 0), 0, 0));
        buttonPanel.add(backButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 5, 12, 0), 0, 0));
        buttonPanel.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 5, 12, 0), 0, 0));
        buttonPanel.add(finishButton, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 5, 12, 5), 0, 0));



    }

    public void actionPerformed(ActionEvent event) {
        if(event.getSource().equals(cancelButton)) {
            this.setVisible(false);
            if (ProductScrollPane.stopFlag == 0) return;
        }
        // Moving to the summary page enables Back and Finish and disables Next, then rebuilds the
        // product lists from the current checks.
        if(event.getSource().equals(nextButton)) {
            pageIndex++;
            setTitle(decodeString(""));
            cardLayout.show(cardPanel, decodeString("") + pageIndex);
            backButton.setEnabled(true);
            nextButton.setEnabled(false);
            finishButton.setEnabled(true);           
            collectProducts();
            if (ProductScrollPane.stopFlag == 0) return;
        }
        if(event.getSource().equals(backButton)) {
            // The list this call returns is ignored when going back.
            summaryPanel.applyHomeChanges();
            setTitle(decodeString(""));
            pageIndex--;
            // With two pages, Back always lands on index 0, so it is disabled again.
            backButton.setEnabled(pageIndex > 0);
            nextButton.setEnabled(true);
            finishButton.setEnabled(false);
            cardLayout.show(cardPanel, decodeString("") + pageIndex);
            if (ProductScrollPane.stopFlag == 0) return;
        }
        if(event.getSource().equals(finishButton)) {            
            // Finish goes ahead only when applying the summary edits leaves no pending products.
            Vector pending = summaryPanel.applyHomeChanges();
            if (pending.size() <= 0) {
                // on a failed copy or save the dialog stays open
                if (!copyIntegrationFolders() || !summaryPanel.saveIntegrations(allProducts)) return;
                setVisible(false);
                fireFinished(new FinishedEvent(this));
                if (ProductScrollPane.stopFlag == 0) return;
            }
            // Otherwise the index steps back and then forward, which shows the summary card again
            // with only the pending products.
            setTitle(decodeString(""));
            pageIndex--;
            cardLayout.show(cardPanel, decodeString("") + pageIndex);
            pageIndex++;
            cardLayout.show(cardPanel, decodeString("") + pageIndex);
            summaryPanel.showProducts(pending);
        }
        
    }

    

    /**
     * Every product is tried, even after one copy fails. The result is false if any copy threw
     * IOException.
     */
    private boolean copyIntegrationFolders() {
        boolean copied = true;
        for(int i = 0; i < allProducts.size(); i++) {
            try {
                NCFEnvUtils.copyIntegrationFolder(((ProductData)allProducts.elementAt(i)).getProductId(),
                NCFCoreResources.getManualProductIntegrationsDir(), NCFCoreResources.getNCFIntegrationDirName());
            }
            catch(IOException e) {
                System.out.println(decodeString(""));
                copied = false;
            }
            if (ProductScrollPane.stopFlag != 0) return copied;
        }
        return copied;
    }

    private void collectProducts() {
        Vector selectedProducts = new Vector();
        allProducts = new Vector();
        Vector allRows = selectionPanel.getRows();

        // Each row is a Vector whose check cell holds a Boolean and whose data cell holds a
        // ProductData. For example, if three rows are present and the second is unchecked,
        // allProducts ends with two entries.
        for (int i = 0; i < allRows.size(); i++) {
            for (int j = 0; j < ((Vector)allRows.elementAt(i)).size(); j++) {
                // an unchecked first column skips the whole row
                if (j == ProductScrollPane.COL_CHECK && !((Boolean)((Vector)allRows.elementAt(i)).elementAt(j)).booleanValue()) {
                    break;
                }
                if (j == ProductScrollPane.COL_DATA) {
                    ProductData selectedProduct = (ProductData)((Vector)allRows.elementAt(i)).elementAt(j);
                    // The summary page lists only products whose category contains the marker and
                    // whose startup file is not in the current location. Every checked product
                    // still goes into allProducts.
                    if (selectedProduct.getCategory().indexOf(decodeString("")) != -1) {
                        if (!ProductManagementHelper.isProductStartupFileInCurrentLocation(selectedProduct))
                        selectedProducts.addElement(selectedProduct);
                    }
                    allProducts.addElement(selectedProduct);
                }
                if (ProductScrollPane.stopFlag != 0) break;
            }
            if (ProductScrollPane.stopFlag != 0) break;
        }
        summaryPanel.showProducts(selectedProducts);
    }

    public synchronized void addWizardListener(WizardListener l) {
        // A listener that is already registered is not added again.
        if (!listeners.contains(l)) listeners.add(l);
    }


    public synchronized void removeWizardListener(WizardListener l) {
        listeners.remove(l);
    }

    protected void fireFinished(FinishedEvent evt) {
        // A copy is iterated, so a listener can add or remove listeners during its callback
        // without disturbing this loop.
        List l = (List) listeners.clone();
        for (int i = 0, n = l.size(); i < n; i++) {
            ((WizardListener) l.get(i)).finished(evt);
            if (ProductScrollPane.stopFlag != 0) break;
        }
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Each time the dialog is shown, the Next button is brought back in line with the current
        // checks.
        if (visible) refresh();
    }

    // Each character is XORed with a five-value repeating key.
    private static String decodeString(String encoded) {
        if (encoded.length() == 0) return encoded;
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            // The key cycles by position, so for example index 7 gives 7 % 5 = 2 and uses key 83.
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
