package com.nokia.phone.tool.ncf.admin.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionEventForwarder
  implements ActionListener
{
  ProductListDialog handler;

  ActionEventForwarder(ProductListDialog handler)
  {
    this.handler = handler;
  }
  public void actionPerformed(ActionEvent event) {
    this.handler.onCancel(event);
  }
}
