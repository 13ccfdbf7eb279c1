/*
 * Forwards OK-button clicks to the frame's closeDialog, which hides it. Each listener is bound to
 * one frame when it is built.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener for NCF connection frame.
 */
class OkButtonListener implements ActionListener
{
  OkButtonListener( ConnectionFrame frame )
  {
    m_frame = frame;
  }

  public void actionPerformed( ActionEvent e )
  {
    m_frame.closeDialog( e );
  }

  private final ConnectionFrame m_frame;

} // class
