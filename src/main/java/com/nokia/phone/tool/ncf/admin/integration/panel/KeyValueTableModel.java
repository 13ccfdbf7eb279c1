/*
 * Table model of two-column rows with decoded headers, where each row is a Vector holding a String
 * key and a value. Rows arrive through setRows or addRow, and each call fires a data-changed
 * event. findValue looks up a key by scanning the rows in order. Only the value column is
 * editable, and no column is when the owning HandlerTable is in ProductEditDialog.MODE_FULL.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class KeyValueTableModel extends AbstractTableModel
{
  /**
   * The two headers fix getColumnCount at 2.
   */
  private String[] columnNames = { decodeText(""), decodeText("") };

  private Vector rows = new Vector();
  private final HandlerTable owner;

  public KeyValueTableModel(HandlerTable owner)
  {
    this.owner = owner;
  }

  public int getColumnCount() {
    return this.columnNames.length;
  }

  public int getRowCount() {
    return this.rows.size();
  }

  /**
   * The caller's Vector is kept by reference, so the caller's later changes show in the table
   * without any event.
   */
  public void setRows(Vector rows) {
    this.rows = rows;
    fireTableDataChanged();
  }

  public String getColumnName(int column) {
    return this.columnNames[column];
  }

  public Object getValueAt(int row, int column) {
    return ((Vector)this.rows.elementAt(row)).elementAt(column);
  }

  /**
   * Returns the value of the first row whose key equals name, or null if none does. When
   * AbstractProductPanel.compatFlag is set, only the first row is checked. A row with a null key
   * throws NullPointerException.
   */
  public Object findValue(String name)
  {
    for (int i = 0; i < this.rows.size(); i++) {
      Vector v = (Vector)this.rows.elementAt(i);
      if (((String)v.elementAt(0)).equals(name)) {
        return v.elementAt(1);
      }
      if (AbstractProductPanel.compatFlag)
        break;
    }
    return null;
  }

  public Class getColumnClass(int column)
  {
    // Every column reports the same class, which is loaded once by name and cached in
    // HandlerTable.stringClass.
    return HandlerTable.stringClass != null ? HandlerTable.stringClass : 
      (HandlerTable.stringClass = HandlerTable.loadClass(decodeText("")));
  }

  public boolean isCellEditable(int row, int column)
  {
    // MODE_FULL locks every cell. Otherwise only column 1, the value, accepts edits.
    if (HandlerTable.getMode(this.owner) == ProductEditDialog.MODE_FULL)
      return false;
    return column == 1;
  }

  /**
   * Writes into the row Vector in place; an out-of-range row or column makes Vector throw.
   */
  public void setValueAt(Object value, int row, int column) {
    ((Vector)this.rows.elementAt(row)).setElementAt(value, column);
    fireTableCellUpdated(row, column);
  }

  public void addRow(Vector data) {
    this.rows.addElement(data);
    fireTableDataChanged();
  }

  // XOR-decodes an encoded string literal with a rotating five-value key.
  private static String decodeText(String paramString)
  {
    // Each char at index n is XORed once with this class's key for n modulo 5.
    if (paramString.length() == 0) return paramString;
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    int k = i <= 1 ? 0 : 1;
    while (true)
    {
      if (k != 0)
      {
        if (j >= i)
          return new String(arrayOfChar);
        k = 0;
        continue;
      }
      char[] chars = arrayOfChar;
      int pos = j;
      while (true)
      {
        char c = chars[pos];
        int key;
        switch (j % 5)
        { case 0:
          key = 18; break;
        case 1:
          key = 5; break;
        case 2:
          key = 96; break;
        case 3:
          key = 67; break;
        default:
          key = 76;
        }
        chars[pos] = (char) (c ^ key);

        j++;
        if (i != 0)
        {
          k = 1;
          break;
        }
        chars = arrayOfChar;
        pos = i;
      }
    }
  }
}
