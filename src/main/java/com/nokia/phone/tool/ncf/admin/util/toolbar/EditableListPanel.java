/*
 * A single-column list editor: a headerless table in a scroll pane, with add, remove and optional
 * move-up and move-down buttons stacked to its right. setItems fills the DefaultTableModel, the
 * remove and move methods edit it around the table's current selection, and getItemsText joins the
 * rows back into one string through PrefixManager. Several loops read the static
 * MainMenuBar.breakAfterFirst flag and stop after one row when it is true. layoutComponents
 * inverts that flag when BaseAction.inUse is set, so building a panel changes later behaviour here
 * and in ItemPickerFrame.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import com.nokia.phone.tool.ncf.admin.util.PathValidator;
import com.nokia.phone.tool.ncf.admin.util.PrefixManager;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.FileChooserHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class EditableListPanel extends JPanel {

  /**
   * addButton is public and gets no listener in this class, so the owner of the panel attaches the
   * add behaviour.
   */
  public JButton addButton = new JButton(decodeString(""));
  private JButton removeButton = new JButton(decodeString(""));
  private JFileChooser fileChooser = FileChooserHolder.getFileChooser();
  protected TitledBorder titledBorder;

  protected DefaultTableModel tableModel;
  private JButton moveDownButton = new JButton();
  private JButton moveUpButton = new JButton();
  private JTable table;
  /**
   * When false, the move buttons still take their grid cells but are hidden.
   */
  protected boolean reorderable = true;
  private int selectionIndex = 0;

  public EditableListPanel(Vector items, boolean rowMovesAllowed) {
    reorderable = rowMovesAllowed;
    // A failure in layoutComponents is only printed and leaves the panel partly built.
    titledBorder = BorderFactory.createTitledBorder(decodeString(""));
    setBorder(titledBorder);
    table = new JTable();
    table.setPreferredSize(new Dimension(100, 100));
    tableModel = new DefaultTableModel();
    table.setModel(tableModel);
    // With no header, the column name set in setItems is never displayed.
    table.setTableHeader(null);
    table.setShowGrid(false);
    try
    {
      layoutComponents();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void layoutComponents() {
    // The flag is captured on entry so that the toggle at the end inverts the value seen here.
    boolean breakFlag = MainMenuBar.breakAfterFirst;
    JScrollPane scrollPane = new JScrollPane(table);

    this.setLayout(new GridBagLayout());
    removeButton.addActionListener(new RemoveRowListener(this));

    scrollPane.getViewport().setBackground(Color.white);
    moveDownButton.addActionListener(new MoveRowDownListener(this));
    moveUpButton.addActionListener(new MoveRowUpListener(this));
    // The table fills column 0 across five grid rows and takes all extra width and height. The
    // buttons sit in column 1, rows 0 to 3, at their natural height.
    this.add(scrollPane,
             new GridBagConstraints(0, 0, 1, 5, 1.0D, 1.0D,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 0, 5, 0), 0, 0));
    this.add(addButton,
             new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 0, 5), 0, 0));

    this.add(removeButton,
             new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 0, 5), 0, 0));
    moveDownButton.setIcon(new ImageIcon(decodeString("")));
    moveUpButton.setIcon(new ImageIcon(decodeString("")));
    this.add(moveUpButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 0, 0));
    this.add(moveDownButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 0, 0));
    if (reorderable == false) {
      moveDownButton.setVisible(false);
      moveUpButton.setVisible(false);
    }

    // Each panel built while BaseAction.inUse is true flips the shared flag once. Two such panels
    // return it to its starting value.
    if (BaseAction.inUse) {
      MainMenuBar.breakAfterFirst = !breakFlag;
    }

  }

  /**
   * The result depends on both the model and the flag. An empty model gets a blank-filtered copy
   * of items: with flag false, ["a", "", "b"] gives rows a and b. A non-empty model gets all items
   * appended unfiltered, with no duplicate check. A null items list empties the table.
   */
  public void setItems(Vector items) {
    boolean breakFlag = MainMenuBar.breakAfterFirst;
    Vector columnNames = new Vector();
    columnNames.addElement(new String(decodeString("")));
    if (items != null) {
      boolean appendItems = true;
      if (tableModel.getRowCount() == 0) {
        Vector itemsVector = new Vector();
        PathValidator fileValidator = new PathValidator();
        for (int i = 0; i < items.size(); i++) {
          if (fileValidator.isNotBlank( (String) items.elementAt(i))) {
            Vector addItem = new Vector();
            addItem.addElement(items.elementAt(i));
            itemsVector.addElement(addItem);
          }
          if (breakFlag) {
            break;
          }
        }
        tableModel.setDataVector(itemsVector, columnNames);
        // With the flag false this skips the append below, so a fresh fill is not doubled.
        appendItems = breakFlag;
      }
      if (appendItems) {
        for (int i = 0; i < items.size(); i++) {
          tableModel.addRow(new Object[] {items.elementAt(i)});
          if (breakFlag)
          {
            break;
          }
        }
      }
      if (!breakFlag) {
        this.setVisible(true);
        return;
      }

    }
    // Reached when items is null or the flag is true. In the second case, rows added above are
    // discarded and the table ends empty.
    tableModel.setDataVector(new Vector(), columnNames);
    this.setVisible(true);

  }

  /**
   * Returns an empty string without calling joinLines when there are no rows. Otherwise it joins
   * column 0 of each row, or only the first row when the flag is true.
   */
  public String getItemsText() {
    String fileList = "";
    if (tableModel.getRowCount() > 0) {
      Vector itemVector = new Vector();
      for (int i = 0; i < tableModel.getRowCount(); i++) {
        itemVector.addElement( (String) tableModel.getValueAt(i, 0));
        if (MainMenuBar.breakAfterFirst) {
          break;
        }
      }
      fileList = PrefixManager.getInstance().joinLines(itemVector);
    }
    // The result is also written to standard output after a decoded label.
    System.out.println(decodeString("") + fileList);
    return fileList;
  }

  void removeSelectedRow(ActionEvent e) {
    // Does nothing when no row is selected.
    if (table.getSelectedRow() != -1) {
      tableModel.removeRow(table.getSelectedRow());
    }
  }

    public void clearItems() {
    // Drops all rows but keeps the column.
    tableModel.setRowCount(0);
  }

    void moveRowDown(ActionEvent e) {
    int row = table.getSelectedRow();
    // The last row and no selection are both rejected. With 3 rows, selecting row 1 moves it to 2
    // and keeps the selection on it, while row 2 stays put.
    if ( (row < (tableModel.getRowCount() - 1)) && (row != -1)) {
      tableModel.moveRow(row, row, row + 1);
      table.changeSelection(row + 1, 0, false, false);
    }
  }

  void moveRowUp(ActionEvent e) {
    int row = table.getSelectedRow();
    // A row greater than 0 also rules out -1, so no separate no-selection check is needed.
    if (row > 0) {
      tableModel.moveRow(row, row, row - 1);
      table.changeSelection(row - 1, 0, false, false);
    }
  }



  // Decodes an obfuscated string constant.
  private static String decodeString(String sIn) {
    // The guard is needed because the do-while below would index position 0 of an empty array.
    if (sIn.length() == 0) return sIn;
    char ac[] = sIn.toCharArray();
    int i = 0;
    do {
      int key;
      // Each character is XORed with one of five keys chosen by its index modulo 5; index 7, for
      // example, uses the key for case 2, 31. Running the routine twice restores the input.
      switch (i % 5) {
        case 0:
          key = 90;
          break;
        case 1:
          key = 28;
          break;
        case 2:
          key = 31;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 71;
          break;
      }
      ac[i] ^= (char) key;
      i++;
    } while (i < ac.length);
    return new String(ac);
  }

}
