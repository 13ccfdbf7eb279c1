/*
 * Renders table cells with the default renderer. When the value is an AbsComHandler, the text is
 * replaced with that handler's content type.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ContentTypeCellRenderer extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The cast holds because DefaultTableCellRenderer returns itself as the component.
    ContentTypeCellRenderer renderer = (ContentTypeCellRenderer)super.getTableCellRendererComponent(table, 
      value, 
      isSelected, 
      hasFocus, 
      row, 
      column);

    // Values of any other type keep the text the default renderer gave them.
    if ((value instanceof AbsComHandler))
    {
      renderer.setText(((AbsComHandler)value).getContentType());
    }
    return renderer;
  }
}
