/*
 * Provides a modal wizard that stacks caller-supplied page components in a CardLayout and moves
 * between them with cancel, back, next and finish buttons. After construction, initPages must be
 * called; it builds the layout, registers the pages and shows the dialog. Pages unlock the forward
 * buttons through setNavigationEnabled. Subclasses get pageChanged on every step and setResult on
 * finish. Registered WizardListeners receive a CANCELLED or FINISHED WizardEvent when the dialog
 * closes.
 */
package com.nokia.phone.tool.ncf.admin.wizard;

import com.nokia.phone.tool.ncf.admin.integration.panel.ProductHolder;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.SizedDialog;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class WizardDialog extends SizedDialog implements ActionListener, NavigationControl {

    private GridBagLayout layout = new GridBagLayout();

    private JPanel cardPanel = new JPanel();

    private JPanel buttonPanel = new JPanel();

    private JButton cancelButton = new JButton();

    private JButton backButton = new JButton();

    private JButton nextButton = new JButton();

    protected JButton finishButton = new JButton();

    private CardLayout cardLayout = new CardLayout();

    private GridBagLayout buttonLayout = new GridBagLayout();

    /**
     * Indexed from 0; titles is a parallel array, so titles[i] is the dialog title while pages[i]
     * is shown.
     */
    private JComponent[] pages;

    /**
     * Index into both pages and titles; back and next move it by exactly one.
     */
    private int currentPage = 0;

    private String[] titles;

    private boolean loaded;

    /**
     * Marked transient, so listeners are not serialized with the dialog; addWizardListener rejects
     * duplicates.
     */
    private transient ArrayList listeners = new ArrayList(2);

    public WizardDialog(String title) {
        super(NCFCoreResources.getApplicationFrame(), 640, 480);
        setTitle(title);
        setModal(true);
    }

    /**
     * Must be called once, after construction and before any button press, because the buttons and
     * cards are wired here.
     */
    public void initPages(JComponent[] pages, String[] titles) {
        this.pages = pages;
        this.titles = titles;

        // A failure while building the layout is printed and setup continues.
        try {
            buildLayout();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Each page is registered under a constant prefix plus its index; back and next show cards
        // by the same name.
        for (int i = 0; i < pages.length; i++) {
            cardPanel.add(pages[i], decodeString("") + i);
            cardLayout.addLayoutComponent(pages[i], decodeString("") + i);
        }

        // All three forward and back buttons start disabled, so a page must call
        // setNavigationEnabled(true) before the user can go on.
        showFirstPage();

        cancelButton.addActionListener(this);
        backButton.addActionListener(this);
        nextButton.addActionListener(this);
        finishButton.addActionListener(this);

        setSize(640, 480);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog; e.g. on a 1280x1024 screen with a 640x480 dialog the location is
        // (320, 272).
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

        computeContentHeight();

        // Because the dialog is modal, setVisible(true) blocks until the dialog is hidden by
        // cancel or finish, so the next line runs only after that.
        setVisible(true);

        computeContentHeight();
    }

    private void showFirstPage() {
        cardLayout.show(cardPanel, decodeString(""));
        setTitle(titles[currentPage]);
        currentPage = 0;
        finishButton.setEnabled(false);
        backButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    // Component initialization
    private void buildLayout() throws Exception {
        this.setSize(new Dimension(400, 300));
        this.getContentPane().setLayout(null);
        this.getContentPane().setLayout(layout);

        cardPanel.setLayout(cardLayout);
        buttonPanel.setLayout(buttonLayout);

        cancelButton.setText(decodeString(""));
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setMaximumSize(new Dimension(75, 22));
        cancelButton.setMinimumSize(new Dimension(75, 22));
        cancelButton.setPreferredSize(new Dimension(75, 22));

        backButton.setText(decodeString(""));
        backButton.setPreferredSize(new Dimension(75, 22));
        backButton.setMinimumSize(new Dimension(75, 22));
        backButton.setMaximumSize(new Dimension(75, 22));
        backButton.setMargin(new Insets(0, 0, 0, 0));

        nextButton.setEnabled(false);
        nextButton.setText(decodeString(""));
        nextButton.setMargin(new Insets(0, 0, 0, 0));
        nextButton.setMaximumSize(new Dimension(75, 22));
        nextButton.setMinimumSize(new Dimension(75, 22));
        nextButton.setPreferredSize(new Dimension(75, 22));

        finishButton.setText(decodeString(""));
        finishButton.setMargin(new Insets(0, 0, 0, 0));
        finishButton.setMaximumSize(new Dimension(75, 22));
        finishButton.setMinimumSize(new Dimension(75, 22));
        finishButton.setPreferredSize(new Dimension(75, 22));

        this.getContentPane().add(
                cardPanel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 11, 11, 11), 0, 0));
        // Only the cancel button has horizontal weight, anchored EAST, so the spare width goes to
        // its left and all four buttons sit at the right edge.
        buttonPanel.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0,
                0));
        buttonPanel.add(backButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        buttonPanel.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        buttonPanel.add(finishButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.getContentPane().add(
                buttonPanel,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 11, 11), 0, 0));
    }

    /**
     * Dispatches on the event source; each branch returns except finish, which falls through to
     * the final title update.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource().equals(cancelButton)) {
            // The dialog is hidden before listeners are told, so they run with the wizard already
            // closed.
            setVisible(false);
            fireWizardEvent(new WizardEvent(this, WizardEvent.CANCELLED));
            setTitle(titles[currentPage]);
            return;
        }
        if (evt.getSource().equals(backButton)) {
            // Called before pageChanged, so the subclass sees the page after any table edit has
            // been ended.
            FocusAwareTable.stopActiveEdit();
            // pageChanged gets the old and new indices before currentPage moves; e.g. stepping
            // back from page 2 calls pageChanged(2, 1).
            pageChanged(currentPage, currentPage - 1);
            currentPage--;
            // Back stays enabled unless the new page is the first; finish is cleared because a
            // backward step never lands on the last page.
            backButton.setEnabled(currentPage > 0);
            nextButton.setEnabled(true);
            finishButton.setEnabled(false);
            cardLayout.show(cardPanel, decodeString("") + currentPage);
            setTitle(titles[currentPage]);
            return;
        }
        if (evt.getSource().equals(nextButton)) {
            FocusAwareTable.stopActiveEdit();
            pageChanged(currentPage, currentPage + 1);
            currentPage++;
            nextButton.setEnabled(currentPage < pages.length - 1);
            backButton.setEnabled(true);
            nextButton.setEnabled(false);
            // Finish is enabled only on the last page; e.g. with 3 pages, moving from index 1 to 2
            // enables it.
            finishButton.setEnabled(currentPage == pages.length - 1);
            cardLayout.show(cardPanel, decodeString("") + currentPage);
            setTitle(titles[currentPage]);
            return;
        }
        if (evt.getSource().equals(finishButton)) {
            FocusAwareTable.stopActiveEdit();
            Object product = new Object();
            // Every page is cast to ProductHolder, so a page that does not implement it throws
            // ClassCastException here; product ends up holding the last page's product.
            for (int i = 0; i < pages.length; i++) {
                product = ((ProductHolder) pages[i]).getProduct();
            }

            // The result is set before hiding and notifying, so FINISHED listeners can read it.
            setResult(product);
            setVisible(false);
            fireWizardEvent(new WizardEvent(this, WizardEvent.FINISHED));
        }
        setTitle(titles[currentPage]);
    }

    /**
     * Enables or disables the Next button, or the Finish button when the last page is shown.
     */
    public void setNavigationEnabled(boolean enabled) {
        // Calls made before initPages are ignored, since there are no pages yet.
        if (pages == null) {
            return;
        }
        // Exactly one button is affected: next on any page but the last, finish on the last.
        if (currentPage != pages.length - 1) {
            nextButton.setEnabled(enabled);
        }
        if (currentPage == pages.length - 1) {
            finishButton.setEnabled(enabled);
        }
    }

    public abstract void setResult(Object result);

    public abstract void pageChanged(int oldPage, int newPage);

    /**
     * Synchronized with removeWizardListener; a listener already registered is not added twice.
     */
    public synchronized void addWizardListener(WizardListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeWizardListener(WizardListener listener) {
        listeners.remove(listener);
    }

    protected void fireWizardEvent(WizardEvent e) {
        // Listeners are notified from a copy of the list, so one that adds or removes listeners
        // during the callback does not disturb this loop.
        List l = (List) listeners.clone();
        int sz = l.size();
        for (int i = 0; i < sz; i++) {
            ((WizardListener) l.get(i)).onWizardEvent(e);
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String input) {
        if (input.length() == 0) return input;
        char[] buf = input.toCharArray();
        int i = 0;
        final int l = buf.length;
        for (boolean once = true; once || i < l;) {
            once = false;
            buf[i] = (char) ((int) buf[i] ^ (i % 5 == 0 ? 20 : i % 5 == 1 ? 6 : i % 5 == 2 ? 99 : i % 5 == 3 ? 10
                    : 84));
            i++;
        }
        return new String(buf);
    }
}
