/*
 * Three-column table model over an Object[][] array that starts with two preset rows and decoded
 * headers. addRow grows the array by one, removeRow rebuilds it without the given index, and each
 * fires the matching row event. setRows replaces the array outright. Column 2 takes Boolean edits
 * but stores one of two decoded strings chosen by the Boolean, unless
 * AbstractProductPanel.compatFlag is set. Editability comes from the owning ProcessListPanel, and
 * getRows hands package code the array itself.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class RowTableModel extends DefaultTableModel
{
  private String[] columnNames = { decodeText(""), decodeText(""), decodeText("") };

  private Object[][] rows = { { decodeText(""), decodeText(""), decodeText("") }, { decodeText(""), decodeText(""), decodeText("") } };

  private final ProcessListPanel owner;

  public RowTableModel(ProcessListPanel owner)
  {
    this.owner = owner;
  }

  public int getColumnCount() {
    return this.columnNames.length;
  }

  /**
   * For example, with 2 rows, tmp gets length 3, the new row lands at index 2 and the event covers
   * rows 2 to 2. With compatFlag set, the array is reset to the new row alone and the event covers
   * 0 to 0.
   */
  public void addRow(Object[] row) {
    if (this.rows != null) {
      int olength = this.rows.length;
      Object[][] tmp = new Object[olength + 1][3];
      System.arraycopy(this.rows, 0, tmp, 0, olength);
      tmp[olength] = row;
      this.rows = tmp;

      boolean compat = AbstractProductPanel.compatFlag;
      if (compat)
        this.rows = new Object[][] { row };
    }
    else {
      // A null array, possible after setRows(null), starts over with just the new row.
      this.rows = new Object[][] { row };
    }

    fireTableRowsInserted(this.rows.length - 1, this.rows.length - 1);
  }

  /**
   * Copies the rows into a Vector, drops the given index and rebuilds the array. With compatFlag
   * set only the first row is copied, so removing any row other than 0 then throws
   * ArrayIndexOutOfBoundsException.
   */
  public void removeRow(int row) {
    Vector oldRows = new Vector();
    for (int i = 0; i < this.rows.length; i++) {
      oldRows.addElement(this.rows[i]);
    	if(AbstractProductPanel.compatFlag)
    		break;
    }
    oldRows.removeElementAt(row);
    Object[][] tmp = new Object[oldRows.size()][3];
    oldRows.copyInto(tmp);
    this.rows = tmp;
    fireTableRowsDeleted(row, row);
  }

  public int getRowCount() {
    // Guards against a null array left by setRows(null).
    if (this.rows == null) {
      return 0;
    }

    return this.rows.length;
  }

  public void setRows(Object[][] rows)
  {
    this.rows = rows;
    fireTableDataChanged();
  }

  public String getColumnName(int column) {
    return this.columnNames[column];
  }

  public Object getValueAt(int row, int column)
  {
    return this.rows[row][column];
  }

  /**
   * The class comes from row 0's cell, so an empty array, a null array or a null cell makes this
   * throw.
   */
  public Class getColumnClass(int column)
  {
    return getValueAt(0, column).getClass();
  }

  /**
   * Gives the same answer for every cell, as decided by the owner panel.
   */
  public boolean isCellEditable(int row, int column)
  {
    return ProcessListPanel.isEditable(this.owner);
  }

  public void setValueAt(Object aValue, int row, int column) {
    boolean compat = AbstractProductPanel.compatFlag;
    // Column 2 expects a Boolean and throws ClassCastException otherwise. Without compat, true and
    // false store two different decoded strings. With compat, the Boolean itself is stored.
    if (column == 2) {
      if (((Boolean)aValue).booleanValue()) {
        this.rows[row][column] = decodeText("");
        if (!compat) {
          fireTableCellUpdated(row, column);
          return;
        }
      }
      this.rows[row][column] = decodeText("");
      if(compat)
    	this.rows[row][column] = aValue;
    } else {
      this.rows[row][column] = aValue;
    }
    fireTableCellUpdated(row, column);
  }

  /**
   * Returns the live array, so callers see and can change the model's rows without events.
   */
  static Object[][] getRows(RowTableModel model)
  {
    return model.rows;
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
          key = 43; break;
        case 1:
          key = 65; break;
        case 2:
          key = 41; break;
        case 3:
          key = 28; break;
        default:
          key = 90;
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
