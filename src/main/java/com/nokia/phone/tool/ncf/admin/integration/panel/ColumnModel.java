/*
 * A DefaultTableColumnModel that only keeps a reference to its ProcessListPanel and adds no
 * behavior of its own.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import javax.swing.table.DefaultTableColumnModel;

public class ColumnModel extends DefaultTableColumnModel
{
  private final ProcessListPanel owner;

  public ColumnModel(ProcessListPanel owner)
  {
    this.owner = owner;
  }
}
