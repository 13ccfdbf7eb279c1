/*
 * Adapts ProductListDialog.onCancel to the ActionListener interface, passing each action event it
 * receives straight to the dialog it was built with.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionForwarder
  implements ActionListener
{
  ProductListDialog handler;

  CancelActionForwarder(ProductListDialog handler)
  {
    this.handler = handler;
  }
  public void actionPerformed(ActionEvent event) {
    this.handler.onCancel(event);
  }
}
