/*
 * A two-list picker window: available items in the left table, chosen items in the right, and add
 * and remove buttons between them. addSelected copies the highlighted available row into the
 * chosen table, skipping a match, and removeSelected deletes the highlighted chosen row. The two
 * close buttons below either keep or empty the chosen rows before hiding the frame. Callers fill
 * both lists with setAvailableItems and setSelectedItems and read the result with
 * getSelectedItems, which still works after the frame is hidden.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ItemPickerFrame extends JFrame {
  private GridBagLayout contentLayout = new GridBagLayout();
  private JTable selectedTable = new JTable();
  private JTable availableTable = new JTable();
  private Vector availableColumns = new Vector();
  private Vector selectedColumns = new Vector();
  private JPanel sideButtonPanel = new JPanel();
  private GridBagLayout sideLayout = new GridBagLayout();
  private JButton removeSelectedButton = new JButton();
  private JButton addSelectedButton = new JButton();
  private JPanel actionPanel = new JPanel();
  private GridBagLayout actionLayout = new GridBagLayout();
  private JButton clearAndCloseButton = new JButton();
  private JButton closeWindowButton = new JButton();

  public ItemPickerFrame(Vector selectedTableColumns,
                         Vector availableTableColumns) {

    // The field buttons are replaced before initComponents, so the listeners and layout go to
    // these icon buttons. Swapping them afterwards would leave the listeners on buttons that are
    // never shown.
    this.addSelectedButton = new JButton(new ImageIcon(decodeString("")));
    this.removeSelectedButton = new JButton(new ImageIcon(decodeString("")));

    try {
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Each table gets a fresh empty model after layout; rows arrive later through the set methods.
    setupTable(availableTable);
    setupTable(selectedTable);
    // Kept by reference and passed as the column identifiers on every setDataVector call.
    selectedColumns = selectedTableColumns;
    availableColumns = availableTableColumns;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is 40% of the screen's width and 30% of its height, centred. On 1920 by 1080 that
    // is 768 by 324 at x 576, y 378.
    int w = (int) (screenSize.width * .40f);
    int h = (int) (screenSize.height * .30f);

    setBounds(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2, w, h);
    // Shown during construction, before the caller has filled either table.
    this.setVisible(true);

  }

  private void setupTable(JTable table) {
    table.setModel(new DefaultTableModel());
    table.setShowGrid(false);
  }

  /**
   * Each item becomes a one-cell row, with no String cast and no early stop. This replaces all
   * current chosen rows.
   */
  public void setSelectedItems(Vector items) {
    Vector selectedItems = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Vector addItem = new Vector();
      addItem.addElement(items.elementAt(i));
      selectedItems.addElement(addItem);
    }
    ( (DefaultTableModel) selectedTable.getModel()).setDataVector(selectedItems,
        selectedColumns);
  }

  /**
   * Collects column 0 of each chosen row, or only the first when MainMenuBar.breakAfterFirst is
   * true. An empty table gives an empty vector.
   */
  public Vector getSelectedItems() {
    Vector dataVector = ( (DefaultTableModel) selectedTable.getModel()).
        getDataVector();
    Vector returnVector = new Vector();
    for (int i = 0; i < dataVector.size(); i++) {
      returnVector.addElement(((Vector) dataVector.elementAt(i)).elementAt(0));
      if (MainMenuBar.breakAfterFirst)  {
        break;
      }

    }
    return returnVector;
  }

  /**
   * Each item is cast to String, so a non-String element throws ClassCastException. Existing rows
   * are replaced.
   */
  public void setAvailableItems(Vector items) {
    DefaultTableModel dtm = ( (DefaultTableModel) availableTable.getModel());
    Vector availableItems = new Vector();
    for (int i = 0; i < items.size(); i++) {
      Vector addItem = new Vector();
      addItem.addElement( (String) items.elementAt(i));
      availableItems.addElement(addItem);
      if (MainMenuBar.breakAfterFirst)  {
        break;
      }

    }

    dtm.setDataVector(availableItems, availableColumns);

  }

  private void initComponents() throws Exception {
    this.getContentPane().setLayout(contentLayout);
    JScrollPane scrollPane = new JScrollPane(selectedTable);
    JScrollPane availableScrollPane = new JScrollPane(availableTable);

    sideButtonPanel.setLayout(sideLayout);
    actionPanel.setLayout(actionLayout);
    clearAndCloseButton.setText(decodeString(""));
    clearAndCloseButton.addActionListener(new ClearAndCloseListener(this));

    closeWindowButton.setText(decodeString(""));
    closeWindowButton.addActionListener(new CloseWindowListener(this));
    addSelectedButton.addActionListener(new AddSelectedListener(this));
    removeSelectedButton.addActionListener(new RemoveSelectedListener(this));
    scrollPane.getViewport().setBackground(Color.white);
    availableScrollPane.getViewport().setBackground(Color.white);

    // The grid has the available list in column 0, the buttons in column 1 and the chosen list in
    // column 2. The two lists share the extra space equally.
    this.getContentPane().add(scrollPane,
                              new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(15, 15, 15, 15), 0, 0));
    this.getContentPane().add(availableScrollPane,
                              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(15, 15, 15, 15), 0, 0));
    this.getContentPane().add(sideButtonPanel,
                              new GridBagConstraints(1, 0, 1, 3, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    sideButtonPanel.add(removeSelectedButton, new GridBagConstraints(0, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    // Add sits above remove (gridy 0 versus 1) even though remove is added first.
    sideButtonPanel.add(addSelectedButton, new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 5, 0), 0, 0));
    this.getContentPane().add(actionPanel,
                              new GridBagConstraints(0, 1, 5, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    actionPanel.add(clearAndCloseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    // Its weightx of 1 gives this cell the spare width. With the NORTHEAST anchor, that pushes
    // both buttons to the right edge.
    actionPanel.add(closeWindowButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));

  }

  /**
   * Adds the item selected in the available table to the selected items.
   * An item that is already among the selected items is not added again.
   */
  void addSelected(ActionEvent e) {
    if (availableTable.getSelectedRow() == -1) {
      return;
    }
    String newItem = (String) ( (DefaultTableModel) availableTable.getModel()).
        getValueAt(availableTable.getSelectedRow(), 0);
    DefaultTableModel dtm = (DefaultTableModel) selectedTable.getModel();
    // When the flag is true only the first row is compared, so an item that matches a later row is
    // added again.
    for (int i = 0; i < dtm.getRowCount(); i++) {
      if ( ( (String) dtm.getValueAt(i, 0)).equals(newItem)) {
        return;
      }
      if (MainMenuBar.breakAfterFirst)  {
        break;
      }

    }
    dtm.addRow(new Object[] {newItem});
  }

  void removeSelected(ActionEvent e) {
    DefaultTableModel dtm = (DefaultTableModel) selectedTable.getModel();
    // Does nothing when no chosen row is highlighted.
    if (selectedTable.getSelectedRow() != -1) {
      dtm.removeRow(selectedTable.getSelectedRow());
    }
  }

  /**
   * Hides without disposing, so the chosen rows survive and the frame can be shown again.
   */
  void closeWindow(ActionEvent e) {
    setVisible(false);
  }

  /**
   * Hides first, then empties the chosen table, so getSelectedItems afterwards returns an empty
   * vector.
   */
  void clearAndClose(ActionEvent e) {
    setVisible(false);
    ( (DefaultTableModel) selectedTable.getModel()).setRowCount(0);
  }


  // Decodes an obfuscated string constant.
  private static String decodeString(String sIn) {
    if (sIn.length() == 0) return sIn;
    char ac[] = sIn.toCharArray();
    int i = 0;
    do {
      int key;
      // The same index-modulo-5 XOR scheme as the other panels, with this class's own five keys.
      switch (i % 5) {
        case 0:
          key = 95;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 67;
          break;
        case 3:
          key = 68;
          break;
        default:
          key = 48;
          break;
      }
      ac[i] ^= (char) key;
      i++;
    } while (i < ac.length);
    return new String(ac);
  }

}
