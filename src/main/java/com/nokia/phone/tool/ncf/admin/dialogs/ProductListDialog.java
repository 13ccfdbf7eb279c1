/*
 * Shows a list of ProductData entries in a single-selection JList inside a dialog, with select and
 * cancel buttons. The list, its scroll pane and the layout are all built only by setProducts, so
 * getSelectedProduct and the layout depend on that call coming first. Callers hear about a
 * selection by registering through addSelectListener and then reading getSelectedProduct. The
 * public static toggleState is shared by every instance: the constructor uses it to invert
 * BaseAction.toggled, and valueChanged uses it to keep the select button disabled.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that lists products and lets the user select one.
 */
public class ProductListDialog extends JDialog implements
    ListSelectionListener {

  private BorderLayout mainLayout = new BorderLayout();

  private JScrollPane listScroll;

  private JPanel buttonPanel = new JPanel();

  private JButton cancelButton = new JButton();

  private GridBagLayout buttonLayout = new GridBagLayout();

  private JList productList;

  private TitledBorder listBorder;
  private TitledBorder titleBorder;

  private BorderLayout spareLayout = new BorderLayout();

  private JButton selectButton = new JButton();

  private int counter = 0;

  public ProductListDialog(JFrame frame) {
    super(frame);
    // flips the shared action toggle when this dialog's toggle is set
    if (toggleState) {
      // Each construction with toggleState set inverts the shared flag, so two dialogs built in a
      // row leave BaseAction.toggled as it was before.
      BaseAction.toggled = !BaseAction.toggled;
    }
  }

  public void setProducts(ProductData[] products) {
    // Any failure while building is only printed, so the dialog can be left partly laid out with
    // no error reaching the caller.
    try {
      productList = new JList(products);
      productList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      productList.setCellRenderer(new ProductListCellRenderer());

      listScroll = new JScrollPane(productList);
      // The listener goes on the selection model rather than on the list, which is why
      // valueChanged casts the event source to ListSelectionModel.
      productList.getSelectionModel().addListSelectionListener(this);

      // initComponents adds listScroll to the content pane, so it has to run after the list and
      // scroll pane above exist.
      initComponents();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void initComponents() throws Exception {
    titleBorder = new TitledBorder(decode(""));
    setTitle(decode(""));
    setSize(500, 450);

    getContentPane().setLayout(mainLayout);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Centres the fixed 500x450 window on the screen; on a 1920x1080 screen the origin is
    // (960-250, 540-225) = (710, 315).
    setLocation(screenSize.width / 2 - (getSize().width / 2),
                screenSize.height / 2 - (getSize().height / 2));

    cancelButton.setText(decode(""));
    cancelButton.addActionListener(new CancelActionForwarder(this));

    buttonPanel.setLayout(buttonLayout);

    productList.setBorder(null);

    selectButton.setText(decode(""));
    selectButton.addActionListener(new SelectActionForwarder(this));

    getContentPane().add(listScroll, decode(""));
    getContentPane().add(buttonPanel, decode(""));
    // The cancel button sits in column 1 with no horizontal weight.
    buttonPanel.add(cancelButton,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHEAST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 5, 5), 0,
                                           0));
    // Column 0 takes all spare width (weightx 1.0) but anchors NORTHEAST, so the select button
    // sits just left of cancel and both end up at the right edge.
    buttonPanel.add(selectButton,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.NORTHEAST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0,
                                           0));
  }

  /**
   * Hides without disposing, so the same dialog and its list can be shown again.
   */
  void onCancel(ActionEvent e) {
    setVisible(false);
  }

  void onSelect(ActionEvent e) {
  }


  /**
   * The button starts enabled before any selection has been made, so a listener may fire while
   * getSelectedProduct still returns null.
   */
  public void addSelectListener(ActionListener listener) {
    selectButton.addActionListener(listener);

  }

  public ProductData getSelectedProduct() {
    // Returns null when nothing is selected; calling this before setProducts fails because
    // productList is still null.
    return (ProductData) productList.getSelectedValue();
  }

  public void valueChanged(ListSelectionEvent e) {
    // Ignores intermediate events such as those from a drag, so the button state is updated once
    // per finished selection change.
    if (e.getValueIsAdjusting()) {
      return;
    }
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    if (lsm.isSelectionEmpty()) {
      selectButton.setEnabled(false);
    } else {
      selectButton.setEnabled(true);
      // while the toggle is set, the select button stays disabled
      if (toggleState) {
        selectButton.setEnabled(false);
      }
    }
  }

  /**
   * Decodes an encoded string constant.
   */
  private static String decode(String text) {
    // The early return is needed because the do-while below would otherwise touch chars[0] of an
    // empty array.
    if (text.length() == 0) return text;
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    do {
      int key;
      // The key cycles through five fixed values by position; for example, index 7 gives 7 % 5 = 2
      // and uses the third key.
      switch (index % 5) {
        case 0:
          key = 101;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 51;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 45;
          break;
      }
      // XOR with the same key is its own inverse, so applying decode twice to a string gives back
      // the input.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < length);
    return new String(chars);
  }

  /**
   * A single static value shared by all dialogs, read both at construction and on each selection
   * change.
   */
  public static boolean toggleState = false;

}
